/*
 * Lets the user enter an email address, request a verification code for it and submit that code,
 * or just view an address that is already verified. initViews sets the layout and the accepted
 * campus domains, and readArguments then finds the code views. initData reads the address and the
 * "state" flag from the intent, and afterCreate locks or unlocks the form from that flag. Tapping
 * tv_code posts the address to sendStudentEmail after a campus-domain check, and tapping bt_submit
 * posts the address and the code to verifyEmail. startCountdown disables the send button for
 * whatever is left of a 60-second window counted from the time kept in AppPrefs.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.NetworkUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.core.util.text.ValidationUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailActivity extends BaseActivity implements View.OnFocusChangeListener {

    /**
     * Address passed in or restored; submit reads the form's current text rather than this value.
     */
    private String email;
    /**
     * Comes from the intent's "state" extra and decides in afterCreate whether the form can be
     * edited.
     */
    private boolean verified;

    TextView sendCodeButton;
    EditText codeEdit;
    boolean canSendCode = true;
    Handler countdownHandler = new VerifyCodeCountdownHandler(this);

    /**
     * Campus mail domains accepted by sendStudentEmail, each matched as a suffix of the address.
     */
    private ArrayList<String> domains;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_email);
        domains = new ArrayList<>();
        domains.add("tsinghua.edu.cn");
        domains.add("pku.edu.cn");
        domains.add("ruc.edu.cn");
        domains.add("bnu.edu.cn");
        domains.add("buaa.edu.cn");
        domains.add("bit.edu.cn");
        domains.add("fudan.edu.cn");
        domains.add("sjtu.edu.cn");
        domains.add("tongji.edu.cn");
        domains.add("sufe.edu.cn");
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // findViews reads from the content view, so it depends on initViews having set the layout;
        // afterCreate later needs codeEdit to have been found here.
        findViews();
    }

    @Override
    protected void initData() {
        super.initData();
        email = getIntent().getStringExtra("email");
        verified = getIntent().getBooleanExtra("state", false);
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putString("email", email);
        // Saved under the same keys the intent uses, so restoreState reads both back.
        outState.putBoolean("state", verified);
    }

    @Override
    protected void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        email = savedState.getString("email");
        // getBoolean returns false when "state" is missing, which leaves the form editable.
        verified = savedState.getBoolean("state");
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();

        EditText emailEdit = ViewUtils.findViewCached(getContentView(), R.id.et_email);
        LinearLayout emailLayout = ViewUtils.findViewCached(getContentView(), R.id.ll_code);
        Button submitButton = ViewUtils.findViewCached(getContentView(), R.id.bt_submit);
        if (verified) {
            emailEdit.setText(email);
            // A verified address is shown read-only: the code row is hidden, and both submit and
            // the code field are disabled.
            emailEdit.setFocusableInTouchMode(false);
            emailLayout.setVisibility(View.GONE);
            submitButton.setEnabled(false);
            codeEdit.setEnabled(false);
        } else {
            emailLayout.setVisibility(View.VISIBLE);
            submitButton.setEnabled(true);
            codeEdit.setEnabled(true);
           if(!TextUtils.isEmpty(email)){
               emailEdit.setText(email);
           }else {
               // With no address, only the code field is cleared; the email field keeps whatever
               // text it already holds.
               codeEdit.setText("");
           }

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.bt_submit:
                submitVerifyCode();
                break;
            case R.id.tv_code:
                sendStudentEmail();
                break;
            case R.id.actionbar_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_code:
                // The checks run on the code field's own focus. Losing focus with a code that is
                // not 6 characters long shows a toast and an error icon; gaining focus clears the error.
                if (!codeEdit.hasFocus()) {
                    if (codeEdit.getText().toString().trim().length() != 6) {
                        ToastUtils.showToast("验证码错误！");
                        Drawable errorDrawable = getResources().getDrawable(R.drawable.ic_edit_error);
                        // setError with an icon draws the drawable at its bounds, so they are set
                        // to its intrinsic size first.
                        errorDrawable.setBounds(new Rect(0, 0, errorDrawable.getIntrinsicWidth(),
                                errorDrawable.getIntrinsicHeight()));
                        codeEdit.setError("err", errorDrawable);
                    }
                } else {
                    codeEdit.setError(null, null);
                }
                break;
            default:
                break;
        }
    }


    private void findViews() {
        sendCodeButton = ViewUtils.findViewCached(getContentView(), R.id.tv_code);
        codeEdit = ViewUtils.findViewCached(getContentView(), R.id.et_code);
        codeEdit.setOnFocusChangeListener(this);
    }

    /**
     * The remaining wait is 60000 ms minus the time since the stored send time. A send 15000 ms
     * ago gives 45000, so tv_code is disabled and VerifyCodeCountdownThread runs with 45000. A
     * stored 0, or a send more than 60 seconds old, gives no positive delay and leaves the button
     * as it is.
     */
    final void startCountdown() {
        long delay;
        if (AppPrefs.getCodeTime() == 0) {
            delay = 0;
        } else {
            delay = 60000 - (System.currentTimeMillis() - AppPrefs.getCodeTime());
        }

        if (delay > 0) {
            TextView tv_code = ViewUtils.findViewCached(getContentView(), R.id.tv_code);
            tv_code.setEnabled(false);
            new VerifyCodeCountdownThread(this, delay).start();
        }

    }

    private void submitVerifyCode() {
        // Without a network connection the method returns with no toast.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            EditText emailEdit = ViewUtils.findViewCached(getContentView(), R.id.et_email);
            // This local shadows the email field, which keeps its old value after submit.
            String email = emailEdit.getText().toString().trim();
            // The trimmed address must be 4 to 50 characters long and must then pass
            // ValidationUtils.isEmail; each failure shows a toast and stops.
            if (TextUtils.isEmpty(email) || email.length() < 4 || email.length() > 50) {
                ToastUtils.showToast("请输入低于50个字符的邮箱！");
                return;
            }else{
                if (!ValidationUtils.isEmail(email)){
                    ToastUtils.showToast("邮箱不正确！");
                    return;
                }
            }
            String code = codeEdit.getText().toString().trim();
            // The code must be exactly 6 characters after trimming, the same length the focus
            // check expects.
            if (TextUtils.isEmpty(code) || code.length() != 6) {
                ToastUtils.showToast("验证码错误！");
                return;
            }
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            try {
                // The token here comes from UserCache, while sendStudentEmail takes it from
                // AppPrefs.
                jsonObject.put("token", UserCache.getInstance().getValue().getToken());
                jsonObject.put("email", email);
                jsonObject.put("emailVerifyCode", code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("params", jsonObject.toString());

            DialogHelper.showProgress(activity, getString(R.string.doing));
            ApiClient.getInstance().post(baseUrl + "verifyEmail", params, new EmailVerifySuccessCallback(this));

        }
    }

    private void sendStudentEmail() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            EditText emailEdit = ViewUtils.findViewCached(getContentView(), R.id.et_email);
            // Unlike in submitVerifyCode, the address is not trimmed, so any surrounding spaces
            // reach isEmail, the suffix test and the request unchanged.
            String email = emailEdit.getText().toString();
            if (ValidationUtils.isEmail(email)) {
                // Only campus mail domains from the list are accepted
                int i = 0;
                for (; i < domains.size(); i++) {
                    if (email.endsWith("@" + domains.get(i)) || email.endsWith("." + domains.get(i))) {
                        break;
                    }
                    if (i == domains.size() - 1) {
                        ToastUtils.showToast("您的邮箱不是校园邮箱！");
                        return;
                    }
                }
            } else {
                ToastUtils.showToast("邮箱不正确！");
                return;
            }
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("token", AppPrefs.getUserToken());
                jsonObject.put("email", emailEdit.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("params", jsonObject.toString());

            DialogHelper.showProgress(activity, getString(R.string.doing));
            // The reply goes to EmailCodeSentCallback with this activity.
            ApiClient.getInstance().post(baseUrl + "sendStudentEmail", params, new EmailCodeSentCallback(this));

        }
    }

}
