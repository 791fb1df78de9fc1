/*
 * Lets the user enter a certificate name, pick one of three levels and attach an image, then
 * uploads them together as a multipart post to uploadUserCertificate. If the intent carries an
 * existing certificate's name, level and image URL, afterCreate() shows them instead and disables
 * the image picker and the submit button. Tapping the image starts ImageActivity with request code
 * 1. onActivityResult keeps the returned path in imagePath and previews it, and submit() later
 * sends that file. A certificateId of -1 marks a new certificate, which must have an image. Clicks
 * do nothing while no user is cached.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.view.activity.common.ImageActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 证书认证页面类
 */
public class CertificateActivity extends BaseActivity {
    /**
     * Read from the "id" extra with -1 as the default; -1 makes an image mandatory in submit() and
     * leaves certificateId out of the JSON.
     */
    private int certificateId;
    /**
     * A non-empty name puts afterCreate() into read-only display of an existing certificate.
     */
    private String certificateName;
    private String certificateLevel;
    private String certificateUrl;
    /**
     * Local path of the picked image, set only in onActivityResult; stays null until the user
     * picks one.
     */
    private String imagePath;

    @Override
    protected void initViews() {
        super.initViews();

        setContentView(R.layout.activity_certificate);
    }

    @Override
    protected void initData() {
        super.initData();

        certificateId = getIntent().getIntExtra("id", -1);
        certificateName = getIntent().getStringExtra("name");
        certificateLevel = getIntent().getStringExtra("level");
        certificateUrl = getIntent().getStringExtra("url");
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);

        // Writes under the same keys the intent uses, so restoreState reads back the same values
        // after recreation.
        outState.putInt("id", certificateId);
        outState.putString("name", certificateName);
        outState.putString("level", certificateLevel);
        outState.putString("url", certificateUrl);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        certificateId = savedInstanceState.getInt("id");
        certificateName = savedInstanceState.getString("name");
        certificateLevel = savedInstanceState.getString("level");
        certificateUrl = savedInstanceState.getString("url");
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();

        EditText editText = (EditText) ViewUtils.findViewCached(getContentView(), R.id.et);
        RadioButton rb1 = (RadioButton) ViewUtils.findViewCached(getContentView(),R.id.rb_1);
        RadioButton rb2 = (RadioButton) ViewUtils.findViewCached(getContentView(),R.id.rb_2);
        RadioButton rb3 = (RadioButton) ViewUtils.findViewCached(getContentView(),R.id.rb_3);
        ImageView imageView = (ImageView) ViewUtils.findViewCached(getContentView(), R.id.iv_add);
        Button button = (Button) ViewUtils.findViewCached(getContentView(), R.id.bt_submit);
        // Level codes map CER_NAT to rb_1, CER_PRO to rb_2 and any other code to rb_3, the reverse
        // of the mapping in submit().
        if(!TextUtils.isEmpty(certificateName)) {
            editText.setText(certificateName);
            // Stops the name field from taking focus on touch, so the shown name cannot be edited.
            editText.setFocusableInTouchMode(false);
            if (certificateLevel.equals("CER_NAT")) {
                rb1.setChecked(true);
            } else if (certificateLevel.equals("CER_PRO")) {
                rb2.setChecked(true);
            } else {
                rb3.setChecked(true);
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Loads the stored image from its URL, with ic_head_sculpture as the placeholder.
            ImageDisplay.display(imageView, certificateUrl, R.drawable.ic_head_sculpture, null);
            // With both views disabled, an existing certificate can be neither given a new image
            // nor resubmitted.
            imageView.setEnabled(false);
            button.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the one onClick uses when it starts ImageActivity.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    imagePath = data.getStringExtra("img_path");

                    ImageView imageView = (ImageView) ViewUtils.findViewCached(getContentView(), R.id.iv_add);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The bitmap is only a preview; submit() uploads the file found at the same
                    // path.
                    imageView.setImageBitmap(ImageUtils.decodeFile(imagePath));
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // The check runs before the switch, so with no cached user even the back arrow does
        // nothing.
        if (UserCache.getInstance().getValue() == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_add:
                Intent intent = new Intent();
                intent.setClass(activity, ImageActivity.class);
                // The picker gets is_auto_upload false and img_size 480 and returns only a path,
                // so the upload happens in submit().
                intent.putExtra("is_auto_upload", false);
                intent.putExtra("img_size", 480);
                startActivityForResult(intent, 1);

                break;
            case R.id.bt_submit:
                submit();

                break;
            case R.id.actionbar_left:
                finish();

                break;
            default:
                break;
        }
    }

    private void submit() {
        // Checks run in order, and the first one that fails shows a toast and stops: login, then
        // the image, the name, its length and the level.
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");

            return;
        }

        // An image is required only for a new certificate; when an id is present the request can
        // go without a file.
        if (certificateId == -1 && TextUtils.isEmpty(imagePath)) {
            ToastUtils.showToast("请证上传证书图片");

            return;
        }

        EditText EditText = (EditText) ViewUtils.findViewCached(getContentView(), R.id.et);
        if(TextUtils.isEmpty(EditText.getText().toString())) {
            ToastUtils.showToast("请证填写证书名称");

            return;
        }
        // Length is counted in chars, so a three-character Chinese name passes and a
        // seven-character one fails.
        if(EditText.getText().toString().length() < 2 || EditText.getText().toString().length() > 6) {
            ToastUtils.showToast("请证填写2~6个字数的证书名称");

            return;
        }
        String certificateLevel;
        RadioButton rb1 = (RadioButton) ViewUtils.findViewCached(getContentView(),R.id.rb_1);
        RadioButton rb2 = (RadioButton) ViewUtils.findViewCached(getContentView(),R.id.rb_2);
        RadioButton rb3 = (RadioButton) ViewUtils.findViewCached(getContentView(),R.id.rb_3);
        if (rb1.isChecked()) {
            certificateLevel = "CER_NAT";
        } else if (rb2.isChecked()) {
            certificateLevel = "CER_PRO";
        } else if (rb3.isChecked()) {
            certificateLevel = "CER_SCH";
        } else {
            ToastUtils.showToast("请选择证书类型");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        Map<String, File> files = new HashMap<String, File>();

        // With no picked image the files map stays empty and the post carries only the JSON
        // fields.
        if (!TextUtils.isEmpty(imagePath)) {
            files.put("files", new File(imagePath));
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("token", UserCache.getInstance().getValue().getToken());
            if (certificateId != -1) {
                jsonObject.put("certificateId", certificateId);
            }
            jsonObject.put("certificateLevel", certificateLevel);
            jsonObject.put("certificateName", EditText.getText().toString());

            // All fields go as one JSON string under the "params" form key; on a JSONException the
            // key is missing and the request is still sent.
            params.put("params", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Button button = (Button) ViewUtils.findViewCached(getContentView(), R.id.bt_submit);
        // The button is disabled before the request so it cannot be sent twice, and it is handed
        // to CertificateSubmitCallback.
        button.setEnabled(false);

        ApiClient.getInstance().postFile(baseUrl + "uploadUserCertificate", params, files, new CertificateSubmitCallback(this, button));
    }
}
