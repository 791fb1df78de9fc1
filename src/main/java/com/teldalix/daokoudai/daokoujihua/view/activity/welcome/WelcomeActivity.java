/*
 * Splash screen that decides where the app starts. On creation it compares the stored app version
 * with the installed version code and resets the guide and like flags after an update. Each resume
 * schedules WelcomeSplashTask on a new Timer to run after 1000 ms, and each pause cancels that
 * timer. onViewClicked picks the next screen from the stored flags and the cached user, then
 * finishes.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.content.Intent;
import android.view.View;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.PackageUtils;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {

    private Timer timer;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_welcome);
        // With stored version 3 and installed code 4, both flags are reset and 4 is stored, so
        // isGuideShown is false and onViewClicked routes to GuideActivity again.
        if (AppPrefs.getAppVersion() != PackageUtils.getVersionCode(this)){
            AppPrefs.setGuideShown(false);
            AppPrefs.setLikeShown(false);
            AppPrefs.setAppVersion(PackageUtils.getVersionCode(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scheduled on every resume and cancelled on pause, so only one navigation runs.
        scheduleNavigation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Timer.cancel discards the pending task, so leaving within the first second stops
        // navigation until the next onResume schedules it again.
        timer.cancel();
    }

    /**
     延时一定时间从Welcome进入其他界面
     */
    private void scheduleNavigation() {
        timer = new Timer();
        TimerTask task = new WelcomeSplashTask(this);
        timer.schedule(task, 1000);
    }

    @Override
    protected void onViewClicked(View view) {
        super.onViewClicked(view);
        Intent intent = new Intent();
        // Routing: GuideActivity when isGuideShown is false; ShuntActivity when there is no
        // user or dkdFirst is still set; otherwise the main tabs.
        if (AppPrefs.isGuideShown()){
            if (UserCache.getInstance().getValue() == null) {
                intent.setClass(activity, ShuntActivity.class);
            } else if (AppPrefs.isDkdFirst()) {
                // Expiry is scheduled only on this path; the other paths leave the cached user
                // untouched.
                UserCache.getInstance().scheduleExpiry();
                intent.setClass(activity, ShuntActivity.class);
            } else {
                intent.setClass(activity, TabMainActivity.class);
            }
        }else{
            intent.setClass(activity, GuideActivity.class);
        }
        startActivity(intent);
        // The splash finishes on every path, so back never returns to it.
        finish();
    }
}
