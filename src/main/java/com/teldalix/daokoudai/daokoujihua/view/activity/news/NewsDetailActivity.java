/*
 * Shows one user's messages of one type, page by page, and lets the user answer a message through
 * a popup sheet at the bottom. initData reads userId, messageType and name from the intent,
 * refresh builds the swipe layout, list and popup, and loadMessageDetail then requests the current
 * page. messageType drives every branch: "INTERVIEW" picks the interview adapter, fields and
 * endpoint, and any other value picks the supporter ones. A row button stores its position in
 * selectedIndex and opens the "no" or "yes" sheet, whose listener classes are built with this
 * activity; submitDecision posts the answer for selectedIndex.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.news;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.model3.DreamMessage;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.view.feed.InterviewMessageAdapter;
import com.teldalix.daokoudai.daokoujihua.view.feed.SupportMessageAdapter;
import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailActivity extends BaseActivity {
    
    /**
     * Sent as the userId field of each detail request, and read from the intent extra or the saved
     * bundle.
     */
    private String userId;
    /**
     * Shown as the action bar title in afterCreate.
     */
    private String itemName;
    /**
     * Must be set before refresh runs, because initListView and initYesDialog call equals on it
     * and a null value would throw there.
     */
    String messageType;
    
    /**
     * initListView creates only the adapter that matches messageType and leaves the other null, so
     * every use of either one sits behind the same "INTERVIEW" test.
     */
    SupportMessageAdapter supporterAdapter;
    InterviewMessageAdapter interviewAdapter;
    
    SwipeRefreshLayout swipeLayout;
    RefreshForSwipeListView listView;
    /**
     * Position of the row whose answer button was tapped, or -1 when the tapped view had no tag;
     * while it is -1, submitDecision sends nothing.
     */
    private int selectedIndex;
    
    /**
     * loadMessageDetail sends currentPage and stops once it exceeds totalPages. With both at 1 the
     * first request goes out; at currentPage 2 with totalPages 1 it only clears the refresh and
     * loading indicators.
     */
    int currentPage = 1;
    int totalPages = 1;
    
    /**
     * Both sheets share one popup; showNoDialog and showYesDialog swap noDialogView or
     * yesDialogView in as its content before showing it.
     */
    PopupWindow popupWindow;
    private View noDialogView;
    private View yesDialogView;
    /**
     * Items read back from the saved bundle in restoreState.
     */
    private ArrayList<DreamMessage> messageItems;
    
    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_common_list_without_divider);
    }
    
    @Override
    protected void initData() {
        super.initData();
        // The extras must be read before refresh, which branches on messageType. refresh must also
        // run before loadMessageDetail, because its exhausted-page branch uses swipeLayout and
        // listView.
        userId = getIntent().getStringExtra("userId");
        messageType = getIntent().getStringExtra("messageType");
        itemName = getIntent().getStringExtra("name");
        refresh();
        loadMessageDetail();
    }
    
    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putString("userId", userId);
        outState.putString("messageType", messageType);
        outState.putString("name", itemName);
        // Saves the items of whichever adapter was created under "key", and restoreState reads
        // them back under the same key; the cast to ArrayList lets the list go into the Bundle as
        // a Serializable.
        if (messageType.equals("INTERVIEW")) {
            outState.putSerializable("key", (ArrayList) interviewAdapter.getItems());
        } else {
            outState.putSerializable("key", (ArrayList) supporterAdapter.getItems());
        }
    }
    
    @SuppressWarnings("unchecked")
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        userId = savedInstanceState.getString("userId");
        messageType = savedInstanceState.getString("messageType");
        itemName = savedInstanceState.getString("name");
        // refresh runs first so that the adapter it creates is the one that receives the restored
        // items below.
        refresh();
        
        messageItems = (ArrayList<DreamMessage>) savedInstanceState.getSerializable("key");
        if (messageType.equals("INTERVIEW")) {
            interviewAdapter.resetItems(messageItems);
        } else {
            supporterAdapter.resetItems(messageItems);
        }
    }
    
    @Override
    protected void readArguments() {
        super.readArguments();
        
    }
    
    @Override
    protected void afterCreate() {
        // Sets the action bar title from itemName, which initData or restoreState must already
        // have filled.
        super.afterCreate();
        ((TextView) ViewUtils.findViewCached(getContentView(), R.id.actionbar_middle)).setText(itemName);
    }
    
    @Override
    public void refresh() {
        super.refresh();
        // Each call creates a new swipe listener, list adapter and popup with freshly inflated
        // sheets, replacing whatever earlier calls built.
        initSwipeLayout();
        initListView();
        initPopupWindow();
    }
    
    @Override
    public void onClick(View v) {
        // The back button closes the screen. The two "no" ids share one path and the two "yes" ids
        // share another, so both kinds of row reach the same sheets.
        switch (v.getId()) {
            case R.id.actionbar_left:
                finish();
                break;
            case R.id.tv_dialog_no:
            case R.id.tv_dialog_interview_no:
                // the tag holds the position of the clicked list item
                selectedIndex = -1;
                if (v.getTag() != null) {
                    // This cast needs the tag to be an Integer. A missing tag leaves -1, which
                    // makes a later submitDecision do nothing.
                    selectedIndex = (int) v.getTag();
                }
                showNoDialog();
                break;
            case R.id.tv_dialog_yes:
            case R.id.tv_dialog_interview_yes:
                selectedIndex = -1;
                if (v.getTag() != null) {
                    selectedIndex = (int) v.getTag();
                }
                showYesDialog();
                break;
        }
    }
    
    private void initSwipeLayout() {
        swipeLayout = ViewUtils.findView(getContentView(), R.id.swipeLayout);
        // Pull-down refresh is handled by NewsDetailRefreshListener, which holds this activity.
        ViewUtils2.setupSwipeRefresh(swipeLayout);
        swipeLayout.setOnRefreshListener(new NewsDetailRefreshListener(this));
    }
    
    private void initListView() {
        listView = ViewUtils.findView(getContentView(), R.id.listview);
        // The adapter chosen here decides which branch saveState, restoreState and submitDecision
        // can use safely.
        if (messageType.equals("INTERVIEW")) {
            interviewAdapter = new InterviewMessageAdapter();
            listView.setAdapter(interviewAdapter);
        } else {
            supporterAdapter = new SupportMessageAdapter();
            listView.setAdapter(supporterAdapter);
        }
        // Reaching the end of the list goes to NewsDetailLoadListener, which is built with this
        // activity.
        listView.setOnLoadListener(new NewsDetailLoadListener(this));
    }
    
    public void initPopupWindow() {
        // Width is the screen width and height fills the parent; outside touches are allowed and
        // the background drawable is transparent.
        popupWindow = new PopupWindow(ViewUtils2.getScreenWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Both sheets are inflated here on every call, so they exist before either show method can
        // use them.
        initNoDialog();
        initYesDialog();
    }
    
    public void initNoDialog() {
        // Inflated with no parent so it can be handed to the popup as its content.
        noDialogView = getLayoutInflater().inflate(R.layout.dialog_news_no, null);
        TextView blankBtn, cancelBtn, firstBtn, secondBtn;
        blankBtn = ViewUtils.findView(noDialogView, R.id.dialog_blank_btn);
        cancelBtn = ViewUtils.findView(noDialogView, R.id.dialog_tv_cancel);
        firstBtn = ViewUtils.findView(noDialogView, R.id.dialog_tv_1);
        secondBtn = ViewUtils.findView(noDialogView, R.id.dialog_tv_2);
        
        // The blank area, the cancel button and the two option buttons of the "no" sheet each get
        // their own listener class holding this activity.
        blankBtn.setOnClickListener(new NewsDetailDismissListener(this));
        cancelBtn.setOnClickListener(new NewsDetailCancelListener(this));
        firstBtn.setOnClickListener(new NewsDetailFilterFirstListener(this));
        secondBtn.setOnClickListener(new NewsDetailFilterSecondListener(this));
    }
    
    public void showNoDialog() {
        // Does nothing until initPopupWindow has created the popup; otherwise it puts the "no"
        // sheet in the shared popup and shows it at the bottom of the content view.
        if (popupWindow != null) {
            popupWindow.setContentView(noDialogView);
            popupWindow.showAtLocation(ViewUtils2.getContentView(this), Gravity.BOTTOM, 0, 0);
        }
    }
    
    public void initYesDialog() {
        yesDialogView = getLayoutInflater().inflate(R.layout.dialog_news_yes, null);
        TextView blankBtn, cancelBtn, tvTip, firstBtn;
        View vTip;
        blankBtn = ViewUtils.findView(yesDialogView, R.id.dialog_blank_btn);
        cancelBtn = ViewUtils.findView(yesDialogView, R.id.dialog_tv_cancel);
        tvTip = ViewUtils.findView(yesDialogView, R.id.dialog_tv_tip);
        vTip = ViewUtils.findView(yesDialogView, R.id.dialog_v_tip);
        firstBtn = ViewUtils.findView(yesDialogView, R.id.dialog_tv_1);
        
        // Besides the blank area and cancel, the "yes" sheet has only one option button.
        blankBtn.setOnClickListener(new NewsDetailPopupDismissListener(this));
        cancelBtn.setOnClickListener(new NewsDetailPopupCloseListener(this));
        firstBtn.setOnClickListener(new NewsDetailFilterThirdListener(this));
        // The tip text and the view next to it appear only for interview messages.
        if (messageType.equals("INTERVIEW")) {
            tvTip.setVisibility(View.VISIBLE);
            vTip.setVisibility(View.VISIBLE);
        } else {
            tvTip.setVisibility(View.GONE);
            vTip.setVisibility(View.GONE);
        }
    }
    
    public void showYesDialog() {
        // Same as showNoDialog, but with the "yes" sheet as the content.
        if (popupWindow != null) {
            popupWindow.setContentView(yesDialogView);
            popupWindow.showAtLocation(ViewUtils2.getContentView(this), Gravity.BOTTOM, 0, 0);
        }
    }
    
    final void loadMessageDetail() {
        // Three outcomes. With no cached user it shows a login toast and sends nothing; with
        // currentPage past totalPages it only stops the refresh and loading indicators; otherwise
        // it sends one page request.
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
        } else if (currentPage > totalPages) {
            swipeLayout.setRefreshing(false);
            listView.setLoading(false);
        } else {
            // The request is a JSON object with token, userId, messageType, page and a fixed size
            // of 10, sent as the single form value "params". A JSONException is only printed, and
            // the post still follows.
            Map<String, String> params = new HashMap<String, String>();
            JSONObject aJson = new JSONObject();
            try {
                aJson.put("token", UserCache.getInstance().getValue().getToken());
                aJson.put("userId", userId);
                aJson.put("messageType", messageType);
                aJson.put("page", currentPage);
                aJson.put("size", 10);
                params.put("params", aJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The progress dialog opens before the post, and NewsDetailMessageCallback receives
            // the response.
            DialogHelper.showProgress(this, getString(R.string.doing));
            ApiClient.getInstance().post(baseUrl + "getMessageDetailForAggregate", params, new NewsDetailMessageCallback(this));
        }
    }
    
    // decision: 0 = reject, 1 = reject and block, anything else = agree
    void submitDecision(int selectedDecision) {
        // Needs a logged-in user and a selectedIndex other than -1; with no selection the method
        // returns silently, without a toast.
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
        } else if (selectedIndex != -1) {
            Map<String, String> params = new HashMap<String, String>();
            JSONObject aJson = new JSONObject();
            try {
                aJson.put("token", UserCache.getInstance().getValue().getToken());
                // Interview messages send interviewId and an actionType. For example, decision 1
                // on row 3 sends row 3's interviewId with REFUSE_SHIELD_TYPE to updateInterview.
                if (messageType.equals("INTERVIEW")) {
                    aJson.put("interviewId", interviewAdapter.getItemAt(selectedIndex).getDreamInterview().getInterviewId());
                    if (selectedDecision == 0) {
                        aJson.put("actionType", "REFUSE_TYPE");
                    } else if (selectedDecision == 1) {
                        aJson.put("actionType", "REFUSE_SHIELD_TYPE");
                    } else {
                        aJson.put("actionType", "AGREE_TYPE");
                    }
                } else {
                    // Supporter messages send that row's supporterId and dreamId plus a decision
                    // word, and go to saveSupHandle.
                    aJson.put("supporterId", supporterAdapter.getItemAt(selectedIndex).getDreamSupporter().getSupporterId());
                    aJson.put("dreamId", supporterAdapter.getItemAt(selectedIndex).getDreamSupporter().getDreamId());
                    if (selectedDecision == 0) {
                        aJson.put("decision", "reject");
                    } else if (selectedDecision == 1) {
                        aJson.put("decision", "block");
                    } else {
                        aJson.put("decision", "agree");
                    }
                }
                params.put("params", aJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DialogHelper.showProgress(this, getString(R.string.doing));
            String action;
            if (messageType.equals("INTERVIEW")) {
                action = "updateInterview";
            } else {
                action = "saveSupHandle";
            }
            // The endpoint name is appended to baseUrl, and NewsDetailRefreshCallback handles the
            // reply for both message types.
            ApiClient.getInstance().post(baseUrl + action, params, new NewsDetailRefreshCallback(this));
        }
    }
    
    private void markAsRead() {
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
        } else {
            Map<String, String> params = new HashMap<String, String>();
            JSONObject aJson = new JSONObject();
            try {
                aJson.put("token", UserCache.getInstance().getValue().getToken());
                aJson.put("messageIds", messageType);
                params.put("params", aJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DialogHelper.showProgress(this, getString(R.string.doing));
            ApiClient.getInstance().post(baseUrl + "readmessage", params, new NewsDetailEmptyCallback(this));
        }
    }
}
