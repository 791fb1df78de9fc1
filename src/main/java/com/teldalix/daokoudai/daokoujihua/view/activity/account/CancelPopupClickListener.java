/*
 * Click handler that closes the activity's shared popupWindow and writes nothing back, so any pick
 * made in it is dropped.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.view.View;

class CancelPopupClickListener implements View.OnClickListener {
    final EducationEditActivity activity;

    CancelPopupClickListener(EducationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
