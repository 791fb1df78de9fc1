/*
 * Opens the education list screen from the honor-point page with request code 20, the same code
 * the other honor-point item listeners use.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;
import android.view.View;

class HonorPointEducationClickListener implements View.OnClickListener {
    final HonorPointActivity activity;

    HonorPointEducationClickListener(HonorPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.activity, EducationListActivity.class);
        activity.startActivityForResult(intent, 20);
    }
}
