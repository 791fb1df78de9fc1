/*
 * Shows an avatar, an honor amount and an available balance, all passed in as Intent strings, plus
 * a progress bar of balance against honor. The cached user's verified flag, read once in
 * initViews, decides in afterCreate between two layouts. Verified users see the fund panel and
 * tip; unverified users see the none text and the button row. The three strings round-trip through
 * saveState and restoreState under the same keys as the extras. Clicks open the nickname screen or
 * the dream-creation summary, but only while a user is cached.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.SpanUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.view.activity.dream.DreamCreateSummaryActivity;

public class HonorAccountActivity extends BaseActivity {

    /** data */
    private boolean verified;
    private String imageUrl;
    /**
     * Raw strings from the Intent extras, any of which may be null.
     */
    private String honor;
    private String balance;// 可用额度

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_honor_account);
        
        if (UserCache.getInstance().getValue() == null) {
            verified = false;
        } else {
            verified = UserCache.getInstance().getValue().isVerified();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        imageUrl = getIntent().getStringExtra("img");
        honor = getIntent().getStringExtra("honor");
        balance = getIntent().getStringExtra("balance");
    }

    @Override
    protected void saveState(Bundle bundle) {
        super.saveState(bundle);
        bundle.putString("img", imageUrl);
        bundle.putString("honor", honor);
        bundle.putString("balance", balance);
    }

    @Override
    protected void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        imageUrl = bundle.getString("img");
        honor = bundle.getString("honor");
        balance = bundle.getString("balance");
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        LinearLayout ll_fund = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.ll_fund);
        TextView tv_none = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_none);
        LinearLayout ll_bt = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.ll_bt);
        LinearLayout ll_tip = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.ll_tip);
        // 控制提额信息是否显示
        if (verified) {
            // ll_fund becomes INVISIBLE rather than GONE when unverified, so it keeps its layout
            // space, while the other three views switch between VISIBLE and GONE.
            ll_fund.setVisibility(View.VISIBLE);
            tv_none.setVisibility(View.GONE);
            ll_tip.setVisibility(View.VISIBLE);
            ll_bt.setVisibility(View.GONE);
        } else {// 尚未实名认证
            ll_fund.setVisibility(View.INVISIBLE);
            tv_none.setVisibility(View.VISIBLE);
            ll_tip.setVisibility(View.GONE);
            ll_bt.setVisibility(View.VISIBLE);
        }
        TextView tv_balance = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_balance);
        TextView tv_honor = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_account);
        ProgressBar pb_account = (ProgressBar) ViewUtils.findViewCached(getContentView(), R.id.progressBar);
        // SpanUtils is used through static calls sharing one spannable, so setText,
        // setRelativeSize and getSpannable must run in this order.
        SpanUtils.setText("可用额度：￥" + balance);
        // Index 6 is the length of the prefix 可用额度：￥, so only the balance text is drawn at twice
        // the size. For example, "500" gives a length of 9 and doubles characters 6 to 9.
        SpanUtils.setRelativeSize(2f, 6, SpanUtils.getLength());
        tv_balance.setText(SpanUtils.getSpannable());
        tv_honor.setText("￥" + honor);
        // If either string is null or empty, the bar falls back to a max of 30000 with progress 0.
        if (TextUtils.isEmpty(honor) || TextUtils.isEmpty(balance)) {
            pb_account.setMax(30000);
            pb_account.setProgress(0);
        } else {
            // Both amounts are truncated toward zero. For example, honor "12000.8" and balance
            // "3000.5" give max 12000 and progress 3000. Non-numeric text makes parseDouble throw
            // a NumberFormatException.
            pb_account.setMax((int)Double.parseDouble(honor));
            pb_account.setProgress((int)Double.parseDouble(balance));
        }
        String url = imageUrl;
        ImageView iv_head = (ImageView) ViewUtils.findViewCached(getContentView(), R.id.iv_head);
        ImageDisplay.display(iv_head, url, R.drawable.ic_head_sculpture, null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // While logged out, every click except the back button is ignored.
        if (v.getId() != R.id.actionbar_left && UserCache.getInstance().getValue() == null) {
            return;// 尚未登录
        }
        switch (v.getId()) {
        case R.id.actionbar_left: {
            finish();
        }
        break;
        case R.id.tv_auth: {// [去认证]
            Intent intent = new Intent();
            intent.setClass(activity, NicknameActivity.class);
            // getValue() is non-null here because the login check above has already returned for
            // logged-out users.
            intent.putExtra("nickname", UserCache.getInstance().getValue().getNickname());
            startActivity(intent);
        }
        break;
        case R.id.tv_use: {// [去使用]
            Intent intent = new Intent();
            intent.setClass(activity, DreamCreateSummaryActivity.class);
            startActivity(intent);
        }
        break;
        default:
            break;
        }
    }

}
