/*
 * Click handler that opens the school picker dialog through showSchoolDialog() and does nothing
 * else.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final EducationEditActivity activity;

    SubmitClickListener(EducationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSchoolDialog();
    }
}
