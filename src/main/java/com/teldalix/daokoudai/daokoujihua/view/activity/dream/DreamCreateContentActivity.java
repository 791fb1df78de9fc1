/*
 * A form screen for creating or editing a dream loan request: three tappable rows (type, amount,
 * period), three text fields, an optional recorded video and a submit button. initData or
 * restoreState reads the dream id and amount cap, then refresh builds the rows, binds the list,
 * builds three wheel pickers that share one PopupWindow, and fills the repayment summary from
 * loanAmount and loanPeriod; only after that does loadDream fetch an existing dream. On submit, a
 * form without a recorded video goes straight to submitDream, while one with a video starts with
 * requestUploadToken. uploadVideo, uploadPicture, submitDream and refreshLoanSummary are
 * package-private, so the listener and callback classes built here with this activity can reach
 * them.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import antistatic.spinnerwheel.AbstractWheel;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.core.util.text.ValidationUtils;
import com.teldalix.daokoudai.daokoujihua.storage.file.MediaPaths;
import com.teldalix.daokoudai.daokoujihua.storage.file.StorageUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.common.user.ActionItem;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.base.UploadHelper;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ImageCropUtil;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.model2.DreamInfoParser;
import com.teldalix.daokoudai.daokoujihua.model2.DreamItem;
import com.teldalix.daokoudai.daokoujihua.view.adapter.common.DoubleTextWheelAdapter;
import com.teldalix.daokoudai.daokoujihua.view.adapter.common.SettingBarAdapter;
import com.teldalix.daokoudai.daokoujihua.view.activity.common.VideoActivity;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DreamCreateContentActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Id of the dream being edited, read from the "id" extra or saved state; when empty, loadDream
     * fetches nothing.
     */
    private String dreamId;
    /**
     * Upper bound for the amount wheel, read from the "amount" extra; it must be set before
     * refresh, because buildAmountDialog reads it, and it must be digits or empty, since parseInt
     * throws on anything else.
     */
    private String amountValue;
    /**
     * Current amount as text; refreshLoanSummary parses it with Integer.valueOf, so it must stay a
     * plain integer string.
     */
    String loanAmount = "1000";
    /**
     * Current period label; code strips its last two characters ("个月"), so "3个月" becomes 3 for the
     * summary and the submitted dueTime.
     */
    String loanPeriod = "3个月";
    /**
     * Default type label, equal to the first entry of wheelTypes.
     */
    String loanType = "专业技能";
    /**
     * Loaded dream data; previewVideo falls back to its video path when nothing new was recorded.
     */
    DreamInfoParser userSession;
    List<ActionItem> formItems;
    SettingBarAdapter formAdapter;
    /**
     * One popup shared by the three pickers; each show method swaps in its own content view before
     * showing it.
     */
    PopupWindow popupWindow;
    private View typeDialogView;
    private View amountDialogView;
    private View timeDialogView;
    private Uri videoUri;
    private Uri coverUri;
    /**
     * Upload token; uploadVideo refuses to start while it is empty.
     */
    String videoKey;
    /**
     * These three values are sent as-is by submitDream, so whatever they hold at submit time goes
     * to the server.
     */
    String persistentId;
    String videoPath;
    String videoPic;

    @Override
    protected void initViews() {
        super.initViews();
        // Content is set here so the cached view lookups in refresh and the other handlers find
        // the form's views.
        setContentView(R.layout.activity_dream_create_content);
    }

    @Override
    protected void initData() {
        super.initData();
        // Both extras are read before refresh, because the amount wheel range is built from
        // amountValue during refresh.
        dreamId = getIntent().getStringExtra("id");
        amountValue = getIntent().getStringExtra("amount");

        // refresh runs first so the rows and pickers exist before the dream request goes out.
        refresh();
        loadDream();
    }

    @Override
    protected void saveState(Bundle state) {
        super.saveState(state);
        // Saving both keys lets restoreState rebuild the same amount range and reload the same
        // dream.
        state.putString("id", dreamId);
        state.putString("amount", amountValue);
    }

    @Override
    protected void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        dreamId = bundle.getString("id");
        amountValue = bundle.getString("amount");

        // Repeats initData's order: rebuild the form from the restored values, then reload the
        // dream.
        refresh();
        loadDream();
    }

    @Override
    public void refresh() {
        super.refresh();
        // Order matters: initFormItems creates formAdapter, which initListView binds, and
        // refreshLoanSummary fills the summary from the current loanAmount and loanPeriod.
        initFormItems();
        initListView();
        initDialogs();
        refreshLoanSummary();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Views are looked up on each call through the cached finder rather than held in fields.
        Button selectVideo = (Button) ViewUtils.findViewCached(getContentView(), R.id.bt_video);
        VideoView video = (VideoView) ViewUtils.findViewCached(getContentView(), R.id.vv_video);
        ImageView ivPlay = (ImageView) ViewUtils.findViewCached(getContentView(), R.id.iv_play);
        ImageView ivCover = (ImageView) ViewUtils.findViewCached(getContentView(), R.id.iv_play_cover);
        ImageView ivRest = (ImageView) ViewUtils.findViewCached(getContentView(), R.id.iv_play_cancel);
        switch (requestCode) {
            // Request code 20 pairs with the startActivityForResult call in onClick; other codes
            // and any result other than RESULT_OK leave the form unchanged.
            case 20: // 拍摄视频路径
                if (resultCode == RESULT_OK) {
                    videoUri = Uri.parse(data.getStringExtra("video_path"));
                    // The cover is a frame saved from the recorded video into a new image file,
                    // later sent by uploadPicture.
                    coverUri = MediaPaths.newCommonImageUri();
                    ImageUtils.saveVideoFrame(videoUri.getPath(), coverUri.getPath(), 1);
                    // Switches from the record button to the preview state: cover, play image and
                    // cancel button shown, video view hidden.
                    selectVideo.setVisibility(View.GONE);
                    video.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.VISIBLE);
                    ivCover.setVisibility(View.VISIBLE);
                    ivRest.setVisibility(View.VISIBLE);
                    ivPlay.setImageBitmap(ImageUtils.decodeFile(coverUri.getPath()));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Button selectVideo = (Button) ViewUtils.findViewCached(getContentView(), R.id.bt_video);
        VideoView video = (VideoView) ViewUtils.findViewCached(getContentView(), R.id.vv_video);
        ImageView ivPlay = (ImageView) ViewUtils.findViewCached(getContentView(), R.id.iv_play);
        ImageView ivCover = (ImageView) ViewUtils.findViewCached(getContentView(), R.id.iv_play_cover);
        ImageView ivRest = (ImageView) ViewUtils.findViewCached(getContentView(), R.id.iv_play_cancel);
        switch (v.getId()) {
            case R.id.actionbar_left: // 返回
                finish();
                break;
            case R.id.bt_video:
                // Opens the recorder with request code 20, which onActivityResult matches.
                Intent launch5 = new Intent();
                launch5.setClass(activity, VideoActivity.class);
                startActivityForResult(launch5, 20);
                break;
            case R.id.iv_play_cover: // 预览视频
                previewVideo();
                break;
            case R.id.iv_play_cancel: // 重新拍摄
                // Puts the views back in their pre-recording state and clears the video fields, so
                // the next submit skips the upload steps.
                selectVideo.setVisibility(View.VISIBLE);
                video.setVisibility(View.GONE);
                ivPlay.setVisibility(View.GONE);
                ivCover.setVisibility(View.GONE);
                ivRest.setVisibility(View.GONE);
                videoUri = null;
                videoPath = null;
                videoPic = null;
                break;
            case R.id.bt_submit: // 提交
                // Without a recorded video the form is sent directly; with one, the upload chain
                // starts by fetching a token.
                if (videoUri == null)
                    submitDream();
                else
                    requestUploadToken();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open picker and finishes the screen only when none is showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes formItems directly, so the list must show exactly those rows with
        // no headers.
        ActionItem.launch(activity, formItems.get(position));
    }

    private void previewVideo() {
        // A newly recorded video is previewed in preference to the path stored on the loaded
        // dream; with neither, nothing opens.
        if (videoUri != null) {
            ImageCropUtil.openPreview(activity, videoUri.getPath());
        } else if (!TextUtils.isEmpty(userSession.getVideoPath())) {
            ImageCropUtil.openPreview(activity, userSession.getVideoPath());
        }
    }

    private void initFormItems() {
        formItems = new ArrayList<>();
        // Rows are built only for a logged-in user; otherwise the list is empty, and submitDream
        // returns before it reads formItems.
        if (UserCache.getInstance().getValue() != null) {
            // Row order is fixed: 0 is type, 1 is amount, 2 is period, and submitDream reads rows
            // 0 and 1 by these indexes and placeholder texts.
            formItems.add(new ActionItem("类型", "请选择借款类型", 0, R.drawable.ic_arrow_right, false, new DreamCreateContentLoadTask(this)));
            formItems.add(new ActionItem("金额", "请选择借款金额为1000的整数倍", 0, R.drawable.ic_arrow_right, false, new UpdateRunnable(this)));
            formItems.add(new ActionItem("期限", "请选择借款期限", 0, R.drawable.ic_arrow_right, false, new ContentRefreshRunnable(this)));
            // Gives every row the same gray color, highlight flag and weight 3.0.
            for (int i = 0; i < formItems.size(); i++) {
                formItems.get(i).setPriority(resources.getColor(R.color.text_gray));
                formItems.get(i).setHighlighted(true);
                formItems.get(i).setWeight(3.0F);
            }
        }
        formAdapter = new SettingBarAdapter(formItems);
    }

    private void initListView() {
        ListView listView = (ListView) ViewUtils.findViewCached(getContentView(), R.id.listview);
        listView.setAdapter(formAdapter);
        listView.setOnItemClickListener(this);
    }

    public void initDialogs() {
        // Screen-wide, full-height popup with a fully transparent background; the three dialog
        // layouts are built once here and swapped into it later.
        popupWindow = new PopupWindow(ViewUtils2.getScreenWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true); // 设置让点击菜单之外部分菜单消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        buildTypeDialog();
        buildAmountDialog();
        buildTimeDialog();
    }

    public void buildTypeDialog() {
        // Each picker inflates the same three-wheel layout and hides the left and right wheels, so
        // only the center wheel is used.
        typeDialogView = getLayoutInflater().inflate(R.layout.dialog_triple_wheel, null);
        TextView wheelBlankSpace = (TextView) typeDialogView.findViewById(R.id.dialog_blank_btn);
        // The blank area above the wheel acts as a tap-outside-to-close target.
        wheelBlankSpace.setOnClickListener(new PopupDismissClickListener(this)); // 点击外面，关闭选择器

        TextView wheelCancel = (TextView) typeDialogView.findViewById(R.id.actionbar_left);
        wheelCancel.setText("取消");
        wheelCancel.setOnClickListener(new PopupCancelClickListener(this));

        TextView wheelTitle = (TextView) typeDialogView.findViewById(R.id.actionbar_middle);
        wheelTitle.setText("用途");

        TextView wheelConfirm = (TextView) typeDialogView.findViewById(R.id.actionbar_right);
        wheelConfirm.setText("确定");
        wheelConfirm.setOnClickListener(new ConfirmPopupClickListener(this));

        ((AbstractWheel) typeDialogView.findViewById(R.id.wheel_left)).setVisibility(View.GONE);
        AbstractWheel wheelCenter = (AbstractWheel) typeDialogView.findViewById(R.id.wheel_center);
        // Five entries are visible at once on the wheel.
        wheelCenter.setVisibleItems(5);

        // wheelTypes is declared below this method, but as an instance field it is filled at
        // construction, before this runs.
        DoubleTextWheelAdapter pickerAdapter1 = new DoubleTextWheelAdapter<>(context, wheelTypes, null);
        pickerAdapter1.setRightPadding(resources.getDimensionPixelOffset(R.dimen.dimen_24));
        pickerAdapter1.setCentered(true);
        wheelCenter.setViewAdapter(pickerAdapter1);
        ((AbstractWheel) typeDialogView.findViewById(R.id.wheel_right)).setVisibility(View.GONE);

        wheelCenter.addScrollingListener(new WheelPopupScrollListener(this));
        // The changing listener gets the wheel itself so it can read the selected index.
        wheelCenter.addChangingListener(new WheelSelectionListener2(this, wheelCenter));
        // 设置当前项
        wheelCenter.setCurrentItem(0);
    }

    /**
     * Type labels in wheel order; submitDream turns the chosen label into a code through
     * DreamItem.toTypeCode.
     */
    private String[] wheelTypes = {"专业技能", "兴趣爱好", "考试报名", "培训报名", "学费", "生活费", "爱好支出", "旅行支出", "出国学习", "实习费用", "其他"};

    /**
     * Does nothing if the popup was never built; otherwise it shows the type picker anchored to
     * the bottom of the content view.
     */
    public void showTypeDialog() {
        if (popupWindow != null) {
            popupWindow.setContentView(typeDialogView);
            popupWindow.showAtLocation(ViewUtils2.getContentView(this), Gravity.BOTTOM, 0, 0);
        }
    }

    public void buildAmountDialog() {
        // Same layout and wiring as the type picker, but with its own listener instances for the
        // amount wheel.
        amountDialogView = getLayoutInflater().inflate(R.layout.dialog_triple_wheel, null);

        TextView wheelBlankSpace = (TextView) amountDialogView.findViewById(R.id.dialog_blank_btn);
        wheelBlankSpace.setOnClickListener(new PopupCloseClickListener(this));// 点击外面，关闭选择器

        TextView wheelCancel = (TextView) amountDialogView.findViewById(R.id.actionbar_left);
        wheelCancel.setText("取消");
        wheelCancel.setOnClickListener(new DreamCreateContentDismissListener(this));

        TextView wheelTitle = (TextView) amountDialogView.findViewById(R.id.actionbar_middle);
        wheelTitle.setText("所需金额");

        TextView wheelConfirm = (TextView) amountDialogView.findViewById(R.id.actionbar_right);
        wheelConfirm.setText("确定");
        wheelConfirm.setOnClickListener(new DreamCreateContentConfirmListener(this));

        ((AbstractWheel) amountDialogView.findViewById(R.id.wheel_left)).setVisibility(View.GONE);
        AbstractWheel wheelCenter = (AbstractWheel) amountDialogView.findViewById(R.id.wheel_center);
        wheelCenter.setVisibleItems(5);

        // The entries come from ValidationUtils.buildThousandSteps with amountValue as the bound,
        // or 30000 when no amount was passed.
        DoubleTextWheelAdapter pickerAdapter1 = new DoubleTextWheelAdapter<>(context, ValidationUtils.buildThousandSteps(
                TextUtils.isEmpty(amountValue) ? 30000 : Integer.parseInt(amountValue)), null);
        pickerAdapter1.setRightPadding(resources.getDimensionPixelOffset(R.dimen.dimen_24));
        pickerAdapter1.setCentered(true);
        wheelCenter.setViewAdapter(pickerAdapter1);
        ((AbstractWheel) amountDialogView.findViewById(R.id.wheel_right)).setVisibility(View.GONE);

        wheelCenter.addScrollingListener(new PopupWheelScrollListener(this));
        wheelCenter.addChangingListener(new FirstWheelSelectListener(this, wheelCenter));
        // 设置当前项
        wheelCenter.setCurrentItem(0);
    }

    /**
     * Swaps the amount picker into the shared popup and shows it at the bottom.
     */
    public void showAmountDialog() {
        if (popupWindow != null) {
            popupWindow.setContentView(amountDialogView);
            popupWindow.showAtLocation(ViewUtils2.getContentView(this), Gravity.BOTTOM, 0, 0);
        }
    }

    public void buildTimeDialog() {
        // Same layout and wiring again, this time for the repayment period wheel.
        timeDialogView = getLayoutInflater().inflate(R.layout.dialog_triple_wheel, null);

        TextView wheelBlankSpace = (TextView) timeDialogView.findViewById(R.id.dialog_blank_btn);
        wheelBlankSpace.setOnClickListener(new PopupDismissListener(this)); // 点击外面，关闭选择器

        TextView wheelCancel = (TextView) timeDialogView.findViewById(R.id.actionbar_left);
        wheelCancel.setText("取消");
        wheelCancel.setOnClickListener(new PopupDismissListener2(this));

        TextView wheelTitle = (TextView) timeDialogView.findViewById(R.id.actionbar_middle);
        wheelTitle.setText("还款时间");

        TextView wheelConfirm = (TextView) timeDialogView.findViewById(R.id.actionbar_right);
        wheelConfirm.setText("确定");
        wheelConfirm.setOnClickListener(new PopupConfirmClickListener(this));

        ((AbstractWheel) timeDialogView.findViewById(R.id.wheel_left)).setVisibility(View.GONE);
        AbstractWheel wheelCenter = (AbstractWheel) timeDialogView.findViewById(R.id.wheel_center);
        wheelCenter.setVisibleItems(5);

        // Each label ends in the two-character suffix that refreshLoanSummary and submitDream
        // strip, so new entries must keep that form.
        DoubleTextWheelAdapter pickerAdapter1 = new DoubleTextWheelAdapter<>(context, new String[]{"3个月", "6个月", "9个月", "12个月"}, null);
        pickerAdapter1.setRightPadding(resources.getDimensionPixelOffset(R.dimen.dimen_24));
        pickerAdapter1.setCentered(true);
        wheelCenter.setViewAdapter(pickerAdapter1);
        ((AbstractWheel) timeDialogView.findViewById(R.id.wheel_right)).setVisibility(View.GONE);

        wheelCenter.addScrollingListener(new PopupWheelScrollListener2(this));
        wheelCenter.addChangingListener(new SecondWheelSelectListener(this, wheelCenter));
        // 设置当前项
        wheelCenter.setCurrentItem(0);
    }

    /**
     * Swaps the period picker into the shared popup and shows it at the bottom.
     */
    public void showTimeDialog() {
        if (popupWindow != null) {
            popupWindow.setContentView(timeDialogView);
            popupWindow.showAtLocation(ViewUtils2.getContentView(this), Gravity.BOTTOM, 0, 0);
        }
    }

    private void requestUploadToken() {
        // Without a cached user only a login toast is shown and no request is made.
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        JSONObject paramsJson = new JSONObject();
        // A JSONException is only printed, so the request still goes out, possibly with no params
        // entry.
        try {
            paramsJson.put("token", UserCache.getInstance().getValue().getToken());
            paramsMap.put("params", paramsJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A progress dialog is shown before the post; closing it is left to the callback.
        DialogHelper.showProgress(activity, getString(R.string.doing));
        // The token endpoint's response goes to UploadTokenCallback, which receives this activity.
        ApiClient.getInstance().post(baseUrl + "getQiNiuUpLoadToken", paramsMap, new UploadTokenCallback(this));
    }

    final void uploadVideo() {
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            return;
        }
        // The upload needs the token in videoKey; without it the user is told to wait and nothing
        // is sent.
        if (TextUtils.isEmpty(videoKey)) {
            ToastUtils.showToast("请暂缓上传");
            return;
        }

        // videoUri must be non-null here; it is set only by a successful recording result.
        File theFile = StorageUtils.uriToFile(videoUri);
        // The remote file name is derived from the user's token by
        // ValidationUtils.buildMp4FileName.
        String fileName = ValidationUtils.buildMp4FileName(UserCache.getInstance().getValue().getToken());
        DialogHelper.showProgress(activity, getString(R.string.doing));
        // Qiniu upload with the video/mp4 MIME type, no extra params, CRC checking off, a progress
        // listener and no cancellation signal; completion goes to UploadCompleteHandler.
        UploadHelper.getInstance(null).upload(theFile,
                fileName,
                videoKey,
                new UploadCompleteHandler(this),
                new UploadOptions(null,
                        "video/mp4",
                        false,
                        new UploadProgressListener(this),
                        null));
    }

    final void uploadPicture() {
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            return;
        }

        Map<String, String> paramsMap = new HashMap<>();
        Map<String, File> fileMap = new HashMap<>();
        // Sends the cover frame saved in onActivityResult as the "files" part of a multipart post.
        fileMap.put("files", StorageUtils.uriToFile(coverUri));
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("token", UserCache.getInstance().getValue().getToken());
            paramsMap.put("params", paramsJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogHelper.showProgress(activity, getString(R.string.doing));
        // The upload response is handled by VideoUrlCallback with this activity.
        ApiClient.getInstance().postFile(baseUrl + "uploadPicture", paramsMap, fileMap, new VideoUrlCallback(this));
    }

    private void loadDream() {
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            return;
        }
        // Create mode (no id) has nothing to load, so the request is skipped.
        if (TextUtils.isEmpty(dreamId)) return;
        Map<String, String> paramsMap = new HashMap<>();
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("token", UserCache.getInstance().getValue().getToken());
            paramsJson.put("dreamId", dreamId);
            paramsMap.put("params", paramsJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogHelper.showProgress(activity, getString(R.string.doing));
        // The dream details go to DreamDetailCallback, which receives this activity.
        ApiClient.getInstance().post(baseUrl + "getDream", paramsMap, new DreamDetailCallback(this));
    }

    final void submitDream() {
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            return;
        }

        EditText etSummary = (EditText) ViewUtils.findViewCached(getContentView(), R.id.et_right_short);
        EditText etDescription = (EditText) ViewUtils.findViewCached(getContentView(), R.id.et_right_long);
        EditText etRepayment = (EditText) ViewUtils.findViewCached(getContentView(), R.id.et_right_source);
        String summary = etSummary.getText().toString();
        String description = etDescription.getText().toString();
        String repayment = etRepayment.getText().toString();
        // Checks run in order and only the first failure is shown; a row counts as chosen once its
        // subtitle no longer equals the placeholder text.
        if (formItems.get(0).getSubtitle().equals("请选择借款类型")) {
            ToastUtils.showToast("请选择借款类型");
        } else if (formItems.get(1).getSubtitle().equals("请选择借款金额为1000的整数倍")) {
            ToastUtils.showToast("请选择借款金额");
        } else if (TextUtils.isEmpty(summary) || summary.length() < 4 || summary.length() > 25) {
            ToastUtils.showToast("请填写4~25个字符的借款简介");
        } else if (TextUtils.isEmpty(description) || description.length() < 10 || description.length() > 1000) {
            ToastUtils.showToast("请填写10~1000个字符的借款描述");
        } else if (TextUtils.isEmpty(repayment) || repayment.length() < 10 || repayment.length() > 1000) {
            ToastUtils.showToast("请填写10~1000个字符的还款来源");
        } else {
            CheckBox cbAccept = (CheckBox) ViewUtils.findViewCached(getContentView(), R.id.cb_accept);
            Map<String, String> paramsMap = new HashMap<>();
            JSONObject paramsJson = new JSONObject();
            try {
                paramsJson.put("token", UserCache.getInstance().getValue().getToken());
                paramsJson.put("dreamId", dreamId);
                paramsJson.put("dreamTypeCode", DreamItem.toTypeCode(formItems.get(0).getSubtitle()));
                // The amount sent is row 1's subtitle text, not the loanAmount field.
                paramsJson.put("amount", formItems.get(1).getSubtitle());
                // The "个月" suffix is dropped, so "12个月" is sent as dueTime "12". The period wheel
                // starts on its first entry, so an untouched row sends that.
                paramsJson.put("dueTime", loanPeriod.substring(0, loanPeriod.length() - 2));
                paramsJson.put("shortDescription", summary);
                paramsJson.put("description", description);
                paramsJson.put("repayFrom", repayment);
                paramsJson.put("persistentId", persistentId);
                paramsJson.put("videoPath", videoPath);
                paramsJson.put("videoPic", videoPic);
                // A checked box opens the video to everyone (ALL); unchecked limits it to TEACHER.
                paramsJson.put("videoVisitAuthority", cbAccept.isChecked() ? "ALL" : "TEACHER");
                paramsMap.put("params", paramsJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DialogHelper.showProgress(activity, getString(R.string.doing));
            // The editDream response goes to FinishActivityCallback with this activity.
            ApiClient.getInstance().post(baseUrl + "editDream", paramsMap, new FinishActivityCallback(this));
        }
    }

    final void refreshLoanSummary() {
        TextView leftMoney = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_left_money);
        TextView middleMoney = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_middle_money);
        TextView rightMoney = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_right_money);
        TextView lastPay = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_last_pay);
        TextView record = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_record);
        // Both values are parsed from the string fields; a non-numeric value throws here. With the
        // defaults, amount is 1000 and period is 3.
        int amount = Integer.valueOf(loanAmount);
        int period = Integer.valueOf(loanPeriod.substring(0, loanPeriod.length() - 2));
        // The left figure is the bare period number, e.g. "3" for "3个月".
        leftMoney.setText(loanPeriod.substring(0, loanPeriod.length() - 2));
        // Rate, total, final payment and tip figures are all computed by ValidationUtils from the
        // same amount and period pair.
        middleMoney.setText(ValidationUtils.computeMonthlyRate(amount, period) + "");
        rightMoney.setText(ValidationUtils.computeTotalRepayment(amount, period) + "");
        lastPay.setText("最后一次偿还金额(本金+利息)：￥" + ValidationUtils.computeAmountWithRate(amount, period));
        record.setText(activity.getString(R.string.dream_create_tip, ValidationUtils.computeEquivalentAmount(amount, period) + "",
                ValidationUtils.computePageCount(amount, period) + ""));
    }
}
