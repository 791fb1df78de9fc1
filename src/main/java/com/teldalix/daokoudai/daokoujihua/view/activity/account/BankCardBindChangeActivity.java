/*
 * A static notice page for changing a bank card. readArguments fills five text views from HTML
 * string resources, and the back button closes the page.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;

/***
 * 更换银行卡须知页面
 */
public class BankCardBindChangeActivity extends BaseActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_bankcard_bind_change);
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        ((TextView) findViewById(R.id.tv_bankcard_change_id_info)).setText(Html.fromHtml(resources.getString(R.string.bankcard_change_id_info)));
        ((TextView) findViewById(R.id.tv_bankcard_change_old_info)).setText(Html.fromHtml(resources.getString(R.string.bankcard_change_old_info)));
        ((TextView) findViewById(R.id.tv_bankcard_change_new_info)).setText(Html.fromHtml(resources.getString(R.string.bankcard_change_new_info)));
        ((TextView) findViewById(R.id.tv_bankcard_change_requisition_info)).setText(Html.fromHtml(resources.getString(R.string.bankcard_change_requisition_info)));
        ((TextView) findViewById(R.id.tv_bankcard_change_tip)).setText(Html.fromHtml(resources.getString(R.string.bankcard_change_tip)));
    }

    @Override
    public void onClick(View v) {
        // Any click other than back is ignored.
        switch (v.getId()) {
            // **********************  返回  **********************//
            case R.id.actionbar_left:
                finish();
                break;

            default:
                break;
        }
    }
}
