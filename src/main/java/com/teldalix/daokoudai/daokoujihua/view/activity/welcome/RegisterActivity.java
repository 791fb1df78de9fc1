/*
 * Drives phone-number registration. The user enters a mobile number, an SMS code, a password and
 * its confirmation, and submit() checks them locally before posting planUserRegister with the
 * education entries and the student/teacher identity passed in by the caller. Leaving a field
 * validates it and entering it again clears its error mark; the account field is also checked
 * against the server through isUserExist. The send-code button posts sendVerifyCode, and
 * startCountdown keeps the button disabled until 60 s have passed since the stored code time.
 * Network replies go to callback classes that are given this activity.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.KeyboardUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.model2.SchoolInfo;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.core.util.Encryptor;
import com.teldalix.daokoudai.daokoujihua.core.util.text.ValidationUtils;
import com.teldalix.daokoudai.daokoujihua.view.activity.common.WebPageBrowserWebNoTitleActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnFocusChangeListener {

    /**
     * Tells errorMessageFor which field a message is about; OTHER is used when all four fields are
     * empty.
     */
    enum ErrorKind{
        PHONEEDIT,
        CODEEDIT,
        PASSWORD,
        OTHER
    }
    /**
     * Cleared in onDestroy to mark the activity as destroyed; this class only writes it.
     */
    boolean active = true;
    TextView sendCodeView;
    EditText accountEdit;
    EditText codeEdit;
    EditText passwordEdit;
    EditText confirmEdit;
    Handler handler = new RegisterCountdownHandler(this);

    private boolean isFromLogin;
    /**
     * Comes from the "key" extra; true sends myIdentity STUDENT and false sends TEACHER.
     */
    private boolean isStudent;
    /**
     * Education entries from the caller that are serialized into the register request; this must
     * be non-null by the time submit reaches fillRegisterParams.
     */
    private ArrayList<SchoolInfo> educationList;

    /**
     * The tappable part of the agreement sentence. A tap opens the bundled asset page in
     * WebPageBrowserWebNoTitleActivity, and the span draws in green with no underline.
     */
    private class AgreementSpan extends ClickableSpan implements View.OnClickListener {

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(activity, WebPageBrowserWebNoTitleActivity.class);
            intent.putExtra("url", "file:///android_asset/index.html");
            intent.putExtra("title", "示例平台用户协议");
            startActivity(intent);
        }

        /**
         * The colour and underline are set after the base call, so they replace the default link
         * styling of ClickableSpan.
         */
        public void updateDrawState(TextPaint ds){
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.text_green));
            ds.setUnderlineText(false);
        }

    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void initData() {
        super.initData();
        // All three values come from the launching intent; missing booleans default to false, and
        // a missing list leaves educationList null.
        isFromLogin = getIntent().getBooleanExtra("isFromLogin", false);
        isStudent = getIntent().getBooleanExtra("key",false);
        educationList = (ArrayList<SchoolInfo>) getIntent().getSerializableExtra("list");
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        // Uses the same keys as the intent extras, so restoreState reads back exactly what
        // initData took in.
        outState.putBoolean("isFromLogin", isFromLogin);
        outState.putBoolean("key", isStudent);
        outState.putSerializable("list", educationList);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        isFromLogin = savedInstanceState.getBoolean("isFromLogin");
        isStudent = savedInstanceState.getBoolean("key");
        educationList = (ArrayList<SchoolInfo>) savedInstanceState.getSerializable("list");
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        initActionBar();
        bindViews();
        initAgreementText();
    }

    private void initActionBar(){
        TextView titleView = (TextView) ViewUtils.findViewCached(getContentView(), R.id.actionbar_left);
        TextView rightView = (TextView) ViewUtils.findViewCached(getContentView(), R.id.actionbar_right);
        // When the screen is opened from login, the right action that would start LoginActivity is
        // hidden.
        if (isFromLogin){
            rightView.setVisibility(View.GONE);
        }
    }

    private void bindViews(){
        sendCodeView = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_code);
        accountEdit = (EditText)ViewUtils.findViewCached(getContentView(),R.id.edit_account);
        codeEdit = (EditText)ViewUtils.findViewCached(getContentView(),R.id.edit_code);
        passwordEdit = (EditText)ViewUtils.findViewCached(getContentView(),R.id.edit_psw);
        confirmEdit = (EditText)ViewUtils.findViewCached(getContentView(),R.id.edit_psw_confirm);

        // This activity is the single focus listener for all four fields; onFocusChange tells them
        // apart by view id.
        accountEdit.setOnFocusChangeListener(this);
        codeEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);
        confirmEdit.setOnFocusChangeListener(this);
    }

    /**
     协议相关UI初始化
     */
    private void initAgreementText() {
        TextView agreementView = (TextView)findViewById(R.id.tv_accept);
        // The two protocol strings are joined, and the clickable span covers everything from
        // character 15 to the end of the joined text.
        String str = getString(R.string.register_protocol_1)+getString(R.string.register_protocol_2);
        agreementView.setText(str);
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = agreementView.getText();
        // The span is attached only if the text read back is Spannable; otherwise the sentence
        // shows without a link.
        if (text instanceof Spannable) {
            int last = text.length();
            Spannable sp = (Spannable) agreementView.getText();
            sp.setSpan(new AgreementSpan(), 15, last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     本地查出还未完整经过60s时进行倒计时
     */
    final void startCountdown(){
        // Remaining wait in ms is 60000 minus the time since the stored code time, or 0 if no time
        // is stored. For a code sent 20000 ms ago, diff is 40000, so the button is disabled and
        // the thread receives 40000; after 61000 ms, diff is -1000 and nothing happens.
        long diff = AppPrefs.getCodeTime() == 0 ? 0 : (60000 - (System.currentTimeMillis() - AppPrefs.getCodeTime()));
        if (diff > 0){
            TextView codeView = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_code);
            codeView.setEnabled(false);
            new RegisterCountdownThread(this, diff).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Request 1 is LoginActivity started from the right action. An OK result is passed up
            // with setResult and this screen closes, so the caller also receives RESULT_OK.
            case 1:
                if (resultCode == RESULT_OK){
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.active = false;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any click is handled; the Intent is used only by the
        // right-action case.
        KeyboardUtils.hideKeyboard(activity);
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.tv_code:
                requestVerifyCode(view);
                break;
            case R.id.actionbar_left:
                finish();
                break;
            case R.id.actionbar_right:
                // The reply from LoginActivity comes back as request 1 in onActivityResult.
                intent.setClass(activity, LoginActivity.class);
                intent.putExtra("isFromRegister", true);
                startActivityForResult(intent, 1);
                break;
            case R.id.bt_submit:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Runs when the account field loses focus. A valid phone number is wrapped as {"userName":
     * acc} in the single "params" form field and posted to isUserExist, and PhoneCheckCallback
     * handles the reply. An invalid number gets a toast and an error icon, and no request is sent.
     */
    private void checkAccountExists(){
        String acc = accountEdit.getText().toString();
        if (ValidationUtils.isPhoneNumber(acc)){
            Map<String, String> params = new HashMap<>();
            JSONObject timeObj = new JSONObject();
            String url = baseUrl + "isUserExist";
            try {
                timeObj.put("userName", acc);
                params.put("params", timeObj.toString());
                ApiClient.getInstance().post(url, params, new PhoneCheckCallback(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            ToastUtils.showToast("手机号格式不正确");
            // setError with an icon needs the drawable's bounds set, so the icon is sized to its
            // intrinsic width and height; every field marking in this class repeats this.
            Drawable error = getResources().getDrawable(R.drawable.ic_edit_error);
            error.setBounds(new Rect(0, 0, error.getIntrinsicWidth(), error.getIntrinsicHeight()));
            accountEdit.setError("错误", error);
        }
    }

    /**
     * OTHER and the default branch both return the combined message, so any kind still produces a
     * text.
     */
    private String errorMessageFor(ErrorKind kind){
        switch (kind){
            case PASSWORD:
                return "密码不正确";
            case PHONEEDIT:
                return "手机号不正确";
            case CODEEDIT:
                return "验证码不正确";
            case OTHER:
                return "手机号、密码、验证码不正确";
            default:
                return "手机号、密码、验证码不正确";
        }
    }

    /**
     * Puts the register JSON into the single "params" entry. It holds the mobile as typed, the
     * password after Encryptor.encrypt, the trimmed code, empty inviteCode and ip, the fixed
     * tagCode PLAN, and myIdentity from isStudent. On a JSONException the stack trace is printed
     * and params stays without "params", and submit still posts it.
     */
    private void fillRegisterParams(Map<String, String> params) {
        String acc = accountEdit.getText().toString();
        String pw = Encryptor.encrypt(passwordEdit.getText().toString());
        String verify = codeEdit.getText().toString().trim();
        JSONObject timeObj = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // Each SchoolInfo becomes one object, in list order. Getters map to server keys as
            // written; for example, getClazz goes to institute and getMajor to instituteId.
            for (int i = 0; i < educationList.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("school", educationList.get(i).getSchool());
                object.put("schoolId", educationList.get(i).getSchoolId());
                object.put("institute", educationList.get(i).getClazz());
                object.put("instituteId", educationList.get(i).getMajor());
                object.put("schoolYear", educationList.get(i).getSchoolYear());
                object.put("degrees", educationList.get(i).getUserDegrees());
                object.put("graduationYear", educationList.get(i).getGraduatedTime());
                jsonArray.put(object);
            }
            timeObj.put("mobile", acc);
            timeObj.put("password", pw);
            timeObj.put("verify", verify);
            timeObj.put("inviteCode", "");
            timeObj.put("ip", "");
            timeObj.put("educationList", jsonArray);
            timeObj.put("tagCode", "PLAN");
            timeObj.put("myIdentity", isStudent?"STUDENT":"TEACHER");
            params.put("params", timeObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Validation runs in stages, and each failing check marks its field. Empty fields are checked
     * first, then the phone and password formats, but only if nothing has failed so far. After
     * that the password is compared with its confirmation, and then the code format is checked.
     * Only when every check passes is planUserRegister posted, with RegisterSuccessCallback
     * handling the reply.
     */
    private void submit() {
        boolean error = false;
        Drawable d = getResources().getDrawable(R.drawable.ic_edit_error);
        d.setBounds(new Rect(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()));
        // When all four fields are empty, one combined toast marks every field. The two empty
        // passwords then compare equal, and the code check fails quietly because error is already
        // set, so nothing is posted.
        if (accountEdit.getText().toString().equals("") && codeEdit.getText().toString().equals("") &&
                passwordEdit.getText().toString().equals("") && confirmEdit.getText().toString().equals("")) {
            ToastUtils.showToast(errorMessageFor(ErrorKind.OTHER));
            accountEdit.setError("错误", d);
            codeEdit.setError("错误", d);
            passwordEdit.setError("错误", d);
            confirmEdit.setError("错误", d);
            error = true;
        }else {
            // Otherwise each empty field raises its own toast; the confirm field reuses the
            // PASSWORD message.
            if (accountEdit.getText().toString().equals("")) {
                ToastUtils.showToast(errorMessageFor(ErrorKind.PHONEEDIT));
                accountEdit.setError("错误", d);
                error = true;
            }
            if (codeEdit.getText().toString().equals("")) {
                ToastUtils.showToast(errorMessageFor(ErrorKind.CODEEDIT));
                codeEdit.setError("错误", d);
                error = true;
            }
            if (passwordEdit.getText().toString().equals("")) {
                ToastUtils.showToast(errorMessageFor(ErrorKind.PASSWORD));
                passwordEdit.setError("错误", d);
                error = true;
            }
            if (confirmEdit.getText().toString().equals("")) {
                ToastUtils.showToast(errorMessageFor(ErrorKind.PASSWORD));
                confirmEdit.setError("错误", d);
                error = true;
            }
        }

        // The format checks depend on error, so a field already reported as empty is not reported
        // twice.
        if (!error && !ValidationUtils.isPhoneNumber(accountEdit.getText().toString())) {
            ToastUtils.showToast(errorMessageFor(ErrorKind.PHONEEDIT));
            accountEdit.setError("错误", d);
            error = true;
        }
        if (!error && !ValidationUtils.isPassword(passwordEdit.getText().toString())) {
            ToastUtils.showToast("密码格式错误！");
            passwordEdit.setError("错误", d);
            error = true;
        }

        // This comparison runs whatever the earlier results were. For phone "abc" with matching
        // passwords and code "1234", isPhoneNumber fails above, the last branch is reached with
        // error true, and nothing is sent.
        if (!passwordEdit.getText().toString().equals(confirmEdit.getText().toString())){
            ToastUtils.showToast("确认密码不正确");
            confirmEdit.setError("错误", d);
        }else if (!ValidationUtils.isFourDigitCode(codeEdit.getText().toString())){
            if (!error){
                ToastUtils.showToast(errorMessageFor(ErrorKind.CODEEDIT));
                codeEdit.setError("错误", d);
            }
        }else if (!error){
            // Reached when the passwords match, the code passes isFourDigitCode and no field error
            // was flagged.
            Map<String, String> params = new HashMap<>();
            fillRegisterParams(params);
            ApiClient.getInstance().post(baseUrl + "planUserRegister", params, new RegisterSuccessCallback(this));
        }
    }

    /**
     * With a valid phone number, this posts sendVerifyCode with verifyType "register" and the
     * mobile, and SendCodeCallback handles the reply. An invalid number shows the
     * register_phone_number_err1 toast and marks the account, code and password fields without
     * sending a request.
     */
    private void requestVerifyCode(View view){

        String acc = accountEdit.getText().toString();
        if (ValidationUtils.isPhoneNumber(acc)){
            Map<String, String> params = new HashMap<>();
            JSONObject timeObj = new JSONObject();
            String url = baseUrl + "sendVerifyCode";
            try {
                timeObj.put("verifyType", "register");
                timeObj.put("mobile", acc);
                params.put("params", timeObj.toString());
                ApiClient.getInstance().post(url, params, new SendCodeCallback(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            ToastUtils.showToast(R.string.register_phone_number_err1);
            Drawable error = getResources().getDrawable(R.drawable.ic_edit_error);
            error.setBounds(new Rect(0, 0, error.getIntrinsicWidth(), error.getIntrinsicHeight()));
            accountEdit.setError("错误", error);
            codeEdit.setError("错误", error);
            passwordEdit.setError("错误", error);
        }

    }

    /**
     * Leaving a field validates it, and entering it clears its icon with setError(null, null). The
     * account is checked by checkAccountExists, the code by isFourDigitCode, the password by
     * isPassword, and the confirmation by comparing it with the password.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()){
            case R.id.edit_account:
                if (!accountEdit.hasFocus()){
                    checkAccountExists();
                }else{
                    accountEdit.setError(null, null);
                }
                break;
            case R.id.edit_code:
                if (!codeEdit.hasFocus()){
                    if (!ValidationUtils.isFourDigitCode(codeEdit.getText().toString())){
                        ToastUtils.showToast("验证码错误！");
                        Drawable error = getResources().getDrawable(R.drawable.ic_edit_error);
                        error.setBounds(new Rect(0, 0, error.getIntrinsicWidth(), error.getIntrinsicHeight()));
                        codeEdit.setError("错误", error);
                    }
                }else{
                    codeEdit.setError(null, null);
                }
                break;
            case R.id.edit_psw:
                if (!passwordEdit.hasFocus()){
                    if (!ValidationUtils.isPassword(passwordEdit.getText().toString())){
                        ToastUtils.showToast("密码格式错误！");
                        Drawable error = getResources().getDrawable(R.drawable.ic_edit_error);
                        error.setBounds(new Rect(0, 0, error.getIntrinsicWidth(), error.getIntrinsicHeight()));
                        passwordEdit.setError("错误", error);
                    }
                }else{
                    passwordEdit.setError(null, null);
                }
                break;
            case R.id.edit_psw_confirm:
                if (!confirmEdit.hasFocus()){
                    // The comparison uses the password as typed at the moment of leaving, so a
                    // later password edit is caught again only by submit.
                    if (!passwordEdit.getText().toString().equals(confirmEdit.getText().toString())){
                        ToastUtils.showToast("确认密码错误！");
                        Drawable error = getResources().getDrawable(R.drawable.ic_edit_error);
                        error.setBounds(new Rect(0, 0, error.getIntrinsicWidth(), error.getIntrinsicHeight()));
                        confirmEdit.setError("错误", error);
                    }
                }else{
                    confirmEdit.setError(null, null);
                }
                break;
            default:
                break;
        }
    }
}
