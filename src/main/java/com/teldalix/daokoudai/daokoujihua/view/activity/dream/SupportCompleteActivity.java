/*
 * Screen that receives a support id and a student name through its launch intent and keeps both
 * across state saves. The share button passes ShareManager a message naming the student and a link
 * ending in the support id. The right action-bar button closes the screen.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.base.ShareManager;

public class SupportCompleteActivity extends BaseActivity {
    private String supportId;
    private String studentName;

    @Override
    protected void initViews() {
        super.initViews();

        setContentView(R.layout.activity_support_complete);
    }

    @Override
    protected void initData() {
        super.initData();

        // Missing extras leave these null, and string concatenation would then put the text null
        // into the share message.
        supportId = getIntent().getStringExtra("id");
        studentName = getIntent().getStringExtra("name");
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putString("id", supportId);
        outState.putString("name", studentName);
    }

    @Override
    protected void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        // These keys must match the ones saveState writes; renaming only one side loses the value
        // when the activity is recreated.
        supportId = savedState.getString("id");
        studentName = savedState.getString("name");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is handed to ShareManager unfiltered, whatever its request code.
        ShareManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_right:
                finish();
                break;
            case R.id.bt_share:
                ShareManager.getInstance(activity).share(
                        "我刚刚为我的大学同学" + studentName + "站台，大家都来支持他吧！",
                        "同学们，我正在校友金服筹款，我需要你的支持，快来支持我为我站台吧！",
                        "http://wap.fundraise.example/xyjf/getSupInvitation/" + supportId
                );
                break;
        }
    }
}
