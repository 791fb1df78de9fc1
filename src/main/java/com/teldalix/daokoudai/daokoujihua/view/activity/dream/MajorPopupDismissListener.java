/*
 * A click handler that dismisses the education activity's shared popupWindow and ignores which
 * view was clicked.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;

class MajorPopupDismissListener implements View.OnClickListener {
    final DreamCreateEducationActivity activity;

    MajorPopupDismissListener(DreamCreateEducationActivity dreamCreateEducationActivity) {
        this.activity = dreamCreateEducationActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.popupWindow.dismiss();
    }
}
