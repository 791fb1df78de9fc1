/*
 * Opens the email screen from the honor-point page with request code 20. It passes a boolean extra
 * named state set to false.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;
import android.view.View;

class HonorPointEmailClickListener implements View.OnClickListener {
    final HonorPointActivity activity;

    HonorPointEmailClickListener(HonorPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.activity, EmailActivity.class);
        intent.putExtra("state", false);
        activity.startActivityForResult(intent, 20);
    }
}
