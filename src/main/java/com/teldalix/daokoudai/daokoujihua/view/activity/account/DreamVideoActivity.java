/*
 * Lets a logged-in user attach a video to the dream whose id arrives in the "id" extra. Tapping
 * bt_video opens VideoActivity; its returned path becomes videoUri, a frame is saved as the cover
 * image, and preview views replace the button. Submit posts the user token to getQiNiuUpLoadToken
 * with a callback that receives this activity. The package-visible methods submitVideo,
 * uploadVideoToQiniu and uploadCoverPicture are not called within this class; each one refuses to
 * run until the fields it reads are set.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.VideoView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.view.activity.common.VideoActivity;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DreamVideoActivity extends com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity
{
    /**
     * Read from the "id" extra in initData. It is the only value saveState and restoreState carry
     * across recreation; the chosen video and the upload fields are not saved.
     */
    private String dreamId;

    /**
     * Set from the picker result and cleared by the cancel icon; playVideo, requestUploadToken and
     * uploadVideoToQiniu all read the video from it.
     */
    private Uri videoUri;
    /**
     * A fresh image location is created for each picked video. The extracted frame is written
     * there, shown in iv_play, and read by uploadCoverPicture; cancel leaves it set.
     */
    private Uri coverUri;

    /**
     * Package-visible and never assigned in this class; uploadVideoToQiniu passes it to the
     * uploader as the upload token and stops with a toast while it is empty.
     */
    String fileKey;
    String persistentId;
    /**
     * videoPath and coverPicPath are only set to null here, by the cancel icon; submitVideo needs
     * both, plus persistentId, to be non-empty.
     */
    String videoPath;
    String coverPicPath;

    @Override
    protected void initViews()
    {
        super.initViews();

        setContentView(R.layout.activity_dream_video);
    }

    @Override
    protected void initData()
    {
        super.initData();

        dreamId = getIntent().getStringExtra("id");
    }

    @Override
    protected void saveState(Bundle map)
    {
        super.saveState(map);

        map.putString("id", dreamId);
    }

    @Override
    protected void restoreState(Bundle map)
    {
        super.restoreState(map);

        dreamId = map.getString("id");
    }

    @Override
    protected void readArguments()
    {
        super.readArguments();

        Button bt_submit = (Button) com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils.findViewCached(getContentView(), R.id.bt_submit);
        // Submit stays disabled until a video result arrives; onActivityResult enables it and the
        // cancel icon disables it again.
        bt_submit.setEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        Button bt_video = (Button) com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils.findViewCached(getContentView(), R.id.bt_video);
        VideoView vv_video = (VideoView) com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils.findViewCached(getContentView(), R.id.vv_video);
        ImageView iv_play = (ImageView) com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils.findViewCached(getContentView(), R.id.iv_play);
        ImageView iv_play_cover = (ImageView) com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils.findViewCached(getContentView(), R.id.iv_play_cover);
        ImageView iv_play_cancel = (ImageView) com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils.findViewCached(getContentView(), R.id.iv_play_cancel);
        Button bt_submit = (Button) com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils.findViewCached(getContentView(), R.id.bt_submit);

        switch (requestCode)
        {
            // Request code 20 matches the one bt_video uses to start VideoActivity; results for
            // any other code are ignored.
            case 20:
                {
                    if (resultCode == RESULT_OK)
                    {
                        // The picker returns a plain file path, so getPath() on the parsed Uri
                        // gives that path back for frame extraction and the later file conversion.
                        videoUri = Uri.parse(data.getStringExtra("video_path"));
                        coverUri = com.teldalix.daokoudai.daokoujihua.storage.file.MediaPaths.newCommonImageUri();

                        // 从视频中截取封面图
                        com.teldalix.daokoudai.daokoujihua.common.image.ImageUtils.saveVideoFrame(videoUri.getPath(), coverUri.getPath(), 1);

                        bt_video.setVisibility(View.GONE);

                        // The VideoView itself stays hidden; the preview is the extracted frame in
                        // iv_play, with iv_play_cover for playback and iv_play_cancel to discard.
                        vv_video.setVisibility(View.GONE);

                        iv_play.setVisibility(View.VISIBLE);

                        iv_play_cover.setVisibility(View.VISIBLE);
                        iv_play_cancel.setVisibility(View.VISIBLE);

                        // The bitmap is decoded from the file just written above, so the frame
                        // must be saved before this line runs.
                        iv_play.setImageBitmap(com.teldalix.daokoudai.daokoujihua.common.image.ImageUtils.decodeFile(coverUri.getPath()));

                        bt_submit.setEnabled(true);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        Button bt_video = (Button) com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils.findViewCached(getContentView(), R.id.bt_video);
        VideoView vv_video = (VideoView) com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils.findViewCached(getContentView(), R.id.vv_video);
        ImageView iv_play = (ImageView) com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils.findViewCached(getContentView(), R.id.iv_play);
        ImageView iv_play_cover = (ImageView) com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils.findViewCached(getContentView(), R.id.iv_play_cover);
        ImageView iv_play_cancel = (ImageView) com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils.findViewCached(getContentView(), R.id.iv_play_cancel);
        Button bt_submit = (Button) com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils.findViewCached(getContentView(), R.id.bt_submit);

        switch (v.getId())
        {
            case R.id.actionbar_left:
                {
                    finish();
                }
                break;

            case R.id.bt_video:
                {
                    Intent intent = new Intent();
                    intent.setClass(activity, VideoActivity.class);
                    startActivityForResult(intent, 20);
                }
                break;

            case R.id.iv_play_cover:
                {
                    playVideo();
                }
                break;

            case R.id.iv_play_cancel:
                {
                    // Reverses the view changes made on a successful pick. persistentId, fileKey
                    // and coverUri keep their values; a new pick overwrites coverUri.
                    bt_video.setVisibility(View.VISIBLE);

                    vv_video.setVisibility(View.GONE);

                    iv_play.setVisibility(View.GONE);

                    iv_play_cover.setVisibility(View.GONE);
                    iv_play_cancel.setVisibility(View.GONE);

                    videoUri = null;
                    videoPath = null;
                    coverPicPath = null;

                    bt_submit.setEnabled(false);
                }
                break;

            case R.id.bt_submit:
                {
                    requestUploadToken();
                }
                break;
        }
    }

    private void playVideo()
    {
        // After cancel videoUri is null, so tapping the preview does nothing.
        if (videoUri != null)
        {
            com.teldalix.daokoudai.daokoujihua.common.util.ImageCropUtil.showPreview(activity, videoUri.getPath());
        }
    }

    /**
     * Final step: posts the dream id, the video path, persistentId, the cover picture path and the
     * visibility choice to uploadVideo as one JSON string under the "params" key.
     */
    final void submitVideo()
    {
        if (UserCache.getInstance().getValue() == null)
        {
            com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils.showToast("请先登录！");

            return;
        }

        // Any empty value stops the post with a "please redo the operation" toast, e.g. when
        // persistentId was never filled in.
        if (TextUtils.isEmpty(dreamId) || TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(persistentId) || TextUtils.isEmpty(coverPicPath))
        {
            com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils.showToast("请重新操作！");

            return;
        }

        CheckBox cb_accept = (CheckBox) com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils.findViewCached(getContentView(), R.id.cb_accept);

        Map<String, String> params = new HashMap<>();

        JSONObject json = new JSONObject();

        try
        {
            json.put("token", UserCache.getInstance().getValue().getToken());
            json.put("dreamId", dreamId);
            json.put("actionType", "UPDATE");
            json.put("videoPath", videoPath);
            json.put("persistentId", persistentId);
            json.put("videoPic", coverPicPath);
            // A checked cb_accept makes the video visible to "ALL"; unchecked limits it to
            // "TEACHER".
            json.put("videoVisitAuthority", cb_accept.isChecked() ? "ALL" : "TEACHER");

            params.put("params", json.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper.showProgress(activity, getString(R.string.doing));

        com.teldalix.daokoudai.daokoujihua.core.net.ApiClient.getInstance().post(baseUrl + "uploadVideo", params, new DreamVideoUploadCallback(this));
    }

    /**
     * Runs on submit: checks login and that a video was picked, then posts only the user token as
     * JSON and shows a progress dialog until DreamVideoTokenCallback handles the reply.
     */
    private void requestUploadToken()
    {
        if (UserCache.getInstance().getValue() == null)
        {
            com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils.showToast("请先登录");

            return;
        }

        if (videoUri == null)
        {
            com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils.showToast("请先上传视频！");

            return;
        }

        Map<String, String> params = new HashMap<>();

        JSONObject json = new JSONObject();

        try
        {
            json.put("token", UserCache.getInstance().getValue().getToken());

            params.put("params", json.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper.showProgress(activity, getString(R.string.doing));

        com.teldalix.daokoudai.daokoujihua.core.net.ApiClient.getInstance().post(baseUrl + "getQiNiuUpLoadToken", params, new DreamVideoTokenCallback(this));
    }

    /**
     * Sends the picked video file to Qiniu. The object key comes from the user token, while
     * fileKey serves as the upload token.
     */
    final void uploadVideoToQiniu()
    {
        if (UserCache.getInstance().getValue() == null)
        {
            com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils.showToast("请先登录");

            return;
        }

        if (TextUtils.isEmpty(fileKey))
        {
            com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils.showToast("请暂缓上传");

            return;
        }

        File file = com.teldalix.daokoudai.daokoujihua.storage.file.StorageUtils.uriToFile(videoUri);

        // The object name is derived from the user token by buildMp4FileName; the separate token
        // variable is what authorizes the upload.
        String key = com.teldalix.daokoudai.daokoujihua.core.util.text.ValidationUtils.buildMp4FileName(UserCache.getInstance().getValue().getToken());
        String token = fileKey;

        String mimeType = "video/mp4";
        boolean checkCrc = false;
        // Uses the Qiniu UploadOptions constructor: no extra parameters, an MP4 MIME type, CRC
        // checking off, progress reported to DreamVideoProgressListener, and no cancellation
        // signal.
        com.qiniu.android.storage.UploadOptions uploadOptions = new com.qiniu.android.storage.UploadOptions(null, mimeType, checkCrc, new DreamVideoProgressListener(this), null);

        com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper.showProgress(activity, getString(R.string.doing));

        // Completion goes to DreamVideoQiniuCompleteListener, which receives this activity.
        com.teldalix.daokoudai.daokoujihua.common.base.UploadHelper.getInstance(null).upload(file, key, token, new DreamVideoQiniuCompleteListener(this), uploadOptions);
    }

    /**
     * Uploads the extracted cover frame as a multipart part named "files", with the token JSON
     * under "params", to uploadPicture; DreamVideoUrlCallback receives the reply.
     */
    final void uploadCoverPicture()
    {
        if (UserCache.getInstance().getValue() == null)
        {
            com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils.showToast("请先登录");

            return;
        }

        Map<String, String> params = new HashMap<>();

        Map<String, File> files = new HashMap<>();

        File file = com.teldalix.daokoudai.daokoujihua.storage.file.StorageUtils.uriToFile(coverUri);

        files.put("files", file);

        JSONObject json = new JSONObject();

        try
        {
            json.put("token", UserCache.getInstance().getValue().getToken());

            params.put("params", json.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper.showProgress(activity, getString(R.string.doing));

        com.teldalix.daokoudai.daokoujihua.core.net.ApiClient.getInstance().postFile(baseUrl + "uploadPicture", params, files, new DreamVideoUrlCallback(this));
    }
}
