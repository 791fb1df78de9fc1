/*
 * Static information screen: initViews runs the base setup before loading its layout. A click on
 * actionbar_left finishes the activity, and any other click does nothing.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.view.View;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;

/**
 * 联动优势资金托管介绍
 */
public class UpayIntroduceActivity extends BaseActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_upay_introduce);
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
