/*
 * On a swipe refresh, resets the teacher page and page count to 1 so loadTeachers passes its guard
 * and the response replaces the list.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.support.v4.widget.SwipeRefreshLayout;

class TeacherRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final DreamFragment owner;

    TeacherRefreshListener(DreamFragment dreamFragment) {
        owner = dreamFragment;
    }

    @Override
    public void onRefresh() {
        owner.teacherPage = 1;
        owner.teacherPageCount = 1;
        owner.loadTeachers();
    }
}
