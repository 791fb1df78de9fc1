/*
 * Closes the activity's popup window on click; as with PopupDismissListener, nothing chosen on the
 * wheels reaches the form.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;

class PopupDismissListener2 implements View.OnClickListener {

    final DreamCreateContentActivity activity;

    PopupDismissListener2(DreamCreateContentActivity dreamCreateContentActivity) {
        this.activity = dreamCreateContentActivity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
