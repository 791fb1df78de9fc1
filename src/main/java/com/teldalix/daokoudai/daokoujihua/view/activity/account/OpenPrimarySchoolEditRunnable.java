/*
 * Opens the education editor for "小学". The "degree" extra holds the label; the first entry in
 * educations with a matching label goes in "data", and when there is none, "data" is omitted.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.model.Education;

class OpenPrimarySchoolEditRunnable implements Runnable {
    final EducationListActivity activity;

    OpenPrimarySchoolEditRunnable(EducationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setClass(activity, EducationEditActivity.class);
        intent.putExtra("degree", "小学");
        if (activity.educations != null && activity.educations.size() > 0) {
            for (Education education : activity.educations) {
                if (education.getDegreeLabel().equals("小学")) {
                    intent.putExtra("data", education);
                    // Leaving at the first match means only one entry is sent even if several
                    // share the label.
                    break;
                }
            }
        }
        // Request code 20 is reused by all degree openers in this package.
        activity.startActivityForResult(intent, 20);
    }
}
