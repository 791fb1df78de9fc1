/*
 * Fills DreamCreateContentActivity's form from a server reply that describes an existing dream.
 * onSuccess parses the "dreamInfo" object into the activity's userSession. Only when that yields a
 * value does it switch the video controls, set the subtitles of the first three form rows, copy
 * period, video, cover and persistent id into activity fields, fill the three text boxes and set
 * the checkbox. onFinish only dismisses the shared progress dialog.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.model2.DreamInfoParser;
import com.teldalix.daokoudai.daokoujihua.model2.DreamItem;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class DreamDetailCallback extends ResponseCallback {
    final DreamCreateContentActivity dreamActivity;

    DreamDetailCallback(DreamCreateContentActivity activity) {
        this.dreamActivity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast assumes the reply is a JSONObject; any other type throws ClassCastException
        // before the try block is reached.
        JSONObject json = (JSONObject) result;
        try {
            // If "dreamInfo" is missing or malformed, userSession is cleared and an error is shown.
            dreamActivity.userSession = DreamInfoParser.parse(json.getJSONObject("dreamInfo"));
        } catch (JSONException e) {
            e.printStackTrace();
            dreamActivity.userSession = null;
            Toast.makeText(dreamActivity, "加载失败", Toast.LENGTH_SHORT).show();
        }
        // When userSession is null the whole block is skipped, so the form keeps whatever it
        // showed before.
        if (dreamActivity.userSession != null) {
            Button btVideo = (Button) ViewUtils.findViewCached(dreamActivity.getContentView(), R.id.bt_video);
            VideoView vvVideo = (VideoView) ViewUtils.findViewCached(dreamActivity.getContentView(), R.id.vv_video);
            ImageView ivPlay = (ImageView) ViewUtils.findViewCached(dreamActivity.getContentView(), R.id.iv_play);
            ImageView ivPlayCover = (ImageView) ViewUtils.findViewCached(dreamActivity.getContentView(), R.id.iv_play_cover);
            ImageView ivPlayCancel = (ImageView) ViewUtils.findViewCached(dreamActivity.getContentView(), R.id.iv_play_cancel);

            // TextUtils.isEmpty counts both null and "" as having no video, and that case takes
            // the else branch, which shows only btVideo.
            if (!TextUtils.isEmpty(dreamActivity.userSession.getVideoPath())) {
                btVideo.setVisibility(View.GONE);
                vvVideo.setVisibility(View.GONE);
                ivPlay.setVisibility(View.VISIBLE);
                ivPlayCover.setVisibility(View.VISIBLE);
                ivPlayCancel.setVisibility(View.VISIBLE);

                // ivPlay gets the cover picture, with ic_play_bg passed as its drawable.
                ImageDisplay.display(ivPlay, dreamActivity.userSession.getVideoPic(), R.drawable.ic_play_bg);
            } else {
                btVideo.setVisibility(View.VISIBLE);
                // vvVideo is hidden in both branches, so the video view itself never appears when
                // the details load.
                vvVideo.setVisibility(View.GONE);
                ivPlay.setVisibility(View.GONE);
                ivPlayCover.setVisibility(View.GONE);
                ivPlayCancel.setVisibility(View.GONE);
            }

            // Rows are addressed by position (0 type, 1 amount, 2 period), so formItems needs at
            // least three entries; DreamItem.toTypeName turns the type code into the text shown.
            dreamActivity.formItems.get(0).setSubtitle(DreamItem.toTypeName(dreamActivity.userSession.getDreamType()));
            dreamActivity.formItems.get(1).setSubtitle(dreamActivity.userSession.getAmount());
            // Example: a due time of 12 shows as "12个月", and loanPeriod below is set to the same
            // string.
            dreamActivity.formItems.get(2).setSubtitle(dreamActivity.userSession.getDueTime() + "个月");
            // The loaded period, video, cover and persistent id are kept, so saving without a new
            // video sends them again.
            dreamActivity.loanPeriod = dreamActivity.userSession.getDueTime() + "个月";
            dreamActivity.videoPath = dreamActivity.userSession.getVideoPath();
            dreamActivity.videoPic = dreamActivity.userSession.getVideoPic();
            dreamActivity.persistentId = dreamActivity.userSession.getPersistentId();
            // A single notifyDataSetChanged after all three subtitle changes redraws the list
            // once.
            dreamActivity.formAdapter.notifyDataSetChanged();

            ((EditText) ViewUtils.findViewCached(dreamActivity.getContentView(), R.id.et_right_short)).setText(dreamActivity.userSession.getShortDescription());
            ((EditText) ViewUtils.findViewCached(dreamActivity.getContentView(), R.id.et_right_long)).setText(dreamActivity.userSession.getDreamDescription());
            ((EditText) ViewUtils.findViewCached(dreamActivity.getContentView(), R.id.et_right_source)).setText(dreamActivity.userSession.getRepayFrom());

            CheckBox checkBox = (CheckBox) ViewUtils.findViewCached(dreamActivity.getContentView(), R.id.cb_accept);
            // Only the exact, case-sensitive value "ALL" checks the box; any other value clears
            // it, so a check left from earlier does not survive a reload.
            if (dreamActivity.userSession.getVideoVisitAuthority().equals("ALL")) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
    }

    @Override
    public void onFinish(boolean success) {
        // The dialog is dismissed whatever the success flag says.
        DialogHelper.dismissProgress();
    }
}
