/*
 * Applies the school picked in a dialog as a filter on the recommend screen, then reloads the
 * student and teacher lists from page 1.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.DialogInterface;

class RecommendSchoolFilterListener implements DialogInterface.OnClickListener {

    final RecommendActivity activity;

    RecommendSchoolFilterListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.schoolIndex = which;
        // which, the picked row's index, indexes schools directly, so the dialog rows must be in
        // the same order as that list.
        activity.schoolId = activity.schools.get(which).getId();
        activity.studentPage = 1;
        activity.studentMaxPage = 1;
        activity.loadStudents();
        activity.teacherPage = 1;
        activity.teacherMaxPage = 1;
        activity.loadTeachers();
    }
}
