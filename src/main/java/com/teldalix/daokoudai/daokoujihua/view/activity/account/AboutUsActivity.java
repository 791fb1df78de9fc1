/*
 * Shows the about-us layout. A tap on the left action-bar button closes the screen.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.view.View;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void initViews() {
        super.initViews();
        // The layout is set after super.initViews() has run.
        setContentView(R.layout.activity_about_us);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left:
                finish();
                break;
            default:
                break;
        }
    }
}
