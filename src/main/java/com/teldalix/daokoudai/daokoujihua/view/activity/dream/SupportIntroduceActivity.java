/*
 * Rules screen with no logic of its own: initViews loads activity_support_introduce after the base
 * setup. Tapping actionbar_left finishes the activity, and any other click is ignored.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;

/**
 * 站台规则说明
 */
public class SupportIntroduceActivity extends BaseActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_support_introduce);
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
