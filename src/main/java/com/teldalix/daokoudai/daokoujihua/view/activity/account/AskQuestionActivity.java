/*
 * Lets a logged-in user send feedback text. A saved draft is read from AppPrefs in initData, put
 * into the input in initViews2 when it differs from the "string_default" marker, and written back
 * on every pause while shouldSaveDraft stays true. Submitting checks for a cached user, trims the
 * text, and posts it with the user's token to the "question" endpoint, handing the result to
 * AskQuestionCallback.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AskQuestionActivity extends BaseActivity {

    private String draft;
    private EditText inputEdit;
    /**
     * Package-private and true by default; when false, onPause leaves the stored draft unchanged.
     */
    boolean shouldSaveDraft = true;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_ask_question);
    }

    @Override
    protected void initData() {
        super.initData();
        draft = AppPrefs.getUserQuestion();
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        initViews2();
    }

    private void initViews2() {
        Button button = (Button) ViewUtils.findView(activity, R.id.bt);
        inputEdit = (EditText) findViewById(R.id.et);
        // draft must be non-null here. Matching the marker leaves the box empty and the button in
        // its layout state; any other value, including "", fills the box, moves the cursor to its
        // end and enables the button.
        if (!draft.equals("string_default")) {
            inputEdit.setText(draft);
            inputEdit.setSelection(inputEdit.length());
            button.setEnabled(true);
        }
        inputEdit.addTextChangedListener(new AskQuestionTextWatcher(this,button));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt:
                if (UserCache.getInstance().getValue() == null) {
                    ToastUtils.showToast("请先登录");
                } else {
                    String content = inputEdit.getText().toString().trim();
                    submitQuestion(content);
                }
                break;
            case R.id.actionbar_left:
                finish();
                break;
        }
    }

    private void submitQuestion(String content) {
        // The input was trimmed before this call, so whitespace-only text such as "   " arrives as
        // "" and is rejected with a toast.
        if (content.equals("")) {
            ToastUtils.showToast("提交内容不能为空");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", UserCache.getInstance().getValue().getToken());
            jsonObject.put("content", content);

            // The server gets one form field, "params", whose value is the JSON text, for example
            // {"token":"…","content":"hi"}.
            params.put("params", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogHelper.showProgress(this, getString(R.string.doing));
        ApiClient.getInstance().post(baseUrl + "question", params, new AskQuestionCallback(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (shouldSaveDraft) {
            // Saves the untrimmed text, so a box emptied by the user is stored as "" and reopens
            // with the button enabled.
            AppPrefs.setUserQuestion(inputEdit.getText().toString());
        }
    }
}
