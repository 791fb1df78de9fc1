/*
 * Lets the user take or pick a photo, crops it at a requested size, then either uploads it or
 * hands the cropped file's path back to the caller. Options come from intent extras in initData.
 * They survive recreation through saveState and restoreState, together with the two Uris that link
 * the steps. afterCreate wires four dialog-style buttons to listener objects. onActivityResult
 * chains a capture or gallery pick into a crop, and a finished crop into uploadImage or a result.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.ImageCropUtil;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.storage.file.MediaPaths;
import com.teldalix.daokoudai.daokoujihua.storage.file.StorageUtils;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageActivity extends BaseActivity {

    /**
     * inputUri is the crop source and outputUri the crop destination; both must outlive the
     * camera, gallery and crop screens, which is why saveState keeps them.
     */
    Uri inputUri, outputUri;
    /**
     * When false, the cropped image goes back to the caller instead of being uploaded.
     */
    private boolean autoUpload = true;
    private String uploadUrl;
    /**
     * Flat list read as key, value, key, value when the upload's JSON is built.
     */
    private ArrayList<String> uploadParams;
    private int imageSize;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_image);
    }

    @Override
    protected void initData() {
        super.initData();
        autoUpload = getIntent().getBooleanExtra("is_auto_upload", true);
        uploadUrl = getIntent().getStringExtra("img_url");
        uploadParams = getIntent().getStringArrayListExtra("img_params");
        // Defaults: auto upload is on and the size is 160 when the extras are absent.
        imageSize = getIntent().getIntExtra("img_size", 160);
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putBoolean("is_auto_upload", autoUpload);
        outState.putString("img_url", uploadUrl);
        outState.putStringArrayList("img_params", uploadParams);
        outState.putInt("img_size", imageSize);
        outState.putParcelable("input_uri", inputUri);
        outState.putParcelable("output_uri", outputUri);
    }

    @Override
    protected void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        // These reads fall back to Bundle defaults (false, null, 0) for missing keys, but
        // saveState writes every key unconditionally, so the saved values come back.
        autoUpload = savedState.getBoolean("is_auto_upload");
        uploadUrl = savedState.getString("img_url");
        uploadParams = savedState.getStringArrayList("img_params");
        imageSize = savedState.getInt("img_size");
        inputUri = savedState.getParcelable("input_uri");
        outputUri = savedState.getParcelable("output_uri");
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        TextView header = (TextView) ViewUtils.findViewCached(getContentView(), R.id.dialog_blank_btn);
        TextView btn1 = (TextView) ViewUtils.findViewCached(getContentView(), R.id.dialog_top_btn);
        TextView btn2 = (TextView) ViewUtils.findViewCached(getContentView(), R.id.dialog_mid_btn);
        TextView btn3 = (TextView) ViewUtils.findViewCached(getContentView(), R.id.dialog_bottom_btn);

        header.setOnClickListener(new ImageCancelListener(this));
        btn1.setOnClickListener(new ImageCaptureListener(this));
        btn2.setOnClickListener(new ImageAlbumListener(this));
        btn3.setOnClickListener(new ImageCloseListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Camera returned: the photo is expected at inputUri, which must be set before the
            // camera is launched; a fresh outputUri receives the crop.
            case 101://拍照
                if(resultCode == Activity.RESULT_OK) {
                    outputUri = MediaPaths.newCaptureImageUri();
                    ImageCropUtil.cropImage(this, inputUri, outputUri, imageSize);
                }
                break;
            case 102://本地上传
                // Gallery returned: the picked Uri becomes the crop source; a cancel or null data
                // leaves both Uris unchanged.
                if(resultCode == Activity.RESULT_OK && data != null) {
                    inputUri = data.getData();
                    outputUri = MediaPaths.newCaptureImageUri();
                    ImageCropUtil.cropImage(this, inputUri, outputUri, imageSize);
                }
                break;
            case 103://裁剪
                // Crop finished: the image is read from outputUri, not from data; data is only
                // checked for null.
                if(resultCode == Activity.RESULT_OK && data != null) {
                    if(autoUpload)
                        uploadImage();
                    else {
                        Intent intent = new Intent();
                        // The caller receives the local path of the cropped image under
                        // "img_path".
                        intent.putExtra("img_path", outputUri.getPath());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
                break;
        }
    }

    private void uploadImage() {
        // Upload needs a logged-in user; otherwise a toast appears and nothing is sent.
        if(UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        Map<String, File> files = new HashMap<String, File>();
        files.put("files", StorageUtils.uriToFile(outputUri));

        JSONObject paramsJson = new JSONObject();
        try {
            // Pairs are taken by index: ["a","1","b","2","c"] has size 5, and 5/2 gives 2 pairs,
            // producing {"a":"1","b":"2"}; an odd trailing key is dropped.
            for(int i = 0; i < uploadParams.size()/2; i++) {
                paramsJson.put(uploadParams.get(i*2), uploadParams.get(i*2 + 1));
            }
            // The JSON travels as one form field named "params", next to the cropped file under
            // "files".
            params.put("params", paramsJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // ImageUploadCallback is given this activity and handles the server's answer.
        ApiClient.getInstance().postFile(uploadUrl, params, files, new ImageUploadCallback(this));
    }

}
