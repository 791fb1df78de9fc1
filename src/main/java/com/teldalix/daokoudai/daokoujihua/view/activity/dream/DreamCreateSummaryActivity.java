/*
 * Runs the summary screen of a loan ("dream") application: a list of application steps, a one-time
 * intro cover, failure reasons, an agreement link and a submit button. On creation it requests the
 * apply conditions and builds the step list, and on every resume it requests the current status
 * from the server. The methods that refresh the list, fail reasons, agreement text and button
 * state all read dreamStatus, so they must run only after it has been set. Submission posts the
 * token and dream id only when the status passes the same check that enables the button.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.base.ShareManager;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.NetworkUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.SpanUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.model2.VerificationInfo;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.common.user.ActionItem;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.view.activity.common.WebPageBrowserWebWithTitleActivity;
import com.teldalix.daokoudai.daokoujihua.view.adapter.common.SettingBarAdapter;
import com.teldalix.daokoudai.daokoujihua.view.widget.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DreamCreateSummaryActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Most recently created confirm dialog; the back key, the left action bar button and onPause
     * dismiss it if it is showing.
     */
    AlertDialog dialog;
    private SettingBarAdapter adapter;

    /**
     * Server status behind the list subtitles, fail reasons, agreement and submit state; starts
     * null, which only updateSubmitButton and submitDream test for.
     */
    VerificationInfo dreamStatus;
    String statusText;

    /**
     * Step rows shared with the adapter; positions 0 to 2 always exist and positions 3 and 4 only
     * after refreshApplyItems appends them.
     */
    List<ActionItem> applyItems;

    boolean isAgreed;
    boolean isSubmitting;
    /**
     * Read from the "key" extra and saved under the same key across state saves.
     */
    boolean isFromIntroduce;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_dream_create_summary);
    }

    @Override
    protected void initData() {
        super.initData();
        // Defaults to false when the extra is absent; the apply conditions are requested on first
        // creation.
        isFromIntroduce = getIntent().getBooleanExtra("key", false);
        loadApplyCondition();
    }

    @Override
    protected void saveState(Bundle savedInstanceState) {
        super.saveState(savedInstanceState);
        // Stored under the same key so restoreState reads it back.
        savedInstanceState.putBoolean("key", isFromIntroduce);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        isFromIntroduce = savedInstanceState.getBoolean("key");
        // The conditions are requested again because the earlier response is not kept in the saved
        // state.
        loadApplyCondition();
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        LinearLayout ll = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.ll_cover);
        // The cover stays visible until the intro is marked as seen; every path that hides it
        // below also sets that flag.
        if (!AppPrefs.isDreamIntroShown()) {
            ll.setVisibility(View.VISIBLE);
        } else {
            ll.setVisibility(View.GONE);
        }
        // Items are built before the list is bound because initListView uses the adapter that
        // initApplyItems creates.
        initApplyItems();
        initListView();
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Status is re-fetched on every resume, so returning from a step screen shows its updated
        // state.
        loadDreamStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so that share flows started from this screen can finish.
        ShareManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Tapping the cover only hides it and records that the intro has been seen.
            case R.id.ll_cover:
                v.setVisibility(View.GONE);
                AppPrefs.setDreamIntroShown(true);
                break;
            // Hides the cover, records it as seen, then opens the introduction screen.
            case R.id.bt_more:
                LinearLayout ll2 = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.ll_cover);
                ll2.setVisibility(View.GONE);
                AppPrefs.setDreamIntroShown(true);

                Intent intent = new Intent();
                intent.setClass(activity, DreamIntroduceActivity.class);
                DreamCreateSummaryActivity.this.startActivity(intent);
                break;
            // Same cleanup as onBackPressed: hide a visible cover, dismiss any showing dialog,
            // then close.
            case R.id.actionbar_left:
                LinearLayout ll3 = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.ll_cover);
                if (ll3.getVisibility() == View.VISIBLE) {
                    ll3.setVisibility(View.GONE);
                    AppPrefs.setDreamIntroShown(true);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                finish();
                break;
            // Opens the introduction screen; the flag is set only if the cover was still visible.
            case R.id.actionbar_right:
                LinearLayout ll1 = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.ll_cover);
                if (ll1.getVisibility() == View.VISIBLE) {
                    ll1.setVisibility(View.GONE);
                    AppPrefs.setDreamIntroShown(true);
                }

                Intent i = new Intent();
                i.setClass(activity, DreamIntroduceActivity.class);
                DreamCreateSummaryActivity.this.startActivity(i);
                break;
            // Submission re-checks the status itself, even though the button may already be
            // disabled.
            case R.id.bt:
                submitDream();
                break;

            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // super is not called; the screen closes through finish after the same cleanup as the left
        // action bar button.
        LinearLayout ll3 = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.ll_cover);
        if (ll3.getVisibility() == View.VISIBLE) {
            ll3.setVisibility(View.GONE);
            AppPrefs.setDreamIntroShown(true);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps directly into applyItems because the adapter wraps this same list.
        ActionItem.launch(activity, applyItems.get(position));
    }

    /**
     * 填写相关内容
     */
    final void initApplyItems() {
        // Order matters: refreshApplyItems writes subtitles and colors by index, 0 for identity, 1
        // for education and 2 for the loan form.
        applyItems = new ArrayList<>();

//        实名认证
        applyItems.add(new ActionItem("实名认证", "", 0, R.drawable.ic_arrow_right, false, new SummaryNicknameRunnable(this)));
//        教育信息
        applyItems.add(new ActionItem("确认教育信息", "", 0, R.drawable.ic_arrow_right, false, new SummaryEducationEntryRunnable(this)));
        applyItems.add(new ActionItem("填写借款申请", "", 0, R.drawable.ic_arrow_right, false, new SummaryContentEntryRunnable(this)));


        // Every row starts gray and not highlighted.
        for (int i = 0; i < applyItems.size(); i++) {
            applyItems.get(i).setPriority(resources.getColor(R.color.text_gray));
            applyItems.get(i).setHighlighted(false);
        }
        // The adapter wraps this list, so items appended later show up after notifyDataSetChanged.
        adapter = new SettingBarAdapter(applyItems);
    }

    /**
     * 绑定列表
     */
    final void initListView() {
        ListView listView = (ListView) ViewUtils.findViewCached(getContentView(), R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * 获取申请条件
     */
    private void loadApplyCondition() {
        // Without a network connection nothing is sent and no message is shown.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            Map<String, String> params = new HashMap<>();
            JSONObject object = new JSONObject();
            try {
                // A JSONException is only printed, and the request is still sent with whatever the
                // object holds.
                object.put("token", UserCache.getInstance().getValue().getToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("params", object.toString());
            // The progress dialog is shown before posting; the response goes to
            // SchoolStatusLoadCallback, which receives this activity.
            DialogHelper.showProgress(activity, getString(R.string.doing));
            ApiClient.getInstance().post(baseUrl + "getApplyDreamCondition",
                    params, new SchoolStatusLoadCallback(DreamCreateSummaryActivity.this));
        }
    }

    final void loadDreamStatus() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Same request shape as loadApplyCondition, sent to getDreamStatus and answered
            // through DreamSummaryLoadCallback.
            Map<String, String> params = new HashMap<String, String>();
            JSONObject object = new JSONObject();
            try {
                object.put("token", UserCache.getInstance().getValue().getToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("params", object.toString());
            DialogHelper.showProgress(activity, getString(R.string.doing));
            ApiClient.getInstance().post(baseUrl + "getDreamStatus",
                    params, new DreamSummaryLoadCallback(this));
        }
    }

    /**
     * 刷新列表
     */
    final void refreshApplyItems() {
        // Requires dreamStatus to be non-null; indexes 0 to 2 match the order set in
        // initApplyItems.
        applyItems.get(0).setSubtitle(dreamStatus.getIdentityStatusText());
        applyItems.get(1).setSubtitle(dreamStatus.getEducationStatusText());
        applyItems.get(2).setSubtitle(dreamStatus.getDreamStatusText());

        // setIconId receives the color values from the status here, not drawable ids.
        applyItems.get(0).setIconId(dreamStatus.getNormalTextColor(activity));
        applyItems.get(1).setIconId(dreamStatus.getEducationStatusColor(activity));
        applyItems.get(2).setIconId(dreamStatus.getDreamTextColor(activity));

        // The email and document steps unlock only when identity is "PASS_STATUS" and both the
        // education info and the dream id are non-empty.
        if (dreamStatus.getIdentityInfo().equals("PASS_STATUS")
                && !TextUtils.isEmpty(dreamStatus.getEducationInfo())
                && !TextUtils.isEmpty(dreamStatus.getDreamId())) {

            // The size check keeps repeated refreshes (one per resume) from adding duplicates;
            // once added, the two rows stay even if a later status fails the condition.
            if (applyItems.size() == 3) {
                applyItems.add(new ActionItem("校园邮箱认证", "", 0, R.drawable.ic_arrow_right, false, new SummaryEmailRunnable(this)));
                applyItems.add(new ActionItem("上传身份资料", "", 0, R.drawable.ic_arrow_right, false, new SummaryAuthRunnable(this)));
            }

            // Indexes 3 and 4 are the email row and the documents row appended just above.
            applyItems.get(3).setSubtitle(dreamStatus.getEmailStatusText());
            applyItems.get(4).setSubtitle(dreamStatus.getCertificationStatusText());

            applyItems.get(3).setIconId(dreamStatus.getEmailStatusColor(activity));
            applyItems.get(4).setIconId(dreamStatus.getCertificationStatusColor(activity));
        }

        // Styling is applied again so that newly appended rows match the first three.
        for (int i = 0; i < applyItems.size(); i++) {
            applyItems.get(i).setPriority(resources.getColor(R.color.text_gray));
            applyItems.get(i).setHighlighted(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示失败原因
     */
    final void showFailReasons() {
        TextView failTV = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_fail);
        StringBuilder sb = new StringBuilder();
        // A null or empty list hides the text; for example, causes "a" and "b" give
        // "[未通过原因]\n1.a\n2.b\n".
        if (dreamStatus.getFailureCauseList() != null && dreamStatus.getFailureCauseList().size() > 0) {
            failTV.setVisibility(View.VISIBLE);
            sb.append("[未通过原因]\n");
            for (int i = 0; i < dreamStatus.getFailureCauseList().size(); i++) {
                int no = i + 1;
                sb.append(no + "." + (String) dreamStatus.getFailureCauseList().get(i) + "\n");
            }
            failTV.setText(sb.toString());
        } else {
            failTV.setVisibility(View.GONE);
        }
    }

    /**
     * 显示借款协议
     */
    final void showAgreement() {
        TextView tv = ((TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_title));
        // The title text is shown only when the status says the user is not over eighteen.
        if (dreamStatus.isOverEighteen()) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
        }
        TextView tipTV = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_tip);
        Intent intent = new Intent(activity, WebPageBrowserWebWithTitleActivity.class);
        intent.putExtra("url",
                TextUtils.isEmpty(dreamStatus.getAgreementTemplateUrl()) ? "file:///android_asset/index.html" : dreamStatus.getAgreementTemplateUrl());
        intent.putExtra("title", "借款协议");
        // SpanUtils keeps its text between calls, so setText must come before setClickSpan,
        // getLength and getSpannable.
        SpanUtils.setText("点击“立即提交”表示您已阅读并接受《借款协议》");
        // Index 17 is the opening 《 of the sentence, so the clickable range is 《借款协议》 through to
        // the end of the text.
        SpanUtils.setClickSpan(new SpanUtils.LinkSpan(activity, intent), 17, SpanUtils.getLength(), tipTV);
        tipTV.setText(SpanUtils.getSpannable());
    }

    /**
     * 更新submitButton
     */
    final void updateSubmitButton() {
        Button submitBT = (Button) ViewUtils.findViewCached(getContentView(), R.id.bt);
        // Enabled only when a dream id exists, email is verified, identity is "PASS_STATUS", and
        // education and certification are either both "INIT_STATUS" or both "PASS_STATUS";
        // education "PASS_STATUS" with certification "INIT_STATUS" leaves the button disabled.
        if (dreamStatus != null && !TextUtils.isEmpty(dreamStatus.getDreamId()) && dreamStatus.isEmailStatus()
                && dreamStatus.getIdentityInfo().equals("PASS_STATUS")
                && dreamStatus.getEducationInfo().equals("INIT_STATUS")
                && dreamStatus.getCertificationInfo().equals("INIT_STATUS")) {
            submitBT.setEnabled(true);
        } else if (dreamStatus != null && !TextUtils.isEmpty(dreamStatus.getDreamId()) && dreamStatus.isEmailStatus()
                && dreamStatus.getIdentityInfo().equals("PASS_STATUS")
                && dreamStatus.getEducationInfo().equals("PASS_STATUS")
                && dreamStatus.getCertificationInfo().equals("PASS_STATUS")) {
            submitBT.setEnabled(true);
        } else {
            submitBT.setEnabled(false);
        }
    }

    /**
     * 提交借款申请
     */
    private void submitDream() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Same two status combinations that updateSubmitButton uses to enable the button.
            if ((dreamStatus != null && !TextUtils.isEmpty(dreamStatus.getDreamId()) && dreamStatus.isEmailStatus()
                    && dreamStatus.getIdentityInfo().equals("PASS_STATUS")
                    && dreamStatus.getEducationInfo().equals("INIT_STATUS")
                    && dreamStatus.getCertificationInfo().equals("INIT_STATUS"))
                    ||
                    (dreamStatus != null && !TextUtils.isEmpty(dreamStatus.getDreamId()) && dreamStatus.isEmailStatus()
                            && dreamStatus.getIdentityInfo().equals("PASS_STATUS")
                            && dreamStatus.getEducationInfo().equals("PASS_STATUS")
                            && dreamStatus.getCertificationInfo().equals("PASS_STATUS"))) {
                if (dreamStatus != null) {
                    Map<String, String> params = new HashMap<String, String>();
                    JSONObject object = new JSONObject();
                    try {
                        object.put("token", UserCache.getInstance().getValue().getToken());
                        // The request sends the dream id together with the user's token.
                        object.put("dreamId", dreamStatus.getDreamId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    params.put("params", object.toString());
                    DialogHelper.showProgress(activity, getString(R.string.doing));
                    ApiClient.getInstance().post(baseUrl + "submitDream",
                            params, new DreamCreateSummarySubmitCallback(this));
                }
            } else {
                // Shown for any status outside the two allowed combinations, including a null
                // status.
                ToastUtils.showToast("借款申请资料还未完成填写或正在审核");
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A dialog still showing is dismissed when the screen loses the foreground.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 显示确认弹窗
     */
    final void showConfirmDialog() {
        // A new dialog is created on each call, replacing the stored reference.
        dialog = new ConfirmDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        if (!dialog.isShowing()) {
            dialog.show();
            // The confirm button is looked up only after show, because an AlertDialog builds its
            // views when it is first shown.
            Button okButton = (Button) ViewUtils.findView(dialog, R.id.dialog_confirm);
            okButton.setOnClickListener(new DreamCreateSummaryCancelListener(this));
        }
    }
}
