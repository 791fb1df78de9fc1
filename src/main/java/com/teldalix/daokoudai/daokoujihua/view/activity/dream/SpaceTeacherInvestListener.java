package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;
import android.view.View;

/**
 * Opens the same screen as SpaceTeacherInterviewListener, but with "isInterviewOrInvest" set to
 * true.
 */
class SpaceTeacherInvestListener implements View.OnClickListener {

    final SpaceTeacherActivity teacherActivity;

    SpaceTeacherInvestListener(SpaceTeacherActivity teacherActivity) {
        this.teacherActivity = teacherActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(teacherActivity.activity, SpaceInterviewActivity.class);
        intent.putExtra("id",teacherActivity.userId);
        // true selects the invest mode, and false selects interview.
        intent.putExtra("isInterviewOrInvest",true);
        teacherActivity.startActivity(intent);
    }
}
