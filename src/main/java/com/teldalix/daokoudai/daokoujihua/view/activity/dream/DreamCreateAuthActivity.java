/*
 * Collects five certification pictures and sends them to the server. initData reads the "state"
 * extra and requests any existing certification info. Tapping a picture frame stores that frame's
 * id in selectedViewId and launches ImageActivity with request code 2. onActivityResult uses that
 * id to pick which certInfo field receives the returned URL and which hint/image pair to swap.
 * Submitting posts the token and all five URLs only once each one is present, and the state string
 * and certInfo survive recreation through saveState and restoreState under the keys "state" and
 * "key".
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.NetworkUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.model2.CertInfo;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.view.activity.common.ImageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DreamCreateAuthActivity extends BaseActivity {

    /**
     * Id of the frame the user tapped last; onClick sets it just before startImagePicker, and the
     * picker result is routed by it, so a result always lands in the slot chosen most recently.
     * While it is still 0 no case matches and no slot is filled.
     */
    private int selectedViewId;
    /**
     * Picture URLs gathered so far; null until the first picker result or a restore, then created
     * lazily in onActivityResult. It goes into the saved-state bundle through putSerializable, so
     * CertInfo has to stay Serializable.
     */
    CertInfo certInfo;
    /**
     * Value of the "state" intent extra; this class only reads it in initData and carries it
     * through saveState/restoreState.
     */
    String state;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_dream_create_auth);
    }

    @Override
    protected void readArguments() {
        super.readArguments();
    }

    @Override
    protected void initData() {
        super.initData();

        // getStringExtra gives null when the caller omitted the extra, and that null is what later
        // gets saved.
        state = getIntent().getStringExtra("state");
        loadCertInfo();

    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putString("state", state);
        // These keys must match the ones read back in restoreState.
        outState.putSerializable("key", certInfo);

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        state = savedInstanceState.getString("state");
        // A certInfo saved as null comes back as null, so the next picker result still creates a
        // fresh CertInfo.
        certInfo = (CertInfo) savedInstanceState.getSerializable("key");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 2 is handled; it is the code startImagePicker uses, so the two must
        // change together.
        switch (requestCode) {

            // result of the image picker started in startImagePicker()
            case 2:
                // A cancelled pick or a missing result intent leaves certInfo and the frames
                // unchanged.
                if (resultCode == RESULT_OK && data != null) {
                    final String urlFile = data.getStringExtra("img_url");
                    final String pathFile = data.getStringExtra("img_path");


                    // Only a non-empty uploaded URL is recorded; a result carrying just a local
                    // path is ignored, and pathFile is used only for display.
                    if (!TextUtils.isEmpty(urlFile)) {
                        if (certInfo == null) {
                            certInfo = new CertInfo();
                        }
                        // Each case stores the URL in its own CertInfo field, hides the frame's
                        // hint text and shows its ImageView with a slot-specific placeholder
                        // drawable; e.g. after tapping fl_2_1 the URL goes to studentCardPic and
                        // tv_2_1/iv_2_1 are toggled.
                        switch (selectedViewId) {

                            case R.id.fl_1_1:
                                certInfo.setIdCardPicFront(urlFile);
                                TextView tv_1_1 = (TextView) ViewUtils.findView(getContentView(), R.id.tv_1_1);
                                tv_1_1.setVisibility(View.GONE);
                                ImageView iv_1_1 = (ImageView) ViewUtils.findView(getContentView(), R.id.iv_1_1);
                                iv_1_1.setVisibility(View.VISIBLE);
                                ImageDisplay.display(iv_1_1, certInfo.getIdCardPicFront(), pathFile, R.drawable.bg_id_front);
                                break;

                            case R.id.fl_1_2:
                                certInfo.setIdCardPicBack(urlFile);
                                TextView tv_1_2 = (TextView) ViewUtils.findView(getContentView(), R.id.tv_1_2);
                                tv_1_2.setVisibility(View.GONE);
                                ImageView iv_1_2 = (ImageView) ViewUtils.findView(getContentView(), R.id.iv_1_2);
                                iv_1_2.setVisibility(View.VISIBLE);
                                ImageDisplay.display(iv_1_2, certInfo.getIdCardPicBack(), pathFile, R.drawable.bg_id_back);
                                break;

                            case R.id.fl_1_3:
                                certInfo.setIdCardPicHold(urlFile);
                                TextView tv_1_3 = (TextView) ViewUtils.findView(getContentView(), R.id.tv_1_3);
                                tv_1_3.setVisibility(View.GONE);
                                ImageView iv_1_3 = (ImageView) ViewUtils.findView(getContentView(), R.id.iv_1_3);
                                iv_1_3.setVisibility(View.VISIBLE);
                                ImageDisplay.display(iv_1_3, certInfo.getIdCardPicHold(), pathFile, R.drawable.bg_id_demo);
                                break;

                            case R.id.fl_2_1:
                                certInfo.setStudentCardPic(urlFile);
                                TextView tv_2_1 = (TextView) ViewUtils.findView(getContentView(), R.id.tv_2_1);
                                tv_2_1.setVisibility(View.GONE);
                                ImageView iv_2_1 = (ImageView) ViewUtils.findView(getContentView(), R.id.iv_2_1);
                                iv_2_1.setVisibility(View.VISIBLE);
                                ImageDisplay.display(iv_2_1, certInfo.getStudentCardPic(), pathFile, R.drawable.bg_xsz_demo);
                                break;

                            case R.id.fl_3_1:
                                certInfo.setGeneralCardPic(urlFile);
                                TextView tv_3_1 = (TextView) ViewUtils.findView(getContentView(), R.id.tv_3_1);
                                tv_3_1.setVisibility(View.GONE);
                                ImageView iv_3_1 = (ImageView) ViewUtils.findView(getContentView(), R.id.iv_3_1);
                                iv_3_1.setVisibility(View.VISIBLE);
                                ImageDisplay.display(iv_3_1, certInfo.getGeneralCardPic(), pathFile, R.drawable.bg_ykt_demo);
                                break;

                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {

            case R.id.bt_submit:
                submitCertInfo();
                break;

            // All three title rows open the same demo screen without extras, so it always starts
            // on its first page.
            case R.id.rl_title_1: {
                Intent intent = new Intent();
                intent.setClass(activity, DreamCreateAuthDemoActivity.class);
                startActivity(intent);
                break;
            }

            // Each frame case records its own id before launching the picker, because the result
            // intent does not say which frame it was for.
            case R.id.fl_1_1:
                selectedViewId = R.id.fl_1_1;
                startImagePicker();
                break;

            case R.id.fl_1_2:
                selectedViewId = R.id.fl_1_2;
                startImagePicker();
                break;

            case R.id.fl_1_3:
                selectedViewId = R.id.fl_1_3;
                startImagePicker();
                break;

            case R.id.rl_title_2: {
                Intent intent = new Intent();
                intent.setClass(activity, DreamCreateAuthDemoActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.fl_2_1:
                selectedViewId = R.id.fl_2_1;
                startImagePicker();
                break;

            case R.id.rl_title_3: {
                Intent intent = new Intent();
                intent.setClass(activity, DreamCreateAuthDemoActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.fl_3_1:
                selectedViewId = R.id.fl_3_1;
                startImagePicker();
                break;

            case R.id.actionbar_left:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Starts ImageActivity for a result under request code 2, asking it to upload automatically to
     * the uploadPicture endpoint with the session token.
     */
    private void startImagePicker() {

        Intent intent = new Intent();
        intent.setClass(activity, ImageActivity.class);

        intent.putExtra("is_auto_upload", true);
        intent.putExtra("img_url", this.baseUrl + "uploadPicture");
        // Extra upload parameters travel as a flat list of name then value, here ["token", token].
        ArrayList<String> params = new ArrayList<>();
        params.add("token");
        params.add(UserCache.getInstance().getValue().getToken());
        intent.putStringArrayListExtra("img_params", params);
        intent.putExtra("img_size", 480);
        startActivityForResult(intent, 2);
    }

    /**
     * Asks the server for the user's existing certification info by posting a JSON object that
     * holds only the token, and hands the response to DreamAuthInfoCallback with this activity.
     * When the network is unavailable nothing is sent and no message appears.
     */
    private void loadCertInfo() {

        if (NetworkUtils.isNetworkAvailable(activity)) {

            Map<String, String> content = new HashMap<>();
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("token", UserCache.getInstance().getValue().getToken());

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // The JSON is serialized to a string and sent as the value of the single "params"
            // entry.
            content.put("params", jsonParams.toString());
            DialogHelper.showProgress(activity, getString(R.string.doing));
            ApiClient.getInstance().post(baseUrl + "getMyDreamCertificationInfo", content, new DreamAuthInfoCallback(this));
        }
    }

    /**
     * Sends the token and all five picture URLs to addDreamCertificationInfo, with the outcome
     * going to DreamCreateAuthCallback.
     */
    private void submitCertInfo() {

        // When offline, or before any picture has been chosen, the tap does nothing at all, not
        // even the toast below.
        if (NetworkUtils.isNetworkAvailable(activity) && certInfo != null) {
            // The token must be non-empty, and each of the five URLs must be non-empty and must
            // not end with the text "null"; a front URL such as "a/null" fails just like an empty
            // one.
            if (!TextUtils.isEmpty(UserCache.getInstance().getValue().getToken()) && !TextUtils.isEmpty(certInfo.getIdCardPicFront()) && !certInfo.getIdCardPicFront()
                    .endsWith("null") && !TextUtils.isEmpty(certInfo.getIdCardPicBack()) && !certInfo.getIdCardPicBack().endsWith("null") && !TextUtils
                    .isEmpty(certInfo.getIdCardPicHold()) && !certInfo.getIdCardPicHold().endsWith("null") && !TextUtils.isEmpty(certInfo.getStudentCardPic()) && !certInfo
                    .getStudentCardPic().endsWith("null") && !TextUtils.isEmpty(certInfo.getGeneralCardPic()) && !certInfo.getGeneralCardPic().endsWith("null")) {
                Map<String, String> content = new HashMap<>();

                JSONObject jsonParams = new JSONObject();
                try {
                    jsonParams.put("token", UserCache.getInstance().getValue().getToken());
                    jsonParams.put("idCardPicFront", certInfo.getIdCardPicFront());
                    jsonParams.put("idCardPicBack", certInfo.getIdCardPicBack());
                    jsonParams.put("idCardPicHold", certInfo.getIdCardPicHold());
                    jsonParams.put("studentCardPic", certInfo.getStudentCardPic());
                    jsonParams.put("generalCardPic", certInfo.getGeneralCardPic());

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                content.put("params", jsonParams.toString());

                DialogHelper.showProgress(activity, getString(R.string.doing));
                ApiClient.getInstance().post(baseUrl + "addDreamCertificationInfo", content, new DreamCreateAuthCallback(this));

            } else {
                // Shown only when certInfo exists but a required value is missing or malformed;
                // the message says the information is incomplete or incorrect.
                ToastUtils.showToast("信息不全或不正确");
            }
        }
    }
}
