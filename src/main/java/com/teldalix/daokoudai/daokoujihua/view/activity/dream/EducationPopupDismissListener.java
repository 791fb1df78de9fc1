/*
 * A click handler that closes the education activity's popupWindow, the same field the other
 * dismiss and confirm handlers close. It ignores which view was clicked.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;

class EducationPopupDismissListener implements View.OnClickListener {
    final DreamCreateEducationActivity activity;

    EducationPopupDismissListener(DreamCreateEducationActivity dreamCreateEducationActivity) {
        this.activity = dreamCreateEducationActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.popupWindow.dismiss();
    }
}
