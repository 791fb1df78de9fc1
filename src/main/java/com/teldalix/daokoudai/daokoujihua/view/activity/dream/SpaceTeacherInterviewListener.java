package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;
import android.view.View;

/**
 * Opens the investment list (part_2's "more") for the teacher's userId. This differs from
 * SpaceTeacherInvestListener only by passing false for "isInterviewOrInvest".
 */
class SpaceTeacherInterviewListener implements View.OnClickListener {

    final SpaceTeacherActivity teacherActivity;

    SpaceTeacherInterviewListener(SpaceTeacherActivity teacherActivity) {
        this.teacherActivity = teacherActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(teacherActivity.activity, SpaceInterviewActivity.class);
        intent.putExtra("id",teacherActivity.userId);
        // false selects the investments. SpaceTeacherInvestListener passes true for the same
        // extra.
        intent.putExtra("isInterviewOrInvest",false);
        teacherActivity.startActivity(intent);
    }
}
