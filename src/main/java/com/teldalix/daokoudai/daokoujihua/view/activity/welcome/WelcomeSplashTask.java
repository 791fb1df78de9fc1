/*
 * TimerTask that, when fired, acts as a click on WelcomeActivity with a null view.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.view.View;

import java.util.TimerTask;

/**
 * 启动页定时任务
 */
class WelcomeSplashTask extends TimerTask {

    final WelcomeActivity activity;

    WelcomeSplashTask(WelcomeActivity welcomeActivity) {
        activity = welcomeActivity;
    }

    @Override
    public void run() {
        // onViewClicked must accept a null view.
        activity.onViewClicked((View) null);
        // The cancel() call keeps the task from running again if it was scheduled repeatedly.
        this.cancel();
    }
}
