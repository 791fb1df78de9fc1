/*
 * Real-name verification screen. initViews copies the real name, ID number and verified flag from
 * the cached user, the nickname comes from the launching intent, and names and ID survive
 * recreation through saveState and restoreState. afterCreate then either shows masked, read-only
 * values for a verified user or attaches text watchers for input. Submitting validates locally and
 * posts to "planUserIdentify" with a RealNameCallback, while checkIdCardExist separately asks
 * "isIdCardExist" about the typed ID; both back paths finish with result code -25.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.core.util.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证页面
 */
public class AuthActivity extends BaseActivity {

    boolean authPending;
    boolean submitting;
    private String nickname;
    private String realName;
    private boolean isVerified;
    private String idCard;

    @Override
    public void onBackPressed() {
        // Same -25 result as the action-bar back button, so the caller sees one code for either
        // way of leaving.
        setResult(-25);
        finish();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_auth);
        // With no cached user, realName and idCard stay null and isVerified stays false, so
        // afterCreate takes the editable branch.
        if (UserCache.getInstance().getValue() != null) {
            realName = UserCache.getInstance().getValue().getRealName();
            idCard = UserCache.getInstance().getValue().getIdCard();
            if (UserCache.getInstance().getValue().isVerified()) {
                isVerified = true;
            } else {
                isVerified = false;
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // May be null; submitAuth treats null and empty alike through TextUtils.isEmpty.
        nickname = getIntent().getStringExtra("nickname");
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        // The bundle keys differ from the field names ("nickName", "id"), and restoreState must
        // read the same keys. isVerified is not saved; only initViews sets it.
        outState.putString("nickName", nickname);
        outState.putString("realName", realName);
        outState.putString("id", idCard);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        nickname = savedInstanceState.getString("nickName");
        realName = savedInstanceState.getString("realName");
        idCard = savedInstanceState.getString("id");
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        Button button = ViewUtils.findViewCached(getContentView(), R.id.bt);
        EditText editRealName = ViewUtils.findViewCached(getContentView(), R.id.et_realname);
        EditText editId = ViewUtils.findViewCached(getContentView(), R.id.et_id);
        TextView tvTip = ViewUtils.findViewCached(getContentView(), R.id.tv_tip);
        if (isVerified) {
            button.setVisibility(View.GONE);
            // Requires a non-empty realName and an idCard of at least 14 characters, or substring
            // throws. The name keeps only its first character plus "**"; an 18-character ID
            // "ABCDEFGHIJKLMNOPQR" shows as "ABCDEF****KLMN****".
            editRealName.setText(realName.substring(0, 1) + "**");
            editId.setText(idCard.substring(0, 6) + "****" + idCard.substring(10, 14) + "****");
            editRealName.setEnabled(false);
            editId.setEnabled(false);
            tvTip.setText(activity.getString(R.string.auth_tip2));
        } else {
            button.setVisibility(View.VISIBLE);
            // Both watchers receive the submit button along with this activity.
            editRealName.addTextChangedListener(new RealNameTextWatcher(this,button));
            editId.addTextChangedListener(new AuthIdTextWatcher(this,button));
            tvTip.setText(activity.getString(R.string.auth_tip1));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt:
                submitAuth();
                break;

            case R.id.tv_upay:
                Intent intent = new Intent();
                intent.setClass(activity, UpayIntroduceActivity.class);
                startActivity(intent);
                break;
            case R.id.actionbar_left:
                setResult(-25);
                finish();
                break;
        }
    }

    /**
     * Package-private and final, callable from classes in this package; sends the trimmed ID
     * exactly as typed, without the length check submitAuth applies.
     */
    final void checkIdCardExist() {
        String id = ((EditText) findViewById(R.id.et_id)).getText().toString().trim();
        Map<String, String> params = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idCard", id);
            params.put("params", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().post(baseUrl + "isIdCardExist", params, new AuthExistCallback(this));
    }

    private void submitAuth() {

        EditText editRealName = (EditText) findViewById(R.id.et_realname);
        EditText editId = (EditText) findViewById(R.id.et_id);
        String s = this.nickname;
        final String realName = editRealName.getText().toString().trim();
        final String idCode = editId.getText().toString().trim();
        // Checks run in order and only the first failure shows a toast. The nickname must pass
        // isAlphanumericChinese and be 6 to 20 characters, so "abc12" fails on length; the ID must
        // be exactly 18 characters, with no further check on its content.
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showToast("请输入您的昵称");
        } else if (!StringUtils.isAlphanumericChinese(s) || s.length() < 6 || s.length() > 20) {
            ToastUtils.showToast("昵称应为6~20个字符（中文、英文或数字）");
        } else if (TextUtils.isEmpty(realName)) {
            ToastUtils.showToast("请输入您的真实姓名");
        } else if (TextUtils.isEmpty(idCode) || idCode.length() != 18) {
            ToastUtils.showToast("请输入您的有效身份证号");
        } else {
            if (UserCache.getInstance().getValue() == null) {
                ToastUtils.showToast("请先登录");
            } else {
                Map<String, String> params = new HashMap<String, String>();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("token", UserCache.getInstance().getValue().getToken());
                    // The nickname is sent under the key "loginName".
                    jsonObject.put("loginName", s);
                    jsonObject.put("realName", realName);
                    jsonObject.put("idCardCode", idCode);
                    params.put("params", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final Button button1 = ViewUtils.findViewCached(getContentView(), R.id.bt);
                // Disabled before the request so a second tap cannot resubmit while waiting; the
                // button is handed to RealNameCallback together with the nickname and ID.
                button1.setEnabled(false);
                ApiClient.getInstance().post(baseUrl + "planUserIdentify", params, new RealNameCallback(this,s,idCode,button1));
            }
        }
    }
}
