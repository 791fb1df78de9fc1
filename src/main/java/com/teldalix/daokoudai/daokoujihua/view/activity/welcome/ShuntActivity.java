/*
 * Lets the user choose between the degree flow and logging in. Tapping tv_left opens
 * DegreeActivity for a result and clears dkdFirst, so WelcomeActivity stops sending a cached user
 * here. Tapping tv_right opens LoginActivity and closes this screen.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.content.Intent;
import android.view.View;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;

public class ShuntActivity extends BaseActivity{

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_shunt);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                // Request 1 is DegreeActivity; only an OK result closes this screen, and any other
                // result leaves it showing.
                if (resultCode == RESULT_OK){
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.actionbar_left:
                finish();
                break;
            case R.id.tv_left://查看学历
                Intent intent = new Intent();
                intent.setClass(activity,DegreeActivity.class);
                startActivityForResult(intent,1);
                AppPrefs.setDkdFirst(false);
                break;
            case R.id.tv_right:
                intent = new Intent();
                intent.setClass(activity,LoginActivity.class);//去登录
                startActivity(intent);
                // Finishing removes this screen from the back stack, so pressing back on login
                // does not return here.
                finish();
                break;
        }
    }
}
