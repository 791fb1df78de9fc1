/*
 * Opens the certificate screen from the honor-point page with request code 20, the same code the
 * education, email and nickname listeners use.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;
import android.view.View;

class HonorPointCertificateClickListener implements View.OnClickListener {
    final HonorPointActivity activity;

    HonorPointCertificateClickListener(HonorPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The intent's context comes from the activity's own activity field, while the launch is
        // made on the honor-point activity itself.
        intent.setClass(activity.activity, CertificateActivity.class);
        activity.startActivityForResult(intent, 20);
    }
}
