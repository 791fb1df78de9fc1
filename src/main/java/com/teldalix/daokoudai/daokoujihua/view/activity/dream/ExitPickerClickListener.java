/*
 * Click handler that closes the activity's shared popupWindow without copying any selection into
 * the items list or helper.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;

class ExitPickerClickListener implements View.OnClickListener {
    final DreamCreateEducationActivity activity;

    ExitPickerClickListener(DreamCreateEducationActivity educationActivity) {
        this.activity = educationActivity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
