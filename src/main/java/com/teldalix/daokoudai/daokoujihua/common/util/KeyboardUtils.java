/*
 * Soft-keyboard helpers built on one InputMethodManager, taken from the application context when
 * the class loads. AppRoot must therefore have its context before any method here is first used.
 */
package com.teldalix.daokoudai.daokoujihua.common.util;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;

public class KeyboardUtils
{
    private static InputMethodManager im = (InputMethodManager) AppRoot.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);

    public static boolean isKeyboardShown()
    {
        return im.isActive();
    }

    public static void showKeyboard(EditText editText)
    {
        // The show request is made only when isActive reports false.
        if (!im.isActive())
        {
            im.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Activity activity)
    {
        if (im.isActive())
        {
            View focus = activity.getCurrentFocus();
            // Hiding needs a window token from the focused view, so nothing happens when no view
            // has focus.
            if (focus != null)
            {
                im.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static void toggleKeyboard(EditText editText)
    {
        // Flag 0 for showing and HIDE_NOT_ALWAYS for hiding, with no target view.
        im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void setNumericInputType(EditText editText)
    {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

}
