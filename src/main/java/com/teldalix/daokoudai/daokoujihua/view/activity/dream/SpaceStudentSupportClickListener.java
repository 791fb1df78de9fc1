/*
 * Opens the support screen for the student whose space is shown, passing the activity's userId and
 * a from flag set to true.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;
import android.view.View;

class SpaceStudentSupportClickListener implements View.OnClickListener {

    final SpaceStudentActivity activity;

    SpaceStudentSupportClickListener(SpaceStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.activity, SupportStudentActivity.class);
        intent.putExtra("userId", activity.userId);
        intent.putExtra("from", true);
        activity.startActivity(intent);
    }
}
