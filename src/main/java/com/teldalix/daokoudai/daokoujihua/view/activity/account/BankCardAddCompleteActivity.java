/*
 * Shows the outcome of a bank-card submission, decided by the "isFinish" extra, which is false
 * when absent. Only the failure case rewrites the layout's title, icon and guidance text.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.view.View;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;

/***
 * 添加银行卡提交完成页面
 */
public class BankCardAddCompleteActivity extends BaseActivity {

    private boolean isSuccess;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_bankcard_add_complete);
    }

    @Override
    protected void initData() {
        super.initData();
        isSuccess = getIntent().getBooleanExtra("isFinish", false);
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        TextView tvTitle = (TextView) findViewById(R.id.content_title);
        TextView tvTip = (TextView) findViewById(R.id.content_subtitle);
        // On success, the layout's own title and subtitle are left unchanged.
        if(!isSuccess){
            tvTitle.setText("很遗憾，您的银行卡绑定失败！");
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.ic_purple_wrong), null, null);
            tvTip.setText("请重新提交银行卡信息进行绑卡操作。绑卡时请确认如下内容：\n1.请填写您本人的银行卡号；\n2.请确保银行预留手机号和平台注册手机号一致。");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // **********************  返回  **********************//
            case R.id.actionbar_left:
            // The back id falls through to default, so every click handled here finishes the page.
            default:
                finish();
                break;
        }

    }
}
