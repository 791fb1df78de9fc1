/*
 * Collects a profession description and a personal introduction, checks them and posts them with
 * the cached user's token to the applyTeacher endpoint. initViews sets the layout; afterCreate
 * binds the two text fields and attaches a ProfessionWatcher to each, both given the same submit
 * button. A tap on that button runs submitIdentify, and TeacherIdentifyCallback handles the reply.
 * Leaving through the back key or the left action bar button returns result code -22 to the
 * caller.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.temp;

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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherIdentifyActivity extends BaseActivity {

    EditText professionEdit;
    EditText introEdit;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_teacher_identify);
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        // The first teacher item row is an included layout, so its left label and right edit text
        // are looked up inside it rather than in the whole content view.
        final View v1 = ViewUtils.findViewCached(getContentView(), R.id.teacher_item1);
        final TextView tvLeft1 = (TextView) ViewUtils.findViewCached(v1, R.id.tv_left);
        professionEdit = (EditText) ViewUtils.findViewCached(v1, R.id.et_right);
        introEdit = (EditText) ViewUtils.findViewCached(getContentView(), R.id.et_introduction);
        tvLeft1.setText("职务描述");
        Button nextBtn = (Button) ViewUtils.findViewCached(getContentView(), R.id.bt);

        // Each field gets its own watcher, but both watchers receive the same button.
        professionEdit.addTextChangedListener(new ProfessionWatcher(this, nextBtn));
        introEdit.addTextChangedListener(new ProfessionWatcher(this, nextBtn));
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt:
                submitIdentify();
                break;
            case R.id.actionbar_left:
                // -22 marks a cancel, distinct from the RESULT_OK that the callback sets on
                // success.
                setResult(-22);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(-22);
        finish();
    }

    /**
     * Runs its checks before any network call, and the first failure shows a toast and returns. It
     * needs a logged-in user, then at least 2 characters of profession and 10 of introduction
     * after trimming; for example, "  ab " trims to "ab" and passes the profession check.
     */
    private void submitIdentify() {
        String profession = professionEdit.getText().toString().trim();
        String introduction = introEdit.getText().toString().trim();

        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            return;
        }
        if (profession.length() < 2) {
            ToastUtils.showToast("职业描述应不少于2个字");
            return;
        }
        if (introduction.length() < 10) {
            ToastUtils.showToast("个人简介应不少于10个字");
            return;
        }

        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", UserCache.getInstance().getValue().getToken());
            jsonObject.put("professionDescription", profession);
            jsonObject.put("introduction", introduction);
            // The request carries a single form field named params whose value is the JSON string.
            params.put("params", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().post(baseUrl + "applyTeacher", params, new TeacherIdentifyCallback(this));
    }
}
