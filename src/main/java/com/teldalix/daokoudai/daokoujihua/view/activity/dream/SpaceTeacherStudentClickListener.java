/*
 * Opens the student space screen when a row in the teacher's meeting-record list is tapped,
 * passing that row's userId as the "id" extra.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.teldalix.daokoudai.daokoujihua.model.InterviewCandidate;

class SpaceTeacherStudentClickListener implements AdapterView.OnItemClickListener {

    final SpaceTeacherActivity teacherActivity;

    SpaceTeacherStudentClickListener(SpaceTeacherActivity teacherActivity) {
        this.teacherActivity = teacherActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Nothing happens until the adapter exists, and rows whose candidate has an empty or null
        // userId are ignored, so SpaceStudentActivity is only started with a non-empty id.
        if (null != teacherActivity.meetRecordAdapter) {
            InterviewCandidate candidate = (InterviewCandidate) teacherActivity.meetRecordAdapter.getItemAt(position);
            if (!TextUtils.isEmpty(candidate.getUserId())) {
                Intent intent = new Intent(teacherActivity.activity, SpaceStudentActivity.class);
                intent.putExtra("id", ((InterviewCandidate) teacherActivity.meetRecordAdapter.getItemAt(position)).getUserId());
                teacherActivity.startActivity(intent);
            }
        }
    }
}
