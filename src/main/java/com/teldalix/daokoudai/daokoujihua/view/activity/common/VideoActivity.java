/*
 * Offers recording a video or picking one from the gallery, and returns the chosen file's path to
 * the caller as "video_path". afterCreate wires four dialog-style buttons to listener objects. For
 * a recording, onActivityResult answers straight from videoUri. A picked video's content Uri is
 * turned into a file Uri and accepted only if it lasts 10 to 30 seconds. videoUri is saved and
 * restored, so it survives recreation while another screen is in front.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.MediaUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.storage.file.StorageUtils;

import java.io.File;

public class VideoActivity extends BaseActivity {

    /**
     * Package-visible, so listeners given this activity can reach it; for request 104 the path is
     * read from this field, not from the returned data, so it must be set before recording starts.
     */
    Uri videoUri;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_video);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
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

        header.setOnClickListener(new VideoActivityCancelListener(this));
        btn1.setOnClickListener(new VideoActivityRecordListener(this));
        btn2.setOnClickListener(new VideoActivityOpenListener(this));
        btn3.setOnClickListener(new VideoActivityBackListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 104://拍摄
                // Only RESULT_OK returns a path; a cancel leaves this activity open.
                if(resultCode == Activity.RESULT_OK) {
                        Intent intent = new Intent();
                        intent.putExtra("video_path", videoUri.getPath());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                }
                break;
            case 105://从本地上传
                if(resultCode == Activity.RESULT_OK && data != null) {
                    videoUri = data.getData();
                    // The gallery answers with a content:// Uri; the file behind it is its media DATA column.
                    if(videoUri != null && "content".equals(videoUri.getScheme()))
                        videoUri = Uri.fromFile(new File(StorageUtils.getFilePathFromUri(this, videoUri)));
                    // A null Uri from the gallery ends the handling without any message.
                    if(videoUri != null) {
                        int videoDuration = MediaUtils.getDurationSeconds(videoUri.getPath());
                        // The bounds are inclusive whole seconds: 10 and 30 are accepted, while 9
                        // or 31 show the toast and keep the activity open so another video can be
                        // picked.
                        if(videoDuration <= 30 && videoDuration >= 10) {
                            Intent intent = new Intent();
                            intent.putExtra("video_path", videoUri.getPath());
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else
                            ToastUtils.showToast("请选择时长在10~30秒以内的视频上传");
                    }
                }
                break;
        }
    }
}
