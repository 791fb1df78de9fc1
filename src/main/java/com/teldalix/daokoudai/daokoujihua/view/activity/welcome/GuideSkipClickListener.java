/*
 * Skipping the guide opens ShuntActivity, closes the guide and records in preferences that the
 * guide has been shown.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.content.Intent;
import android.view.View;

import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;

class GuideSkipClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideSkipClickListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), ShuntActivity.class));
        this.activity.finish();
        // This still runs after finish(), because finish only asks for the activity to close.
        AppPrefs.setGuideShown(true);
    }
}
