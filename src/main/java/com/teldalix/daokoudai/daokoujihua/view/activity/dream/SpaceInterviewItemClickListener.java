/*
 * Opens the student space screen for a tapped row of the record list, taking the user id from
 * whichever adapter isInterview selects.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class SpaceInterviewItemClickListener implements AdapterView.OnItemClickListener {

    final SpaceInterviewActivity activity;

    SpaceInterviewItemClickListener(SpaceInterviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(activity.activity, SpaceStudentActivity.class);
        if (activity.isInterview) {
            // A null adapter or an empty user id ends the tap with nothing opened. The position is
            // used directly as the adapter index.
            if (activity.interviewAdapter == null || TextUtils.isEmpty(activity.interviewAdapter.getItemAt(position).getUserId())) {
                return;
            }
            // The id extra carries the row's user id to SpaceStudentActivity.
            intent.putExtra("id", activity.interviewAdapter.getItemAt(position).getUserId());
        } else {
            if (activity.investAdapter == null || TextUtils.isEmpty(activity.investAdapter.getItemAt(position).getUserId())) {
                return;
            }
            intent.putExtra("id", activity.investAdapter.getItemAt(position).getUserId());
        }
        activity.startActivity(intent);
    }
}
