/*
 * A picker that takes a photo or picks one from the album, crops it to imgSize, then either
 * uploads it or returns its local path. Intent extras set auto-upload, the upload target,
 * key/value parameters and crop size. saveState keeps these and both URIs so the steps can
 * continue after the activity is recreated. onActivityResult chains the steps: a capture or album
 * result starts a crop into a fresh outputUri, and the crop result starts the upload or returns
 * the path. WindowUploadCallback finishes with the upload outcome.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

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

public class WindowActivity extends BaseActivity{
    /**
     * inputUri is the crop source: either the camera's target, set by WindowCaptureListener, or
     * the URI the album returns. outputUri is the crop destination, which WindowUploadCallback
     * reads. Both are package-private for that reason.
     */
    Uri inputUri, outputUri;
    private boolean autoUpload = true;
    private String uploadUrl;
    private ArrayList<String> imgParams;
    private int imgSize;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.window_select_three);
    }

    @Override
    protected void initData() {
        super.initData();
        // Without extras, auto-upload is on and the crop size is 160. The img_url extra is used as
        // the POST target for the upload, not as an image link.
        autoUpload = getIntent().getBooleanExtra("is_auto_upload", true);
        uploadUrl = getIntent().getStringExtra("img_url");
        imgParams = getIntent().getStringArrayListExtra("img_params");
        imgSize = getIntent().getIntExtra("img_size", 160);
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putBoolean("is_auto_upload", autoUpload);
        outState.putString("img_url", uploadUrl);
        outState.putStringArrayList("img_params", imgParams);
        outState.putInt("img_size", imgSize);
        // The URIs are saved so that a result arriving after recreation still finds its crop
        // source and destination.
        outState.putParcelable("input_uri", inputUri);
        outState.putParcelable("output_uri", outputUri);
    }

    @Override
    protected void restoreState(Bundle state) {
        super.restoreState(state);
        // These keys are always written by saveState, so the intent defaults of true and 160 do
        // not apply on restore.
        autoUpload = state.getBoolean("is_auto_upload");
        uploadUrl = state.getString("img_url");
        imgParams = state.getStringArrayList("img_params");
        imgSize = state.getInt("img_size");
        inputUri = state.getParcelable("input_uri");
        outputUri = state.getParcelable("output_uri");
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        TextView qxTv = (TextView) ViewUtils.findView(getContentView(), R.id.dialog_blank_btn);
        TextView qxXcTv = (TextView) ViewUtils.findView(getContentView(), R.id.dialog_top_btn);
        TextView qxXjTv = (TextView) ViewUtils.findView(getContentView(), R.id.dialog_mid_btn);
        TextView qxShkTv = (TextView) ViewUtils.findView(getContentView(), R.id.dialog_bottom_btn);
        // The blank-area button cancels and the bottom button closes, and both return -25. The top
        // button starts the camera and the middle button opens the album.
        qxTv.setOnClickListener(new WindowCancelListener(this));
        qxXcTv.setOnClickListener(new WindowCaptureListener(this));
        qxXjTv.setOnClickListener(new WindowAlbumListener(this));
        qxShkTv.setOnClickListener(new WindowCloseListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // The photo is read from the inputUri that WindowCaptureListener set, so this
                // branch does not use data.
                if (resultCode == RESULT_OK) {
                    outputUri = MediaPaths.newCaptureImageUri();
                    ImageCropUtil.cropImage(WindowActivity.this, inputUri, outputUri, imgSize);
                }
                break;
            case 102:
                if (resultCode == RESULT_OK && data != null) {
                    // The album's URI replaces inputUri, and it is then cropped the same way as a
                    // camera photo.
                    inputUri = data.getData();
                    outputUri = MediaPaths.newCaptureImageUri();
                    ImageCropUtil.cropImage(WindowActivity.this, inputUri, outputUri, imgSize);
                }
                break;
            case 103:
                if (resultCode == RESULT_OK && data != null) {
                    // The cropped file is at outputUri. It is either uploaded or returned as a
                    // path only. A result other than RESULT_OK, in this or any branch, leaves the
                    // picker open.
                    if (autoUpload)
                        uploadImage();
                    else {
                        Intent intent = new Intent();
                        intent.putExtra("img_path", outputUri.getPath());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
        }
    }


    //上传图片
    private void uploadImage() {
        // Without a cached user, the upload is skipped with a login toast and the activity stays
        // open.
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
        } else {
            Map<String, String> params = new HashMap<>();
            Map<String, File> fileParams = new HashMap<>();
            fileParams.put("files", StorageUtils.uriToFile(outputUri));
            JSONObject json = new JSONObject();
            try {
                // imgParams holds alternating keys and values: ["a","1","b","2"] gives
                // {"a":"1","b":"2"}. Integer division drops a trailing unpaired item, so 5 items
                // make 2 pairs.
                for (int i = 0; i < imgParams.size() / 2; i ++) {
                    json.put(imgParams.get(i * 2), imgParams.get(i * 2 + 1));
                }
                // All pairs go to the server as one JSON string in the "params" field. If a put
                // fails, the request is still sent, without this field.
                params.put("params", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The reply arrives later in WindowUploadCallback, which finishes this activity with
            // the result.
            ApiClient.getInstance().postFile(uploadUrl, params, fileParams,
                    new WindowUploadCallback(WindowActivity.this));

        }
    }
}
