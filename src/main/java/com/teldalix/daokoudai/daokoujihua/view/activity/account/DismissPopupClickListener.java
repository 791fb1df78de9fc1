/*
 * Click handler that only closes the activity's popupWindow and leaves every field and selection
 * as it was.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
    final EducationEditActivity activity;

    DismissPopupClickListener(EducationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
