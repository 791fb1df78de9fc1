package com.teldalix.daokoudai.daokoujihua.view.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that refuses emoji input through NoEmojiWatcher.
 */
public class NoEmojiEditText extends EditText {
    boolean resetText;
    int cursorPos;
    String textBeforeChange;

    public NoEmojiEditText(Context context) {
        super(context);
        addTextChangedListener(new NoEmojiWatcher(this));
    }

    public NoEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new NoEmojiWatcher(this));
    }

    /**
     * True when any char lies outside the ranges of ordinary text (surrogate pairs included).
     */
    static boolean containsEmoji(String source) {
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            if (!(c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD))) {
                return true;
            }
        }
        return false;
    }
}
