package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;
import android.view.View;

/**
 * Opens the same screen as SpaceTeacherInterviewListener, but with "isInterviewOrInvest" set to
 * true, which SpaceInterviewActivity reads as the interview list (part_3's "more").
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
        // true selects the interview list, and false selects the investments.
        intent.putExtra("isInterviewOrInvest",true);
        teacherActivity.startActivity(intent);
    }
}
