/*
 * Edits one work-experience record, made of a company name and a job title, and sends it to the
 * server. initData reads the record id, company and job from the intent, using -1 as the id of a
 * new record, and saveState and restoreState keep the same three values across recreation.
 * afterCreate shows a filled-in record read-only and otherwise offers the save button. Saving
 * validates both fields and posts to addWorkingExperience or updateWorkingExperience depending on
 * the id, while removing posts the id to removeWorkingExperience.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExperienceActivity extends BaseActivity {

    /**
     * -1 marks a new record: the id is left out of the save request and the add endpoint is
     * chosen.
     */
    private int workId;
    private String company;
    private String job;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_experience);
    }

    @Override
    protected void initData() {
        super.initData();
        workId = getIntent().getIntExtra("id", -1);
        company = getIntent().getStringExtra("company");
        job = getIntent().getStringExtra("job");
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putInt("id", workId);
        outState.putString("company", company);
        outState.putString("job", job);
    }


    @Override
    protected void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        workId = savedState.getInt("id");
        company = savedState.getString("company");
        job = savedState.getString("job");
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();

        EditText companyEdit = ViewUtils.findViewCached(getContentView(), R.id.et_company);
        EditText jobEdit = ViewUtils.findViewCached(getContentView(), R.id.et_job);
        Button saveButton = ViewUtils.findViewCached(getContentView(), R.id.bt_save);
        Button removeButton = ViewUtils.findViewCached(getContentView(), R.id.bt_remove);
        // When both values are present, the record is shown read-only with save and remove hidden;
        // otherwise only save is shown, so an existing id with an empty company or job opens an
        // editable form whose save posts an update.
        if (!TextUtils.isEmpty(company) && !TextUtils.isEmpty(job)) {
            companyEdit.setText(company);
            jobEdit.setText(job);
            companyEdit.setEnabled(false);
            jobEdit.setEnabled(false);
            saveButton.setVisibility(View.GONE);
            removeButton.setVisibility(View.GONE);
        }else {
            saveButton.setVisibility(View.VISIBLE);
            removeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.bt_save:
                saveExperience();
                break;
            case R.id.bt_remove:
                removeExperience();
                break;
            case R.id.actionbar_left:
                finish();
                break;
            default:
                break;
        }
    }

    private void saveExperience() {
        // With no cached user, a login toast is shown and no field is read.
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
        } else {
            EditText companyEdit = ViewUtils.findViewCached(getContentView(), R.id.et_company);
            EditText jobEdit = ViewUtils.findViewCached(getContentView(), R.id.et_job);

            String company = companyEdit.getText().toString();
            String job = jobEdit.getText().toString();
            // Lengths are counted on the untrimmed text, so each field needs 2 to 8 characters
            // including spaces: "AB" passes and a 9-character name is rejected.
            if (company.length() > 8 || company.length() < 2) {
                ToastUtils.showToast("请填写2~8个字符的就职单位");
                return;
            }
            if (job.length() > 8 || job.length() < 2) {
                ToastUtils.showToast("请填写2~8个字符的职务");
                return;
            }
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("token", UserCache.getInstance().getValue().getToken());
                // New records (id -1) send no id, so the request carries only the token and the
                // two names.
                if (workId != -1){
                    jsonObject.put("workingExperienceId", workId);
                }
                jsonObject.put("positionName", job);
                jsonObject.put("enterpriseName", company);
                params.put("params", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            DialogHelper.showProgress(this, getString(R.string.doing));
            // The endpoint follows the same id: -1 adds and any other value updates;
            // ExperienceSubmitCallback gets the reply.
            ApiClient.getInstance().post(baseUrl +
                    (workId == -1 ? "addWorkingExperience" : "updateWorkingExperience"), params, new ExperienceSubmitCallback(this));
        }

    }

    private void removeExperience() {
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
        } else {
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("token", UserCache.getInstance().getValue().getToken());
                // The id is sent as it stands, which is -1 when the screen opened without one.
                jsonObject.put("workingExperienceId", workId);
                params.put("params", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DialogHelper.showProgress(this, getString(R.string.doing));
            // Removal replies go to ExperienceFinishCallback, a different callback from the one
            // used for saving.
            ApiClient.getInstance().post(baseUrl + "removeWorkingExperience", params, new ExperienceFinishCallback(this));
        }
    }
}
