/*
 * Checks the old password and a new one typed twice, encrypts both with Encryptor and posts them
 * with the cached user's token to modifyLoginPwd. A progress dialog is shown, and
 * ChangeLoginPswCallback receives the reply. onCreate sets the layout and attaches one
 * ChangeLoginPswWatcher to all three fields. logout() follows the same pattern: it checks the
 * network and the login, then posts only the token to the logout endpoint with LogoutCallback.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.NetworkUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.core.util.Encryptor;
import com.teldalix.daokoudai.daokoujihua.core.util.text.ValidationUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更改登录密码页面类
 */
public class ChangeLoginPswActivity extends BaseActivity {

    /**
     * 修改密码
     */
    public void modifyPassword() {
        // The fields are looked up again with findViewById on each call, not kept from onCreate.
        String old_password = ((EditText) findViewById(R.id.edit_old_psw)).getText().toString();
        String password = ((EditText) findViewById(R.id.edit_psw)) .getText().toString();
        String passwordCo = ((EditText) findViewById(R.id.edit_psw2)) .getText().toString();

        // The first failing check shows a toast and returns, so the login check is reached only
        // when all three inputs are valid.
        if (!ValidationUtils.isPassword(old_password)) {
            ToastUtils.showToast("原密码格式不正确");
            return;
        }
        if (!ValidationUtils.isPassword(password)) {
            ToastUtils.showToast("新密码格式不正确");
            return;
        }
        // For example, "abc123" and "abc124" stop here, before anything is encrypted.
        if (!passwordCo.equals(password)) {
            ToastUtils.showToast("两次密码输入的不一致");
            return;
        }
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("token", UserCache.getInstance().getValue().getToken());
            jsonObject.put("password", Encryptor.encrypt(old_password));
            // The confirmation field is encrypted as newPassword; the check above has made it
            // equal to password.
            jsonObject.put("newPassword", Encryptor.encrypt(passwordCo));

            // On a JSONException the "params" key is missing, and the dialog and request still
            // follow.
            params.put("params", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DialogHelper.showProgress(activity, getString(R.string.doing));

        ApiClient.getInstance().post(baseUrl + "modifyLoginPwd", params, new ChangeLoginPswCallback(this));
    }

    /**
     * 退出登录
     */
    final void logout() {
        // The network check comes before the login check, so offline users see the network toast
        // even when not logged in.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtils.showToast("网络不好");

            return;
        }

        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");

            return;
        }

        Map<String, String> params = new HashMap<String, String>();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("token", UserCache.getInstance().getValue().getToken());

            params.put("params", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DialogHelper.showProgress(activity, getString(R.string.doing));

        ApiClient.getInstance().post(baseUrl + "logout", params, new LogoutCallback(this));
    }

    @Override
    public void onClick(View view) {
        // Unlike the other screens, this does not call super.onClick; only the back arrow and the
        // authentication view are handled.
        switch (view.getId()) {
            case R.id.actionbar_left:
                finish();

                break;
            case R.id.authentication:
                modifyPassword();

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_login_psw);

        EditText editText1 = (EditText) findViewById(R.id.edit_old_psw);
        EditText editText2 = (EditText) findViewById(R.id.edit_psw);
        EditText editText3 = (EditText) findViewById(R.id.edit_psw2);

        // One watcher instance is shared by the three fields and receives the activity with all of
        // them.
        final ChangeLoginPswWatcher watcher = new ChangeLoginPswWatcher(this, editText1, editText2, editText3);

        editText1.addTextChangedListener(watcher);
        editText2.addTextChangedListener(watcher);
        editText3.addTextChangedListener(watcher);
    }
}
