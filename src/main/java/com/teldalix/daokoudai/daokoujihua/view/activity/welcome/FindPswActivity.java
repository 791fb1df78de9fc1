/*
 * Drives a password reset in three panels, ll_next, ll_reset and ll_login, shown one at a time by
 * toggling visibility. In the first panel the user gets a code for their phone through
 * sendVerifyCode, and bt_next moves on only when the typed code and phone match the verifyCode and
 * mobile fields. The second panel checks and posts the new password to findLoginPwd, with the
 * network replies handled by VerifyCodeCallback and PasswordResetCallback. Each edit box shares
 * this class as its focus listener and one FindPswTextWatcher. Back navigation steps through the
 * panels before it leaves the screen.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.core.util.Encryptor;
import com.teldalix.daokoudai.daokoujihua.core.util.text.ValidationUtils;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPswActivity extends BaseActivity implements View.OnFocusChangeListener {

    /**
     * CountdownHandler gets a reference to this activity so the countdown can reach the screen.
     */
    Handler handler = new CountdownHandler(this);
    /**
     * Package-visible flag that starts true and is set false in onDestroy and when the user leaves
     * from the first panel.
     */
    boolean active = true;
    /**
     * The expected code and the phone number it belongs to. Both the bt_next check and the focus
     * check compare user input against these, and resetPassword sends mobile rather than the text
     * currently in the account box.
     */
    String verifyCode, mobile;
    TextView codeButton;
    EditText accountEdit;
    EditText codeEdit;
    EditText pswEdit;
    EditText pswConfirmEdit;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_find_psw);
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();

        bindViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
    }

    /**
     * Any RESULT_OK from a launched screen, whatever its request code, is passed back to the
     * caller and closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View view) {

        // The panels are looked up on every click instead of being kept in fields, because the
        // branches below need all three.
        LinearLayout nextLayout = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.ll_next);
        LinearLayout resetLayout = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.ll_reset);
        LinearLayout loginLayout = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.ll_login);
        switch (view.getId()){
            case R.id.tv_code:
                requestVerifyCode(view);
                break;

            case R.id.bt_next:
                // Both conditions must hold: the user cannot reach the reset panel if the code is
                // wrong, or if the phone number was edited after the code was requested.
                if (codeEdit.getText().toString().equals(verifyCode)
                        && accountEdit.getText().toString().equals(mobile)){
                    nextLayout.setVisibility(View.GONE);
                    resetLayout.setVisibility(View.VISIBLE);
                    loginLayout.setVisibility(View.GONE);
                }else{
                    ToastUtils.showToast("手机号或验证码错误！");
                }
                break;

            case R.id.bt_reset:
                resetPassword();
                break;

            case R.id.bt_login:
                finish();
                break;
            // The toolbar back button uses the same panel logic as onBackPressed, so the two must
            // be changed together.
            case R.id.actionbar_left:
                if (nextLayout.getVisibility() == View.VISIBLE){
                    active = false;
                    finish();
                }
                else if (resetLayout.getVisibility() == View.VISIBLE){
                    nextLayout.setVisibility(View.VISIBLE);
                    resetLayout.setVisibility(View.GONE);
                    loginLayout.setVisibility(View.GONE);
                }else{
                    nextLayout.setVisibility(View.GONE);
                    resetLayout.setVisibility(View.VISIBLE);
                    loginLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        LinearLayout nextLayout = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.ll_next);
        LinearLayout resetLayout = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.ll_reset);
        LinearLayout loginLayout = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.ll_login);
        // First panel visible: leave the screen. Reset panel visible: go back to the first panel.
        // Otherwise, which is the ll_login panel: go back to the reset panel. The system back key
        // therefore never closes the screen while a later panel is showing.
        if (nextLayout.getVisibility() == View.VISIBLE){
            active = false;
            finish();
        }
        else if (resetLayout.getVisibility() == View.VISIBLE){
            nextLayout.setVisibility(View.VISIBLE);
            resetLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.GONE);
        }else{
            nextLayout.setVisibility(View.GONE);
            resetLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {

        // For every field, losing focus runs its check and gaining focus clears any earlier error,
        // so a warning stays only until the user returns to fix the field.
        switch (view.getId()){
            case R.id.edit_account:
                if (!accountEdit.hasFocus()){
                    validatePhone();
                }else{
                    accountEdit.setError(null, null);
                }
                break;
            case R.id.edit_code:
                if (!codeEdit.hasFocus()){
                    String code = codeEdit.getText().toString();
                    // The code is rejected if it is not four digits or if it differs from the
                    // expected code. A null verifyCode, before any code is requested, therefore
                    // always fails this check.
                    if (!ValidationUtils.isFourDigitCode(code)
                            || !code.equals(verifyCode)){
                        ToastUtils.showToast("验证码错误！");
                        Drawable warningDrawable = getResources().getDrawable(
                                R.drawable.ic_edit_error);
                        warningDrawable.setBounds(new Rect(0, 0, warningDrawable
                                .getIntrinsicWidth(), warningDrawable.getIntrinsicHeight()));
                        codeEdit.setError("错误", warningDrawable);
                    }
                }else{
                    codeEdit.setError(null, null);
                }
                break;
            case R.id.edit_psw:
                if (!pswEdit.hasFocus()){
                    if (!ValidationUtils.isPassword(pswEdit.getText().toString())){
                        ToastUtils.showToast("密码格式错误！");
                        Drawable warningDrawable = getResources().getDrawable(
                                R.drawable.ic_edit_error);
                        warningDrawable.setBounds(new Rect(0, 0, warningDrawable
                                .getIntrinsicWidth(), warningDrawable.getIntrinsicHeight()));
                        pswEdit.setError("错误", warningDrawable);
                    }
                }else{
                    pswEdit.setError(null, null);
                    // Hides the mismatch notice that resetPassword shows, because the user is
                    // about to edit a password again.
                    findViewById(R.id.tv_conflict).setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.edit_psw_confirm:
                if (!pswConfirmEdit.hasFocus()){
                    // The confirm box is compared with the current password text, so it must be
                    // checked again whenever the first box changes.
                    if (!pswEdit.getText().toString().equals(pswConfirmEdit.getText().toString())){
                        ToastUtils.showToast("确认密码错误！");
                        Drawable warningDrawable = getResources().getDrawable(
                                R.drawable.ic_edit_error);
                        warningDrawable.setBounds(new Rect(0, 0, warningDrawable
                                .getIntrinsicWidth(), warningDrawable.getIntrinsicHeight()));
                        pswConfirmEdit.setError("错误", warningDrawable);
                    }
                }else{
                    pswConfirmEdit.setError(null, null);
                    findViewById(R.id.tv_conflict).setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * Needs the content view from initViews to be in place, since every lookup runs against
     * getContentView(). This is why it is called from afterCreate.
     */
    private void bindViews(){

        codeButton = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_code);
        accountEdit = (EditText) ViewUtils.findViewCached(getContentView(), R.id.edit_account);
        codeEdit = (EditText) ViewUtils.findViewCached(getContentView(), R.id.edit_code);
        pswEdit = (EditText) ViewUtils.findViewCached(getContentView(), R.id.edit_psw);
        pswConfirmEdit = (EditText) ViewUtils.findViewCached(getContentView(), R.id.edit_psw_confirm);

        accountEdit.setOnFocusChangeListener(this);
        codeEdit.setOnFocusChangeListener(this);
        pswEdit.setOnFocusChangeListener(this);
        pswConfirmEdit.setOnFocusChangeListener(this);

        // A single watcher instance is shared by all four boxes.
        FindPswTextWatcher watcher = new FindPswTextWatcher(this);
        accountEdit.addTextChangedListener(watcher);
        codeEdit.addTextChangedListener(watcher);
        pswEdit.addTextChangedListener(watcher);
        pswConfirmEdit.addTextChangedListener(watcher);
    }

    /**
     * 计时器
     */
    final void startCountdown(){

        // Time left in a 60 s window that starts at the stored send time; a stored value of 0
        // means no code has been sent. Example: a code sent 15 000 ms ago gives 60000 − 15000 =
        // 45000 ms, so the button is disabled and a CountdownThread runs for 45 s. After 60 s or
        // more the result is 0 or less and nothing starts.
        long remainTime = 0;
        if (AppPrefs.getCodeTime() == 0){
            remainTime = 0;
        }else{
            remainTime = 60000L - (System.currentTimeMillis() - AppPrefs.getCodeTime());
        }
        if (remainTime > 0){
            TextView codeButton = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_code);
            codeButton.setEnabled(false);

            CountdownThread thread = new CountdownThread(this, remainTime);
            thread.start();
        }
    }

    private void validatePhone(){

        if (!ValidationUtils.isPhoneNumber(accountEdit.getText().toString())){
            ToastUtils.showToast("手机号格式不正确！");
            Drawable warningDrawable = getResources().getDrawable(
                    R.drawable.ic_edit_error);
            warningDrawable.setBounds(new Rect(0, 0, warningDrawable
                    .getIntrinsicWidth(), warningDrawable.getIntrinsicHeight()));
            accountEdit.setError("错误", warningDrawable);
        }
    }

    /**
     * Checks the password format first and the match second, so only one error is shown at a time.
     * The request is sent only when both checks pass.
     */
    private void resetPassword(){

        String psw = pswEdit.getText().toString();
        String pswConfirm = pswConfirmEdit.getText().toString();

        if (!ValidationUtils.isPassword(psw)){
            ToastUtils.showToast("密码格式错误！");
            Drawable warningDrawable = getResources().getDrawable(
                    R.drawable.ic_edit_error);
            warningDrawable.setBounds(new Rect(0, 0, warningDrawable
                    .getIntrinsicWidth(), warningDrawable.getIntrinsicHeight()));
            pswEdit.setError("错误", warningDrawable);
        }else if (!psw.equals(pswConfirm)){
            ToastUtils.showToast("确认密码错误！");
            Drawable warningDrawable = getResources().getDrawable(
                    R.drawable.ic_edit_error);
            warningDrawable.setBounds(new Rect(0, 0, warningDrawable
                    .getIntrinsicWidth(), warningDrawable.getIntrinsicHeight()));
            pswConfirmEdit.setError("错误", warningDrawable);
            // tv_conflict stays visible until one of the password boxes gains focus again.
            findViewById(R.id.tv_conflict).setVisibility(View.VISIBLE);
        }else{
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            String url = baseUrl + "findLoginPwd";
            try {
                jsonObject.put("mobile", mobile);
                // psw and pswConfirm are equal at this point, so encrypting either gives the same
                // value.
                String encryptCode = Encryptor.encrypt(pswConfirm);
                jsonObject.put("password", encryptCode);
                jsonObject.put("verify", codeEdit.getText().toString());
                // The server expects the whole JSON payload as one form field named "params". A
                // JSONException skips this put, and the post below is then sent without it.
                params.put("params", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The progress dialog opened here is not closed in this class; PasswordResetCallback
            // receives this activity.
            DialogHelper.showProgress(this, getString(R.string.doing));
            ApiClient.getInstance().post(url, params, new PasswordResetCallback(this));
        }
    }

    private void requestVerifyCode(View view){

        // This local mobile hides the field of the same name. The number is passed to
        // VerifyCodeCallback rather than assigned to the field here.
        String mobile = accountEdit.getText().toString();
        if (!ValidationUtils.isPhoneNumber(mobile)){
            ToastUtils.showToast(R.string.register_phone_number_err1);
            Drawable warningDrawable = getResources().getDrawable(
                    R.drawable.ic_edit_error);
            warningDrawable.setBounds(new Rect(0, 0, warningDrawable
                    .getIntrinsicWidth(), warningDrawable.getIntrinsicHeight()));
            accountEdit.setError("错误", warningDrawable);
            // All three boxes are marked with the same drawable, so the warning shows on each of
            // them at once.
            codeEdit.setError("错误", warningDrawable);
            pswEdit.setError("错误", warningDrawable);
        }else{

            Map<String, String> params = new HashMap<>();
            JSONObject phoneJson = new JSONObject();
            String url = baseUrl + "sendVerifyCode";
            try {
                // verifyType tells the shared sendVerifyCode endpoint that the code is for a
                // password reset.
                phoneJson.put("verifyType", "findLoginPwd");
                phoneJson.put("mobile", mobile);
                params.put("params", phoneJson.toString());
                ApiClient.getInstance().post(url, params, new VerifyCodeCallback(this, mobile));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
