/*
 * Result screen shown after a recharge or withdrawal request. The isRecharge and isFinish intent
 * extras choose one of four combinations of title, icon and tip text, and both flags survive state
 * save and restore. Pressing the action-bar back button returns RESULT_OK only after a successful
 * request, then closes the screen.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;

public class RechargeWithdrawCompleteActivity extends BaseActivity {
    private boolean isFinish;
    private boolean isRecharge;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_recharge_withdraw_complete);
    }

    @Override
    protected void initData() {
        super.initData();
        // Both extras default to false, so an intent with neither extra shows the
        // failed-withdrawal text.
        isFinish = getIntent().getBooleanExtra("isFinish",false);
        isRecharge = getIntent().getBooleanExtra("isRecharge",false);
    }

    @Override
    protected void saveState(Bundle state) {
        super.saveState(state);
        state.putBoolean("isFinish", isFinish);
        state.putBoolean("isRecharge", isRecharge);
    }

    @Override
    protected void restoreState(Bundle state) {
        super.restoreState(state);
        // Reads the saved flags back; a key missing from the bundle reads as false.
        isFinish = state.getBoolean("isFinish");
        isRecharge = state.getBoolean("isRecharge");
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        TextView title = (TextView)findViewById(R.id.tv_title);
        TextView tip = (TextView)findViewById(R.id.tip);

        // isRecharge picks recharge or withdrawal wording, and isFinish picks the success variant
        // (right icon) or the failure variant (wrong icon). For example, isRecharge false with
        // isFinish true gives the withdrawal-success title and the 24-hour transfer tip.
        if(isRecharge){
            if (isFinish){
                title.setText("恭喜您充值申请提交成功！");
                title.setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.drawable.ic_purple_right),null,null);
                tip.setText("充值完成后，您可以进行投资！");

            }else {
                title.setText("很遗憾，充值申请提交失败！");
                title.setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.drawable.ic_purple_wrong),null,null);
                tip.setText("由于系统原因导致您的请求提交失败，请核实信息后重新提交！");

            }

        }else {
           // Only the withdrawal branch changes the action-bar middle text; the recharge branch
           // leaves it as it is.
           TextView actionbar = (TextView) ViewUtils.findView(activity, R.id.actionbar_middle);
            actionbar.setText("提现");
            if (isFinish){
                title.setText("恭喜您提现申请提交成功！");
                title.setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.drawable.ic_purple_right),null,null);
                tip.setText("系统会在24小时内（如遇到节假日或周六日顺延）将提现金额划转到您绑定的银行卡中，请注意查收！");

            }else {
                title.setText("很遗憾，提现申请提交失败！");
                title.setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.drawable.ic_purple_wrong),null,null);
                tip.setText("由于系统原因导致您的请求提交失败，请核实信息后重新提交！");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_left:
                // After a failed request the screen finishes without calling setResult, so the
                // caller gets the default result.
                if (isFinish){
                    setResult(RESULT_OK);
                }
                finish();
                break;
        }
    }
}
