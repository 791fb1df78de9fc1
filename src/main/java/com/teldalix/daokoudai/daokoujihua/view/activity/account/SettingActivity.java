/*
 * Settings screen. It builds a fixed list of seven ActionItem rows, shows them through
 * SettingBarAdapter, and passes row taps to ActionItem.launch. Two toggle views change state: the
 * hide-real-name switch is posted to the server, and the Wi-Fi-only switch is stored in AppPrefs.
 * The logout button is also posted to the server. Both exit paths return result -21 when
 * isHideChange is true. Measuring and clearing the cache run on CacheSizeThread and
 * CacheClearThread, and cacheHandler is a CacheClearHandler bound to this activity.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.graphics.Color;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.user.ActionItem;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.base.UIHandler;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.NetworkUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.view.adapter.common.SettingBarAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Whether the real name is hidden. It starts from the isHide extra, is flipped by the first
     * toggle, and is sent to the server as isHideRealname.
     */
    private boolean isHide;
    /**
     * Written in this class only by restoreState. When it is true, both exit paths set result code
     * -21.
     */
    boolean isHideChange;
    public static final int TYPE_ITEM_SWITCH = 1;
    public static final int TYPE_ITEM_CLICK = 2;
    /**
     * Stays null until showCallDialog first runs, and is replaced by a new Dialog on each later
     * call.
     */
    Dialog callDialog;

    /**
     * Boxed Long, so clearCache throws a NullPointerException on unboxing if this was never
     * assigned.
     */
    Long cacheSizeKb;
    /**
     * Row order matters. Indices 0 and 4 are the two toggle rows that receive setCloseOnClick and
     * setLocked, and onClick tells the toggle views apart by the tags 0 and 4.
     */
    List<ActionItem> settingItems;
    SettingBarAdapter settingAdapter;

    UIHandler cacheHandler = new CacheClearHandler(this);

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initData() {
        super.initData();
        // Defaults to true when the caller passes no isHide extra.
        isHide = getIntent().getBooleanExtra("isHide",true);
    }

    @Override
    protected void saveState(Bundle state) {
        super.saveState(state);
        state.putBoolean("isHide", isHide);
        state.putBoolean("isHideChange", isHideChange);
    }

    @Override
    protected void restoreState(Bundle state) {
        super.restoreState(state);
        isHide = state.getBoolean("isHide");
        isHideChange = state.getBoolean("isHideChange");
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        // The items must exist before initListView, which hands settingAdapter to the list view.
        initSettingItems();
        initListView();
        loadSettingData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_left:
                // Only this custom result code is ever set here. Without a pending change, finish
                // leaves the default result.
                if (isHideChange){
                    setResult(-21);
                }
                finish();
                break;

            case R.id.settingbar_ctv_right:
                // The tag is cast to int, so each toggle view needs an Integer tag. Tag 0 is the
                // hide-name switch and tag 4 the Wi-Fi switch; any other tag does nothing.
                if ((int)view.getTag() == 0){
                    // The selected state holds the current value, so it is inverted here. A
                    // selected view (hidden) becomes unselected and isHide becomes false, and the
                    // reverse.
                    if (view.isSelected()){
                        isHide = false;
                        view.setSelected(false);
                    }else {
                        isHide = true;
                        view.setSelected(true);
                    }
                    // Called after the local flip, so the new isHide is what gets sent. If the
                    // network or login check inside fails, the view and isHide stay flipped and
                    // nothing is sent.
                    updateRealnameSetting();
                }else if ((int)view.getTag() == 4){
                    // The Wi-Fi preference is stored only in AppPrefs, with no server call.
                    if (view.isSelected()){
                        AppPrefs.setLoadOnlyWifi(false);
                        view.setSelected(false);
                        break;
                    }else {
                        AppPrefs.setLoadOnlyWifi(true);
                        view.setSelected(true);
                    }
                }
                break;
            case R.id.bt:
                logout();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Matches the action-bar back path, so both ways out report the same result.
        if (isHideChange){
            setResult(-21);
        }
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row object from settingItems at this position decides what happens, and it is passed
        // to ActionItem.launch together with this activity.
        ActionItem item = settingItems.get(position);
        ActionItem.launch(activity, item);
    }

    private void initSettingItems() {
        settingItems = new ArrayList<>();
        // Rows 0 and 4 use the sl_tongle drawable and have no Runnable. The other rows get a
        // Runnable built with this activity.
        settingItems.add(new ActionItem("隐藏真实姓名展示", "", 0, R.drawable.sl_tongle, true));
        settingItems.add(new ActionItem("修改登录密码", "", 0, R.drawable.ic_arrow_right, true, new OpenLoginPswRunnable(this)));
        settingItems.add(new ActionItem("修改支付密码", "", 0, R.drawable.ic_arrow_right, false, new OpenPayPswRunnable(this)));
        settingItems.add(new ActionItem("找回支付密码", "", 0, R.drawable.ic_arrow_right, true, new ResetPayPswRunnable(this)));
        settingItems.add(new ActionItem("仅在WIFI下加载视频", "", 0, R.drawable.sl_tongle, false));
        // The cache row uses a shorter constructor and starts with a fixed size label.
        settingItems.add(new ActionItem("清除历史缓存", "15.9M", true, new RefreshAccountRunnable(this)));
        settingItems.add(new ActionItem("黑名单", "", 0, R.drawable.ic_arrow_right, false, new OpenBlacksRunnable(this)));

        // Every row gets weight 1 before the toggle-specific settings below.
        for (ActionItem settingItem : settingItems)
            settingItem.setWeight(1f);
        settingItems.get(0).setCloseOnClick(true);
        settingItems.get(4).setCloseOnClick(true);

        // Initial toggle states: row 0 gets isHide and row 4 gets the stored Wi-Fi preference.
        // Both must be set before the adapter is built.
        settingItems.get(0).setLocked(isHide);
        settingItems.get(4).setLocked(AppPrefs.isLoadOnlyWifi());

        settingAdapter = new SettingBarAdapter(settingItems);
    }

    private void initListView() {
        // The list view is found under the content view that initViews set.
        ListView lv = (ListView) ViewUtils.findViewCached(getContentView(), R.id.listview);
        lv.setAdapter(settingAdapter);
        lv.setOnItemClickListener(this);
    }

    private void showCallDialog() {
        // A new Dialog is built on each call; a dialog from an earlier call is not reused.
        callDialog = new Dialog(activity, R.style.tokenDialog);
        callDialog.getWindow().setGravity(Gravity.CENTER);
        callDialog.setCanceledOnTouchOutside(true);

        View view = LayoutInflater.from(activity).inflate(R.layout.pop_token_outofdate_tips, null);
        // The pop_token_outofdate_tips layout is reused: its line and title are hidden, and the
        // token_err text shows the number, centred.
        view.findViewById(R.id.line).setVisibility(View.GONE);
        view.findViewById(R.id.title).setVisibility(View.GONE);
        TextView errorTv = (TextView) view.findViewById(R.id.token_err);
        errorTv.setText("400 - 000 - 0000");
        errorTv.setGravity(Gravity.CENTER_HORIZONTAL);

        // pop_exit becomes the cancel button and pop_relogin the call button, each with black text
        // and its own listener bound to this activity.
        Button button1 = (Button) view.findViewById(R.id.pop_exit);
        button1.setTextColor(Color.BLACK);
        button1.setText("取消");
        button1.setOnClickListener(new DismissDialogListener2(this));

        Button button2 = (Button) view.findViewById(R.id.pop_relogin);
        button2.setText("呼叫");
        button2.setTextColor(Color.BLACK);
        button2.setOnClickListener(new TokenCallListener(this));

        callDialog.setContentView(view);
        callDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // callDialog stays null until the dialog is first shown; dismissing here keeps it from
        // staying open while the activity is paused.
        if (callDialog != null){
            callDialog.dismiss();
        }
    }

    private void logout() {
        // Both checks return before any progress dialog appears, so a failed check leaves nothing
        // to dismiss.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast("网络不好");
            return;
        }

        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            return;
        }

        // The request body is one form field named params holding JSON text, for example
        // {"token":<token>}.
        Map<String, String> params = new HashMap<>();
        JSONObject json = new JSONObject();
        try {
            // Takes the token from the cached user, whereas updateRealnameSetting reads it from
            // AppPrefs.
            json.put("token", UserCache.getInstance().getValue().getToken());
            params.put("params", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ResponseCallback listener = new LogoutCallback(this);
        // The progress dialog is shown just before posting, and LogoutCallback handles the
        // response.
        DialogHelper.showProgress(activity, getString(R.string.doing));
        ApiClient.getInstance().post(baseUrl + "logout", params, listener);
    }


    private void updateRealnameSetting() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast("网络不好");
            return;
        }

        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            return;
        }

        // Same params shape as logout, for example {"token":<token>,"isHideRealname":true} after
        // hiding is switched on.
        Map<String, String> params = new HashMap<>();
        JSONObject json = new JSONObject();
        try {
            json.put("token", AppPrefs.getUserToken());
            json.put("isHideRealname", isHide);
            params.put("params", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ResponseCallback listener = new RefreshFlagCallback(this);
        // RefreshFlagCallback handles the response to this update.
        DialogHelper.showProgress(activity, getString(R.string.doing));
        ApiClient.getInstance().post(baseUrl + "updateUserRealnameSetting", params, listener);
    }

    private void loadSettingData() {
        // Starts a CacheSizeThread bound to this activity and returns at once, without waiting for
        // it.
        new CacheSizeThread(this).start();
    }

    final void clearCache() {
        // A size of 0 KB starts nothing; any positive size starts one CacheClearThread bound to
        // this activity.
        if (cacheSizeKb > 0L) {
            new CacheClearThread(this).start();
        }
    }
}
