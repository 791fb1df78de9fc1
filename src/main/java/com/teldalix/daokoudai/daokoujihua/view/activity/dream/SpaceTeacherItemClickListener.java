/*
 * Opens the student space for a row tapped in the teacher space's invest record list.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class SpaceTeacherItemClickListener implements AdapterView.OnItemClickListener {

    final SpaceTeacherActivity activity;

    SpaceTeacherItemClickListener(SpaceTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while the adapter is null or the row's user id is empty. The position
        // indexes the adapter directly.
        if (activity.investRecordAdapter != null && !TextUtils.isEmpty(activity.investRecordAdapter.getItemAt(position).getUserId())) {
            Intent intent = new Intent(activity.activity, SpaceStudentActivity.class);
            intent.putExtra("id", activity.investRecordAdapter.getItemAt(position).getUserId());
            activity.startActivity(intent);
        }
    }
}
