/*
 * Click handler that only opens the year picker through showYearDialog().
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.view.View;

class PickerConfirmClickListener implements View.OnClickListener {
    final EducationEditActivity activity;

    PickerConfirmClickListener(EducationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showYearDialog();
    }
}
