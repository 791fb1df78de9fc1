/*
 * Lets the user record or pick a short video, then uploads it through the Qiniu SDK and a cover
 * frame to the server. After a recording, or a picked video that passes the duration check,
 * requestUploadToken posts the user's token to getQiNiuUpLoadToken, and VideoUploadTokenCallback
 * gets the answer. uploadVideo needs uploadKey set and sends the file through UploadHelper with
 * progress and completion listeners. uploadCover saves a frame of the video as an image and posts
 * it to uploadPicture. Each network step first requires a logged-in user in UserCache.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.base.UploadHelper;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.MediaUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.core.util.text.ValidationUtils;
import com.teldalix.daokoudai.daokoujihua.storage.file.MediaPaths;
import com.teldalix.daokoudai.daokoujihua.storage.file.StorageUtils;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoUploadActivity extends BaseActivity {

    /**
     * Package-visible, so the callback and listener objects given this activity can read and set
     * them; uploadVideo refuses to run while uploadKey is empty.
     */
    String uploadKey, uploadedVideoUrl, uploadedCoverUrl;
    /**
     * coverUri is replaced with a new image Uri on every uploadCover call.
     */
    Uri videoUri, coverUri;

    @Override
    protected void initViews() {
        super.initViews();
        // Uses the same layout as VideoActivity, hence the same four button ids looked up in
        // afterCreate.
        setContentView(R.layout.activity_video);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        // Only videoUri is kept across recreation; uploadKey and the uploaded addresses are not.
        outState.putParcelable("video_uri", videoUri);
    }

    @Override
    protected void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        videoUri = savedState.getParcelable("video_uri");
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        TextView header = (TextView) ViewUtils.findViewCached(getContentView(), R.id.dialog_blank_btn);
        TextView btn1 = (TextView) ViewUtils.findViewCached(getContentView(), R.id.dialog_top_btn);
        TextView btn2 = (TextView) ViewUtils.findViewCached(getContentView(), R.id.dialog_mid_btn);
        TextView btn3 = (TextView) ViewUtils.findViewCached(getContentView(), R.id.dialog_bottom_btn);

        header.setOnClickListener(new VideoUploadActivityCancelListener(this));
        btn1.setOnClickListener(new VideoUploadActivityRecordListener(this));
        btn2.setOnClickListener(new VideoUploadActivityOpenListener(this));
        btn3.setOnClickListener(new VideoUploadCancelListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 104://拍摄
                // A finished recording goes straight to the token request; videoUri is expected to
                // already point at the recorded file.
                if(resultCode == Activity.RESULT_OK) {
                        requestUploadToken();
                }
                break;
            case 105://从本地上传
                if(resultCode == Activity.RESULT_OK && data != null) {
                    videoUri = data.getData();
                    // The gallery answers with a content:// Uri; the file behind it is its media DATA column.
                    if(videoUri != null && "content".equals(videoUri.getScheme()))
                        videoUri = Uri.fromFile(new File(StorageUtils.getFilePathFromUri(this, videoUri)));
                    if(videoUri != null) {
                        int videoDuration = MediaUtils.getDurationSeconds(videoUri.getPath());
                        // The same inclusive 10 to 30 second window as VideoActivity, but a
                        // passing video starts the token request instead of returning a path.
                        if(videoDuration <= 30 && videoDuration >= 10) {
                            requestUploadToken();
                        } else
                            ToastUtils.showToast("请选择时长在10~30秒以内的视频上传");
                    }
                }
                break;
        }
    }

    private void requestUploadToken() {
        if(UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        JSONObject paramsJson = new JSONObject();
        try {
            // The user's token is sent inside a JSON string in the "params" form field.
            paramsJson.put("token", UserCache.getInstance().getValue().getToken());
            params.put("params", paramsJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // baseUrl is inherited from BaseActivity, and the token response goes to
        // VideoUploadTokenCallback.
        ApiClient.getInstance().post(baseUrl + "getQiNiuUpLoadToken",
                params, new VideoUploadTokenCallback(this));
    }

    final void uploadVideo() {
        if(UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            return;
        }

        // An empty uploadKey stops the upload with a wait message; the token step has to fill it
        // first.
        if(TextUtils.isEmpty(uploadKey)) {
            ToastUtils.showToast("请暂缓上传");
            return;
        }

        // Stops on a null or blank video Uri, for example after recreation from a state without
        // one.
        if(videoUri == null || TextUtils.isEmpty(videoUri.getPath())) {
            ToastUtils.showToast("请重新拍摄或选择视频上传");
            return;
        }

        File videoToUpload = StorageUtils.uriToFile(videoUri);
        // The progress dialog stays up while the upload runs; this method never dismisses it.
        DialogHelper.showProgress(activity, getString(R.string.doing));
        // The file is stored under a name of its own, as the other video screens name theirs; the completion reports that key.
        UploadHelper.getInstance(null).upload(videoToUpload, ValidationUtils.buildMp4FileName(UserCache.getInstance().getValue().getToken()), uploadKey,
                new VideoUploadCompleteListener(this),
                new com.qiniu.android.storage.UploadOptions(null, "video/mp4", false, new VideoUploadProgressListener(this), null));

    }

    final void uploadCover() {
        if(UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            return;
        }

        coverUri = MediaPaths.newCommonImageUri();
        // One frame of the video is written to coverUri's path, and that file is what gets
        // uploaded below.
        ImageUtils.saveVideoFrame(videoUri.getPath(), coverUri.getPath(), 1);
        Map<String, String> params = new HashMap<String, String>();
        Map<String, File> files = new HashMap<String, File>();
        files.put("files", StorageUtils.uriToFile(coverUri));

        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("token", UserCache.getInstance().getValue().getToken());
            params.put("params", paramsJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The cover goes to uploadPicture as "files", with the token in "params", and
        // VideoUploadResultCallback handles the reply.
        ApiClient.getInstance().postFile(baseUrl + "uploadPicture",
                params, files, new VideoUploadResultCallback(this));
    }
}
