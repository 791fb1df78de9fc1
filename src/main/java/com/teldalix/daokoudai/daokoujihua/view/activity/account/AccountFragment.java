/*
 * Account tab screen: it builds a role-dependent menu whose Runnable actions keep a back-reference
 * to this fragment, then fetches the user's base info on every resume. The response reaches
 * UserInfoCallback, which stores the parsed ApplicantInfo in userAccount and calls afterLoad to
 * refresh the header, avatar, row subtitles and the bank card row's action. Actions read
 * userAccount and the cached session directly. Screens they start with request codes 1, 2 or 20
 * report back through onActivityResult, which usually triggers another fetch. Rows are addressed
 * by fixed index, so each role's menu order is part of the contract.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseFragment;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.NetworkUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.model.ApplicantInfo;
import com.teldalix.daokoudai.daokoujihua.model.BankCard;
import com.teldalix.daokoudai.daokoujihua.common.user.ActionItem;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.view.adapter.common.SettingBarAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Header, fans and follows taps arrive through onClick, and menu row taps through onItemClick.
 */
public class AccountFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Menu rows in display order. Indices are fixed per role: afterLoad writes rows 0 and 1,
     * updateBalanceText writes row 2 (teacher) or 3 (other), and updateBankCardItem writes row 3
     * or 4. Inserting or reordering rows in buildMenuItems means updating those indices.
     */
    private List<ActionItem> menuItems;

    private SettingBarAdapter menuAdapter;

    /**
     * Null until a getUserBaseInfo response is parsed. It is package-private so UserInfoCallback
     * can replace it and the row actions can read it; onClick and most actions do nothing while it
     * is null.
     */
    ApplicantInfo userAccount;
    /**
     * Set from the key extra when the account info screen (request 1) returns OK, and passed to
     * ImageDisplay together with the remote avatar URL.
     */
    private String avatarPath;

    public static AccountFragment newInstance() {
        final AccountFragment fragment = new AccountFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_account, null);
    }

    /**
     * Wires views through getView(), so the view from onCreateView must already exist when
     * BaseFragment calls this.
     */
    @Override
    protected void readArguments() {
        super.readArguments();

        final RelativeLayout rl_account = ViewUtils.findViewCached(getView(), R.id.rl_account);
        rl_account.setOnClickListener(this);

        // Must run before setupListView, which attaches the menuAdapter that buildMenuItems
        // creates.
        buildMenuItems();
        setupListView();
        final LinearLayout ll_fans= (LinearLayout) ViewUtils.findViewCached(getView(), R.id.ll_fans);
        final LinearLayout ll_follows = (LinearLayout) ViewUtils.findViewCached(getView(), R.id.ll_follows);
        ll_fans.setOnClickListener(this);
        ll_follows.setOnClickListener(this);
    }

    /**
     * Redraws from userAccount and runs again after each UserInfoCallback.onSuccess. While
     * userAccount is still null it reloads the avatar but changes no text.
     */
    @Override
    protected void afterLoad() {
        super.afterLoad();
        loadAvatar();
        // update UI
        updateBalanceText();
        updateBankCardItem();

        final TextView tv_user_name = ViewUtils.findView(getView(), R.id.tv_user_name);
        final TextView tv_user_description = ViewUtils.findView(getView(), R.id.tv_user_description);
        final TextView tv_fans = ViewUtils.findView(getView(), R.id.tv_fans);
        final TextView tv_follow = ViewUtils.findView(getView(), R.id.tv_follow);
        // Empty counts show as "0".
        if (userAccount != null && userAccount.getUserInfo() != null) {
            tv_user_name.setText(userAccount.getUserInfo().getDisplayName());
            tv_user_description.setText(userAccount.getUserInfo().getSignature());
            tv_fans.setText(userAccount.getUserInfo().getFansNum());
            tv_follow.setText(userAccount.getUserInfo().getAttentionNum());
            if (AppPrefs.isUserTeacher()) {
                // Teacher rows 0 and 1 (出资记录, 约谈记录) take the raw invest and interview counts with
                // no unit added.
                menuItems.get(0).setSubtitle(TextUtils.isEmpty(userAccount.getUserInfo().getInvestNum()) ?
                        "0"
                        : userAccount.getUserInfo().getInvestNum());
                menuItems.get(1).setSubtitle(TextUtils.isEmpty(userAccount.getUserInfo().getInterviewNum()) ?
                        "0"
                        : userAccount.getUserInfo().getInterviewNum());
                menuAdapter.notifyDataSetChanged();
            } else {
                // Other roles get a prefix and a unit: a max amount of 5000 shows as ￥5000, and an
                // empty credit shows as 0分. The prefix and suffix are added even to the 0
                // fallback.
                menuItems.get(0).setSubtitle("￥" + (TextUtils.isEmpty(userAccount.getUserInfo().getMaxamount()) ?
                        "0"
                        : userAccount.getUserInfo().getMaxamount()));
                menuItems.get(1).setSubtitle((TextUtils.isEmpty(userAccount.getUserInfo().getUserCredit()) ?
                        "0"
                        : userAccount.getUserInfo().getUserCredit()) + "分");
                menuAdapter.notifyDataSetChanged();


                // 性别图标
                final TextView tv_user_name2 = ViewUtils.findViewCached(getView(), R.id.tv_user_name);
                // Any gender text other than exactly 男 selects the girl icon, and only non-teacher
                // accounts get an icon at all.
                if (userAccount.getUserInfo().getGenderText().equals("男")) {
                    ViewUtils2.setCompoundDrawables(tv_user_name2, 6, null, null, getResources().getDrawable(R.drawable.ic_boy), null);
                } else {
                    ViewUtils2.setCompoundDrawables(tv_user_name2, 6, null, null, getResources().getDrawable(R.drawable.ic_girl), null);
                }
            }
        }
        // Runs in every case, so changes made by updateBalanceText and updateBankCardItem are
        // drawn even on the teacher path.
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Refetches on each resume, including returns from screens started without a request code,
     * such as fans, follows or about.
     */
    @Override
    public void onResume() {
        super.onResume();
        fetchUserInfo();
    }

    /**
     * Request codes: 1 is account info, 2 is settings, and 20 covers the card add, card bind and
     * nickname screens. Code 1 refetches whatever the result and updates avatarPath only on OK
     * with data. Code 2 finishes the host activity on OK and refetches on -21. Code 20 refetches
     * only on OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    avatarPath = data.getStringExtra("key");
                }
                fetchUserInfo();
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    activity.finish();
                } else if (resultCode == -21) {
                    fetchUserInfo();
                }
                break;
            case 20:
                if (resultCode == Activity.RESULT_OK) {
                    fetchUserInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Without a session this shows a login toast; with a session but no loaded data, the tap is
     * dropped silently.
     */
    @Override
    public void onClick(View v) {
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            return;
        }
        if (userAccount == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_account:
                final Intent intent = new Intent();
                intent.setClass(activity, AccountInfoActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_fans:
                final Intent intent2=new Intent();
                intent2.setClass(activity,FansActivity.class);
                startActivity(intent2);
                break;
            case R.id.ll_follows:
                final Intent intent3=new Intent();
                intent3.setClass(activity,FollowsActivity.class);
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes menuItems directly, which matches the adapter only while the ListView
        // has no header views.
        ActionItem.launch(activity, menuItems.get(position));
    }

    /**
     * Without a session the list stays empty and the adapter shows no rows. Teachers get six rows
     * and other users seven. The -- subtitles are placeholders until afterLoad and
     * updateBalanceText fill them. The role is read from AppPrefs here and again on each refresh,
     * and the index mapping assumes both reads agree.
     */
    private void buildMenuItems() {
        menuItems = new ArrayList<>();

        if (UserCache.getInstance().getValue() != null) {
            //  老师
            if (AppPrefs.isUserTeacher()) {
                menuItems.add(new ActionItem("出资记录", "--",
                        0, R.drawable.ic_arrow_right, false, new InvestRecordAction(this)));
                menuItems.add(new ActionItem("约谈记录", "--",
                        0, R.drawable.ic_arrow_right, true, new InterviewAction(this)));
                menuItems.add(new ActionItem("可用余额", "--",
                        0, R.drawable.ic_arrow_right, false, new BalanceUsableAction2(this)));
                menuItems.add(new ActionItem("我的银行卡", "",
                        0, R.drawable.ic_arrow_right, true, new BankCardAddTask(this)));
                menuItems.add(new ActionItem("设置", "",
                        0, R.drawable.ic_arrow_right, true, new SettingLaunchTask(this)));
                menuItems.add(new ActionItem("关于", "",
                        0, R.drawable.ic_arrow_right, false, new AboutLaunchTask(this)));

            } else {
                menuItems.add(new ActionItem("授信额度", "--",
                        0, R.drawable.ic_arrow_right, false, new HonorAccountLaunchTask(this)));
                menuItems.add(new ActionItem("校友分", "--",
                        0, R.drawable.ic_arrow_right, true, new HonorPointLaunchTask(this)));
                menuItems.add(new ActionItem("借款记录", "",
                        0, R.drawable.ic_arrow_right, true, new DreamLaunchTask(this)));
                menuItems.add(new ActionItem("可用余额", "",
                        0, R.drawable.ic_arrow_right, false, new BalanceUsableAction(this)));
                menuItems.add(new ActionItem("我的银行卡", "",
                        0, R.drawable.ic_arrow_right, true, new BankCardAction(this)));
                menuItems.add(new ActionItem("设置", "",
                        0, R.drawable.ic_arrow_right, true, new SettingAction(this)));
                menuItems.add(new ActionItem("关于", "",
                        0, R.drawable.ic_arrow_right, false, new AboutAction(this)));
            }
        }
        menuAdapter = new SettingBarAdapter(menuItems);
    }

    private void setupListView() {
        final ListView listView = ViewUtils.findViewCached(getView(), R.id.listview);
        listView.setAdapter(menuAdapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * avatarUrl stays null until user info has loaded. Whenever the account info screen returned a
     * local avatarPath, it is passed as a second source.
     */
    private void loadAvatar() {
        String avatarUrl = null;

        if (userAccount != null && userAccount.getUserInfo() != null) {
            avatarUrl = userAccount.getUserInfo().getPicPath();
        }

        ImageDisplay.display((ImageView) getView().findViewById(R.id.userimg),
                avatarUrl, avatarPath != null ? avatarPath : null,
                R.drawable.ic_head_sculpture,
                null);
    }

    /**
     * Sends the session token as a JSON string under the single form key params; for example,
     * token abc gives params = {"token":"abc"}. With no network or no session it only shows a
     * toast and sends nothing.
     */
    private void fetchUserInfo() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast("网络不好");
        } else {
            if (UserCache.getInstance().getValue() == null) {
                ToastUtils.showToast("请先登录");
                return;
            }
            final Map<String, String> params = new HashMap<>();

            final JSONObject json = new JSONObject();
            try {
                json.put("token", UserCache.getInstance().getValue().getToken());
                params.put("params", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ApiClient.getInstance().post(baseUrl + "getUserBaseInfo", params,
                    new UserInfoCallback(this));
        }
    }

    /**
     * Fills the 可用余额 row (index 2 for teachers, 3 otherwise) with formatAvailableAmt, and does
     * nothing until the credit summary has loaded.
     */
    private void updateBalanceText() {
        if (userAccount != null && userAccount.getCreditSummary() != null) {
            if (AppPrefs.isUserTeacher()) {
                menuAdapter.getItem(2).setSubtitle(userAccount.getCreditSummary().formatAvailableAmt());
            } else {
                menuAdapter.getItem(3).setSubtitle(userAccount.getCreditSummary().formatAvailableAmt());
            }
        }
    }

    /**
     * Picks the card row's subtitle and tap action. No card, or status UNVALID, gives 未绑卡 with
     * OpenAccountCheckAction. WAIT_VALIDATE gives 绑卡中 with AddBankCardAction. Any other status
     * gives 已绑卡 with bind status 1 if fast pay is unsupported, 2 if it is supported but not
     * opened, and 3 if it is opened. The row is index 3 for teachers and 4 otherwise.
     */
    private void updateBankCardItem() {
        if (userAccount != null) {
            final BankCard bankCard = userAccount.getBankCard();

            final Runnable bindOpenAccount = new OpenAccountCheckAction(this);
            Runnable actualAction = new AddBankCardAction(this);
            final Runnable openAccount = new BindCardStatusOneAction(this, bankCard);
            final Runnable openFastPay = new BindCardStatusTwoAction(this, bankCard);
            final Runnable fastPayed = new BindCardStatusThreeAction(this, bankCard);
            String status = "";

            if (bankCard == null) {
                status = "未绑卡";
                actualAction = bindOpenAccount;
            } else {
                if (bankCard.getStatus().equals("UNVALID")) {
                    status = "未绑卡";
                    actualAction = bindOpenAccount;
                } else if (bankCard.getStatus().equals("WAIT_VALIDATE")) {
                    status = "绑卡中";
                } else {

                    if (!bankCard.isSupportFast()) {
                        status = "已绑卡";
                        actualAction = openAccount;
                    } else if (!bankCard.isOpenFastPay()) {
                        status = "已绑卡";
                        actualAction = openFastPay;
                    } else {
                        status = "已绑卡";
                        actualAction = fastPayed;
                    }
                }
            }
            if (AppPrefs.isUserTeacher()) {
                menuAdapter.getItem(3).setAction(actualAction);
                menuAdapter.getItem(3).setSubtitle(status);
            } else {
                menuAdapter.getItem(4).setAction(actualAction);
                menuAdapter.getItem(4).setSubtitle(status);
            }
        }
    }

    /**
     * BankCardAction and OpenAccountCheckAction show this when the session's account is not
     * opened. Confirm goes to OpenAccountConfirmListener and cancel to DismissDialogListener3, and
     * tapping outside also closes the dialog.
     */
    public void showOpenAccountDialog() {
        Dialog openAccountDialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("您尚未开通资金托管账户")
                .setIcon(R.drawable.ic_app)
                .setPositiveButton("立即开户", new OpenAccountConfirmListener(this))
                .setNegativeButton("取消", new DismissDialogListener3(this)).create();
        openAccountDialog.setCanceledOnTouchOutside(true);
        openAccountDialog.show();
    }
}
