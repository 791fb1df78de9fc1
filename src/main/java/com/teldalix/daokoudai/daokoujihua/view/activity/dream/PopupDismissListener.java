/*
 * Closes the activity's popup window on click, without writing any wheel selection into the form.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {

    final DreamCreateContentActivity activity;

    PopupDismissListener(DreamCreateContentActivity dreamCreateContentActivity) {
        this.activity = dreamCreateContentActivity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
