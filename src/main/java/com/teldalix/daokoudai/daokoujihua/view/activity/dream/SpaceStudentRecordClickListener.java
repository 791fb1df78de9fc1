/*
 * Opens the record screen for the student being shown, passing userId as the id extra.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class SpaceStudentRecordClickListener implements View.OnClickListener {

    final SpaceStudentActivity activity;

    SpaceStudentRecordClickListener(SpaceStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tap is ignored until the space info has loaded and while userId is empty, so the
        // record screen is never opened without an id.
        if (activity.spaceInfo != null && !TextUtils.isEmpty(activity.userId)) {
            Intent intent = new Intent(activity.activity, SpaceRecordActivity.class);
            intent.putExtra("id", activity.userId);
            activity.startActivity(intent);
        }
    }
}
