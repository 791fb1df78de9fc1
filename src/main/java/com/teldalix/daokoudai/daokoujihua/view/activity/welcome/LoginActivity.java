/*
 * Signs a user in with phone account and password, and also routes to registration
 * (DegreeActivity, request code 1) and password reset (FindPswActivity, request code 2). Either of
 * those returning RESULT_OK closes this screen with RESULT_OK as well. submitLogin checks network
 * and password format, encrypts the password, fills the shared params map with fillLoginParams,
 * and posts to planUserLogin, whose reply LoginCallback handles. uploadDeviceToken is
 * package-visible and registers the push device token for a user id through saveUmengDeviceToken.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.core.util.Encryptor;
import com.teldalix.daokoudai.daokoujihua.core.util.text.ValidationUtils;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.DeviceInfo;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.KeyboardUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.NetworkUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    /**
     * Reused on every login attempt: fillLoginParams writes the same keys again, so earlier values
     * are replaced rather than piling up.
     */
    private Map<String, String> params = new HashMap<>();
    private JSONObject loginJson = new JSONObject();
    /**
     * True when opened from registration; the register link is then hidden so the user cannot loop
     * back into sign-up.
     */
    private boolean isFromRegister;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        isFromRegister = intent.getBooleanExtra("isFromRegister", false);
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putBoolean("isFromRegister", isFromRegister);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        isFromRegister = savedInstanceState.getBoolean("isFromRegister");
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();

        EditText accountEdit = (EditText) ViewUtils.findViewCached(getContentView(), R.id.edit_account);
        EditText pswEdit = (EditText) ViewUtils.findViewCached(getContentView(), R.id.edit_psw);
        // "string_default" is the value AppPrefs returns when no account has been saved; any other
        // value is a remembered account and fills the box.
        if (!AppPrefs.getUserAccount().equals("string_default")){
            accountEdit.setText(AppPrefs.getUserAccount());
        }
        // Only the password box gets a focus listener here; the account box has no focus check.
        pswEdit.setOnFocusChangeListener(new FieldFocusListener(this, pswEdit));
        LoginTextWatcher watcher = new LoginTextWatcher(this, accountEdit, pswEdit);
        accountEdit.addTextChangedListener(watcher);
        pswEdit.addTextChangedListener(watcher);
        TextView registerView = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_register);
        if (isFromRegister){
            registerView.setVisibility(View.GONE);
        }
        CheckBox checkBox = (CheckBox) ViewUtils.findViewCached(getContentView(), R.id.cb_accept);
        // The agreement box starts checked.
        checkBox.setChecked(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Code 1 is registration and code 2 is password reset. Success from either means the
            // user is done, so it goes back up the stack; a cancel keeps the login screen open.
            case 1:
            case 2:
                if (resultCode == Activity.RESULT_OK){
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The keyboard is hidden before any click is handled, including the one that closes the
        // screen.
        KeyboardUtils.hideKeyboard(activity);
        switch (view.getId()){
            case R.id.bt_submit:
                submitLogin();
                break;

            case R.id.tv_find_psw:
                startActivityForResult(new Intent(activity, FindPswActivity.class), 2);
                break;

            case R.id.tv_register:
                Intent intent = new Intent(activity, DegreeActivity.class);
                intent.putExtra("isFromLogin", true);
                startActivityForResult(intent, 1);
                break;
            case R.id.actionbar_left:
                finish();
                break;
        }
    }


    /**
     * Marks the box with an error icon when the text is not a phone number.
     */
    private void validateAccount(EditText editText){

        String account = editText.getText().toString();
        if(!ValidationUtils.isPhoneNumber(account)){
            ToastUtils.showToast("账号错误");
            Drawable warningDrawable = getResources().getDrawable(
                    R.drawable.ic_edit_error);
            warningDrawable.setBounds(new Rect(0, 0, warningDrawable
                    .getIntrinsicWidth(), warningDrawable.getIntrinsicHeight()));
            editText.setError("err", warningDrawable);
        }

    }

    /**
     * Package-visible so helpers in this package, such as the focus listener built with this
     * activity, can run the same check.
     */
    void validatePassword(EditText editText){

        String psw = editText.getText().toString();
        if (!ValidationUtils.isPassword(psw)){
            ToastUtils.showToast("密码错误");
            Drawable warningDrawable = getResources().getDrawable(
                    R.drawable.ic_edit_error);
            warningDrawable.setBounds(new Rect(0, 0, warningDrawable
                    .getIntrinsicWidth(), warningDrawable.getIntrinsicHeight()));
            editText.setError("err", warningDrawable);
        }
    }
    /**
     * 装填登录接口参数
     */
    private void fillLoginParams(String account, String password){
        // password already arrives encrypted from submitLogin. ip is always sent empty and tagCode
        // is fixed to "PLAN". A JSONException stops the remaining puts, so params may keep values
        // from an earlier attempt.
        try {
            loginJson.put("userName", account);
            loginJson.put("password", password);
            loginJson.put("ip", "");
            loginJson.put("tagCode", "PLAN");
            loginJson.put("osVersion", DeviceInfo.getOsVersion());
            loginJson.put("deviceModel", DeviceInfo.getDeviceModel());
            params.put("params", loginJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 登录按钮，发出登录请求
     */
    private void submitLogin(){
        String userAccount;
        String userPsw;
        EditText accountEdit = (EditText) ViewUtils.findViewCached(getContentView(), R.id.edit_account);
        EditText pswEdit = (EditText) ViewUtils.findViewCached(getContentView(), R.id.edit_psw);
        userAccount = accountEdit.getText().toString();
        userPsw = pswEdit.getText().toString();

        // The network check comes first, so no validation toast appears while offline. Only the
        // password format is checked here; the account is sent as typed.
        if (!NetworkUtils.isNetworkAvailable(activity)){
            ToastUtils.showToast(R.string.error_network);
        }else{
            if (!ValidationUtils.isPassword(userPsw)){
                ToastUtils.showToast("密码错误");
            }else {
                DialogHelper.showProgress(this, getString(R.string.doing));
                String url = baseUrl + "planUserLogin";
                fillLoginParams(userAccount, Encryptor.encrypt(userPsw));
                // LoginCallback receives the plain account text, not the encrypted password.
                ApiClient.getInstance().post(url, params, new LoginCallback(this, userAccount));
            }
        }
    }

    /**
     * 上传Device Token信息
     */
    void uploadDeviceToken(final String userId){

        // The push agent is enabled before the registration id is read. The id may be empty if
        // registration with the push service has not finished yet.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();
        String umengToken = UmengRegistrar.getRegistrationId(this);
        // This local map hides the params field, so a token upload does not disturb stored login
        // parameters.
        Map<String, String> params = new HashMap<>();
        JSONObject deviceToken = new JSONObject();
        String url = baseUrl + "saveUmengDeviceToken";
        try {
            deviceToken.put("umengDeviceToken", umengToken);
            // The server field "token" is filled with the user id passed in by the caller.
            deviceToken.put("token", userId);
            deviceToken.put("osVersionName", "android " + DeviceInfo.getOsVersion());
            deviceToken.put("productName", DeviceInfo.getProductName());
            deviceToken.put("brandName", DeviceInfo.getBrandName());
            deviceToken.put("modelName", DeviceInfo.getDeviceModel());
            deviceToken.put("manufacturerName", DeviceInfo.getManufacturerName());
            deviceToken.put("osVersionCode", DeviceInfo.getOsVersionCode());
            deviceToken.put("osVersionDisplayName", DeviceInfo.getOsVersionDisplayName());
            params.put("params", deviceToken.toString());
            ApiClient.getInstance().post(url, params, new RegisterCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
