/*
 * Lets the user pick one of two background options, then hands off to BackgroundActivity and
 * passes its outcome back to whoever opened this screen. The isFromLogin flag comes from the
 * launching intent, survives recreation through saveState/restoreState, and is forwarded
 * unchanged. Both option taps use request code 1, so a single result branch covers them.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;

/**
 * 学历背景选择页面
 */
public class DegreeActivity extends BaseActivity {
    /**
     * Whether registration began from the login screen; read from the intent extra, defaulting to
     * false when it is absent.
     */
    private boolean isFromLogin;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_degree);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        isFromLogin = intent.getBooleanExtra("isFromLogin", false);

    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putBoolean("isFromLogin", isFromLogin);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Reading the saved key restores the value that the launching intent supplied when the
        // screen was first created.
        isFromLogin = savedInstanceState.getBoolean("isFromLogin");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Request code 1 is used by both option taps. On RESULT_OK this screen also returns
            // RESULT_OK and closes, so success travels back up the chain of screens; any other
            // result leaves the user here to choose again.
            case 1:
                if (resultCode == Activity.RESULT_OK){
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.iv_student:
                Intent intent1 = new Intent();
                intent1.setClass(activity, BackgroundActivity.class);
                intent1.putExtra("isFromLogin", isFromLogin);
                // "key" tells BackgroundActivity which option was picked: true for iv_student,
                // false for iv_teacher.
                intent1.putExtra("key", true);
                startActivityForResult(intent1, 1);
                break;
            case R.id.iv_teacher:
                Intent intent2 = new Intent();
                intent2.setClass(activity, BackgroundActivity.class);
                intent2.putExtra("isFromLogin", isFromLogin);
                intent2.putExtra("key", false);
                startActivityForResult(intent2, 1);
                break;
            case R.id.actionbar_left:
                this.finish();
                break;
        }

    }


}
