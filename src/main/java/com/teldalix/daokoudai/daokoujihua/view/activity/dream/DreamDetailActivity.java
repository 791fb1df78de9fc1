/*
 * Shows one dream (a funding request) with its author, status, repayment plan, supporters,
 * interviews and investments, and lets the viewer follow, support, request an interview or invest.
 * The flow is that loadDreamDetail posts to the server, a callback fills dreamInfo, and refresh
 * then redraws every section from that one shared object through the update methods. The
 * readArguments setup must run before any refresh, because the update methods use the pager pages,
 * the adapters and the station recycler that it creates. Saved state keeps the id and the loaded
 * detail, so a restore can redraw without a request. Screens opened with request codes 1 and 20
 * report back through onActivityResult, which either patches the follow icon or reloads
 * everything.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.RadioTabController;
import com.teldalix.daokoudai.daokoujihua.common.base.ShareManager;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ImageCropUtil;
import com.teldalix.daokoudai.daokoujihua.common.util.NetworkUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.SpanUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.model2.DreamDetail;
import com.teldalix.daokoudai.daokoujihua.model.RepayPlan2;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;
import com.teldalix.daokoudai.daokoujihua.view.alumni.DreamInterviewAdapter;
import com.teldalix.daokoudai.daokoujihua.view.alumni.DreamInvestAdapter;
import com.teldalix.daokoudai.daokoujihua.view.alumni.DreamStationAdapter;
import com.teldalix.daokoudai.daokoujihua.view.alumni.DreamWordAdapter;
import com.teldalix.daokoudai.daokoujihua.view.alumni.RepayRecordAdapter;
import com.teldalix.daokoudai.daokoujihua.view.adapter.pager.PagerViewsAdapter;
import com.teldalix.daokoudai.daokoujihua.view.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dream detail
 */
public class DreamDetailActivity extends com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity implements View.OnClickListener {

    /**
     * Set from the cached user's isInvestor flag, not from comparing ids; it decides whether the
     * action bar is shown and whether the support check is skipped. It stays false when no user is
     * cached.
     */
    private boolean isSelf;
    /**
     * Id of the dream, read from the "id" extra or saved state; every request and every child
     * screen is keyed by it.
     */
    private String dreamId;
    /**
     * Last detail returned by the server; null until the first load finishes, and every update
     * method dereferences it.
     */
    DreamDetail dreamInfo;
    DreamStationAdapter stationAdapter;
    DreamWordAdapter supporterAdapter;
    DreamInterviewAdapter interviewAdapter;
    DreamInvestAdapter investAdapter;
    private RecyclerView stationRecycler;
    private ListView investListView, interviewListView, supporterListView;

    private RadioGroup tabGroup;
    private ViewPager tabPager;
    /**
     * Three pages inflated from one layout; index 0 holds supporters, 1 interviews, 2 investments,
     * and initTabTitles and updateTabContent rely on that order.
     */
    private List<View> pageViews;
    AlertDialog loadingDialog;


    @Override
    protected void initViews() {
        // The layout is set here because readArguments and checkSupportable look up views through
        // getContentView.
        super.initViews();
        setContentView(R.layout.activity_dream_detail);
        // The user cache may be empty; in that case isSelf keeps its default false.
        if (UserCache.getInstance().getValue() != null) {
            isSelf = UserCache.getInstance().getValue().isInvestor();
        }
    }

    @Override
    protected void initData() {
        super.initData();
    /* Resolve intent data */
        dreamId = getIntent().getStringExtra("id");
    /* Load data */
        loadDreamDetail();
        // Runs alongside the detail load, not after it; it only needs dreamId and isSelf.
        checkSupportable();
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putString("id", dreamId);
        // The detail is stored whole, so a recreated activity can redraw without the network.
        outState.putSerializable("info", dreamInfo);
    }

    @Override
    protected void restoreState(Bundle inState) {
        super.restoreState(inState);
        dreamId = inState.getString("id");
        dreamInfo = (DreamDetail) inState.getSerializable("info");
    /* Refresh view */
        if (dreamInfo != null) {
            // After the first layout: updateDreamInfo measures the texts' lines.
            getContentView().post(this::refresh);
        } else {
            // Nothing was loaded before the state was saved, so fetch it now.
            loadDreamDetail();
        }
    /* Load data */
        checkSupportable();
    }

    /**
     * The four steps depend on each other in order: initTabs finds tabPager, initTabPages gives it
     * the pages, and initTabTitles looks inside those pages.
     */
    @Override
    protected void readArguments() {
        super.readArguments();
    /* Tab group */
        initTabs();
    /* Tab page */
        initTabPages();
    /* Station list */
        initStationList();
    /* Tab title */
        initTabTitles();
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
    /* Loading dialog */
        loadingDialog = new LoadingDialog(activity);
        // A touch outside the dialog dismisses it.
        loadingDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Valid only once dreamInfo is set, because each update method below reads it without a null
     * check; the last two also need the adapters built in readArguments.
     */
    @Override
    public void refresh() {
        super.refresh();
    /* Dream image */
        updateDreamImage();
    /* Action buttons */
        updateActionButtons();
    /* Head info */
        updateHeadInfo();
    /* Dream info */
        updateDreamInfo();
    /* Repay info */
        updateRepayInfo();
    /* Station info */
        updateStationInfo();
    /* Tab content */
        updateTabContent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
      /* Student space */
            case 1:
                // Only result code -11 changes anything. It sets the attention flag and the icon
                // locally, with no reload, so the header matches what a later refresh would draw.
                if (resultCode == -11) {
                    ImageView image = (ImageView) ViewUtils.findViewCached(getContentView(), R.id.iv_follow);
                    dreamInfo.setAttention(true);
                    image.setSelected(true);
                    image.setImageResource(R.drawable.bg_space_followed);
                }
                break;
      /* Invest or support */
            case 20:
                if (resultCode == RESULT_OK) {
          /* Load data */
                    loadDreamDetail();
                    checkSupportable();
                }
                break;
            default:
                // Every result is also forwarded to the share manager, whatever the request code.
                break;
        }
    /* Share manager */
        ShareManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
      /* Page title */
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share:
                // The share link ends with this dream's id.
                ShareManager.getInstance(activity).share("项目", "内容", "http://wap.share.example/xyjf/getSupInvitation/" + dreamId);
                break;

      /* Part 1 */
            case R.id.part_1:
                if (dreamInfo != null && !TextUtils.isEmpty(dreamInfo.getUserId())) {
                    Intent intent = new Intent();
                    intent.setClass(activity, SpaceStudentActivity.class);
                    intent.putExtra("id", dreamInfo.getUserId());
                    startActivityForResult(intent, 1);
                }
                break;

      /* Part 2 */
            case R.id.tv_dream_more:
                LinearLayout part = ViewUtils.findViewCached(getContentView(), R.id.part_2);
                TextView view = ViewUtils.findViewCached(part, R.id.tv_dream_content);
                ViewUtils2.toggleEllipsizeWithText(view, 3, (TextView) v, "点击隐藏", "点击查看更多");
                break;
            case R.id.tv_repay_more:
                part = ViewUtils.findViewCached(getContentView(), R.id.part_2);
                view = ViewUtils.findViewCached(part, R.id.tv_repay_content);
                ViewUtils2.toggleEllipsizeWithText(view, 3, (TextView) v, "点击隐藏", "点击查看更多");
                break;

      /* Part 3 */
            case R.id.tv_detail:
                Intent intent = new Intent();
                intent.setClass(activity, RepayRecordActivity.class);
                intent.putExtra("key", dreamInfo.getRepayPlan().getLoanList());
                startActivity(intent);
                break;
            case R.id.iv_student:
                intent = new Intent();
                intent.setClass(activity, SpaceStudentActivity.class);
                intent.putExtra("id", dreamInfo.getUserId());
                startActivity(intent);
                break;

      /* Part 4 */
            case R.id.iv_station_question:
                intent = new Intent();
                intent.setClass(activity, SupportIntroduceActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_station_more:
                intent = new Intent();
                intent.setClass(activity, SupportStudentActivity.class);
                intent.putExtra("id", dreamId);
                startActivity(intent);
                break;
            // Started for a result with code 20, so a completed support reloads the page.
            case R.id.tv_station_action:
                intent = new Intent();
                intent.setClass(activity, SupportActionActivity.class);
                intent.putExtra("id", dreamId);
                startActivityForResult(intent, 20);
                break;

      /* Part 5 */
            case R.id.bt_left:
                if (!AppPrefs.isAuth()) {
                    ToastUtils.showToast("您还没实名认证！");
                } else {
                    addInterview();
                    // The button is disabled as soon as the request is sent, so repeated taps
                    // cannot send more than one interview request; the request's callback receives
                    // this same button.
                    v.setEnabled(false);
                }
                break;
            case R.id.bt_right:
                if (!AppPrefs.isAuth()) {
                    ToastUtils.showToast("您还没实名认证！");
                } else {
                    intent = new Intent();
                    intent.setClass(activity, DreamInvestActivity.class);
                    intent.putExtra("id", dreamId);
                    startActivityForResult(intent, 20);
                }
                break;
            case R.id.iv_play:
                playVideo();
                break;
            default:
                break;
        }
    }

    /* ********************************************** UI ********************************************** */
    private void initTabs() {
        // The tab group and the pager both live inside part_5; RadioTabController links them,
        // starting on tab 0.
        LinearLayout layout = ViewUtils.findViewCached(getContentView(), R.id.part_5);
        tabGroup = ViewUtils.findView(layout, R.id.tab_group);
        tabPager = ViewUtils.findView(layout, R.id.tab_content);
        new RadioTabController(tabGroup, 0, tabPager);
    }

    private void initTabPages() {
        pageViews = new ArrayList<>();
        // Each page uses the same layout, so every page has the same tv_tip and listview ids, and
        // each is found by looking inside its own page.
        pageViews.add(View.inflate(activity, R.layout.page_dream_detail, null));
        pageViews.add(View.inflate(activity, R.layout.page_dream_detail, null));
        pageViews.add(View.inflate(activity, R.layout.page_dream_detail, null));
        PagerViewsAdapter adapter = new PagerViewsAdapter(pageViews);
        tabPager.setAdapter(adapter);
        tabPager.setCurrentItem(0);
    }

    private void initStationList() {
    /* Recycler */
        stationRecycler = (RecyclerView) ViewUtils.findView(getContentView(), R.id.rv_station);
    /* Layout manager */
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // Horizontal layout, so the supporters appear as one scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        stationRecycler.setLayoutManager(layoutManager);
    /* Adapter */
        stationAdapter = new DreamStationAdapter();
    /* Click */
        stationAdapter.setOnItemClickListener(new DreamDetailStudentClickListener(this));
        stationRecycler.setAdapter(stationAdapter);
        // False because resetItems can change how many items the row holds.
        stationRecycler.setHasFixedSize(false);
    }

    private void initTabTitles() {
        TextView tip = ViewUtils.findViewCached(pageViews.get(0), R.id.tv_tip);
        // Fixed text shown before any data arrives; updateTabContent replaces all three tips with
        // real counts.
        tip.setText("共有999名站台同学");
        tip = ViewUtils.findViewCached(pageViews.get(1), R.id.tv_tip);
        tip.setText("共有999条记录");
        tip = ViewUtils.findViewCached(pageViews.get(2), R.id.tv_tip);
        tip.setText("共有999条记录");
    /* Tab pages */
        supporterListView = (ListView) ViewUtils.findViewCached(pageViews.get(0), R.id.listview);
    /* Adapter */
        supporterAdapter = new DreamWordAdapter();
    /* List */
        supporterListView.setAdapter(supporterAdapter);
    /* Click */
        supporterListView.setOnItemClickListener(new DreamDetailStudentItemClickListener(this));
        interviewListView = (ListView) ViewUtils.findViewCached(pageViews.get(1), R.id.listview);
        interviewAdapter = new DreamInterviewAdapter();
        interviewListView.setAdapter(interviewAdapter);
        interviewListView.setOnItemClickListener(new DreamDetailTeacherItemClickListener(this));
        investListView = (ListView) ViewUtils.findViewCached(pageViews.get(2), R.id.listview);
        investAdapter = new DreamInvestAdapter();
        investListView.setAdapter(investAdapter);
        investListView.setOnItemClickListener(new DreamDetailTeacherItemClickListenerSecond(this));
    }

    /**
     * A video plays only if a path exists and either the video is open to all or the cached user
     * is an investor; otherwise the tap does nothing. This is the same rule updateDreamImage uses
     * to choose between the play and lock icons.
     */
    private void playVideo() {
        if (TextUtils.isEmpty(dreamInfo.getVideoPath())) {
            return;
        }
    /* Resolve visible */
        if (dreamInfo.getVideoVisitAuthority().equals("ALL")
                || UserCache.getInstance().getValue().isInvestor()) {
            // When the user prefers Wi-Fi-only loading and the device is not on Wi-Fi, a hint is
            // shown instead of opening the video.
            if (AppPrefs.isLoadOnlyWifi() && !NetworkUtils.isWifi()) {
                ToastUtils.showToast("建议您在wifi环境下观看；\n或者到“我的”—>“设置”中更改设置");
            } else {
                ImageCropUtil.openVideo(activity, dreamInfo.getVideoPath());
            }
        }
    }

    /**
     * Only when isSelf is true is the bottom action bar shown. The status sets a baseline, and the
     * interview and invest flags can then only disable buttons, never re-enable them.
     */
    private void updateActionButtons() {
        FrameLayout layout = ViewUtils.findViewCached(getContentView(), R.id.fl_action);
        LinearLayout buttonLayout = ViewUtils.findViewCached(getContentView(), R.id.ll_action);
        Button button1 = ViewUtils.findViewCached(getContentView(), R.id.bt_left);
        Button button2 = ViewUtils.findViewCached(getContentView(), R.id.bt_right);
        TextView tip = ViewUtils.findViewCached(getContentView(), R.id.tv_action);
        if (isSelf) {
            layout.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);
            // Investing status enables both buttons. Publish status hides the button row and shows
            // the tip text instead. Any other status disables both buttons.
            if (dreamInfo.getDreamStatusCode().equals("INVEST_STATUS")) {
                button1.setEnabled(true);
                button2.setEnabled(true);
            } else if (dreamInfo.getDreamStatusCode().equals("PUBLISH_STATUS")) {
                buttonLayout.setVisibility(View.GONE);
                tip.setVisibility(View.VISIBLE);
            } else {
                button1.setEnabled(false);
                button2.setEnabled(false);
            }
            // An interview already requested disables the left button and relabels it, even while
            // investing is open.
            if (dreamInfo.isInterviewable()) {
                button1.setEnabled(false);
                button1.setText("已发起约谈");
            }
            // When the viewer has already invested, both buttons are disabled, overriding the
            // status baseline.
            if (dreamInfo.isInvest()) {
                button1.setEnabled(false);
                button2.setEnabled(false);
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * The cover image and the play overlay both depend only on whether a video picture exists.
     * Without one, the cover keeps its layout default and the play icon is hidden.
     */
    private void updateDreamImage() {
        ImageView cover = ViewUtils.findViewCached(getContentView(), R.id.iv_dream);
        ImageView play = ViewUtils.findViewCached(getContentView(), R.id.iv_play);
    /* Video image */
        if (!TextUtils.isEmpty(dreamInfo.getVideoPic())) {
            ImageDisplay.display(cover, dreamInfo.getVideoPic(), R.drawable.bg_default_video);
        }
    /* Play button */
        if (TextUtils.isEmpty(dreamInfo.getVideoPic())) {
            play.setVisibility(View.GONE);
        } else {
            play.setVisibility(View.VISIBLE);
      /* Visible */
            if (dreamInfo.getVideoVisitAuthority().equals("ALL")) {
                play.setImageResource(R.drawable.ic_play);
            } else {
                if (UserCache.getInstance().getValue() != null && UserCache.getInstance().getValue().isInvestor()) {
                    play.setImageResource(R.drawable.ic_play);
                } else {
                    play.setImageResource(R.drawable.ic_lock);
                }
            }
        }
    }

    private void updateHeadInfo() {
    /* Views */
        LinearLayout layout = ViewUtils.findViewCached(getContentView(), R.id.part_1);
        ImageView photo = ViewUtils.findViewCached(layout, R.id.iv_head);
        TextView name = ViewUtils.findViewCached(layout, R.id.tv_top_left);
        TextView score = ViewUtils.findViewCached(layout, R.id.tv_middle);
        TextView rank = ViewUtils.findViewCached(layout, R.id.tv_bottom_1);
        TextView education = ViewUtils.findViewCached(layout, R.id.tv_bottom_2);
    /* Bind */
        layout.setOnClickListener(this);
    /* Bind data */
        ImageDisplay.display(photo, dreamInfo.getPicPath(), R.drawable.ic_head_sculpture);
        name.setText(dreamInfo.getDisplayName());
        score.setText("校友分：" + dreamInfo.getUserCredit());
        // Shows the percentage of users whose alumni score this author exceeds, with the number
        // from the server placed between fixed text.
        rank.setText("个人校友分超越了" + dreamInfo.getOutStandingPercent() + "%" + "的人");
        education.setText(dreamInfo.getEducation());
    /* Follow */
        ImageView following = ViewUtils.findViewCached(getContentView(), R.id.iv_follow);
        // The follow icon's selected state and drawable both mirror the attention flag, the same
        // pair onActivityResult sets after a follow.
        if (dreamInfo.isAttention()) {
            following.setSelected(true);
            following.setImageResource(R.drawable.bg_space_followed);
        } else {
            following.setSelected(false);
            following.setImageResource(R.drawable.bg_space_followto);
        }
    }

    private void updateDreamInfo() {
    /* Views */
        LinearLayout layout = ViewUtils.findViewCached(getContentView(), R.id.part_2);
        ImageView image = ViewUtils.findViewCached(layout, R.id.iv_dream_state);
        TextView bigCategory = ViewUtils.findViewCached(layout, R.id.tv_dream_top_left);
        TextView date = ViewUtils.findViewCached(layout, R.id.tv_dream_top_right);
        TextView title = ViewUtils.findViewCached(layout, R.id.tv_dream_bottom);
        TextView dream = ViewUtils.findViewCached(layout, R.id.tv_dream_content);
        TextView dreamMore = ViewUtils.findViewCached(layout, R.id.tv_dream_more);
        TextView repay = ViewUtils.findViewCached(layout, R.id.tv_repay_content);
        TextView repayMore = ViewUtils.findViewCached(layout, R.id.tv_repay_more);
    /* Status */
        if (dreamInfo.getDreamStatusCode().equals("AUDIT_STATUS")) {
            image.setImageResource(R.drawable.ic_dream_detail_status_audit);
        } else if (dreamInfo.getDreamStatusCode().equals("REFUSE_STATUS")) {
            image.setImageResource(R.drawable.ic_dream_detail_status_refuse);
        } else if (dreamInfo.getDreamStatusCode().equals("PUBLISH_STATUS")) {
            image.setImageResource(R.drawable.ic_dream_detail_status_publish);
        } else if (dreamInfo.getDreamStatusCode().equals("INVEST_STATUS")) {
            image.setImageResource(R.drawable.ic_dream_detail_status_investing);
        } else if (dreamInfo.getDreamStatusCode().equals("INVEST_FINISH_STATUS")) {
            image.setImageResource(R.drawable.ic_dream_detail_status_invested);
        } else if (dreamInfo.getDreamStatusCode().equals("REPAYING_STATUS")) {
            image.setImageResource(R.drawable.ic_dream_detail_status_repaying);
        } else if (dreamInfo.getDreamStatusCode().equals("REPAYING_OVERDUE_STATUS")) {
            image.setImageResource(R.drawable.ic_dream_detail_status_overdue);
        } else if (dreamInfo.getDreamStatusCode().equals("REPAYING_BREACH_STATUS")) {
            image.setImageResource(R.drawable.ic_dream_detail_status_breach);
        } else if (dreamInfo.getDreamStatusCode().equals("REPAY_FINISH_STATUS")) {
            image.setImageResource(R.drawable.ic_dream_detail_status_repayed);
        } else if (dreamInfo.getDreamStatusCode().equals("FINISH_STATUS")) {
            image.setImageResource(R.drawable.ic_dream_detail_status_finish);
        }
    /* Category */
        bigCategory.setText("# " + dreamInfo.getDreamTypeStr() + " #");
    /* Date */
        date.setText(DateUtils.formatShortMonthDayTime(dreamInfo.getPublishTime()));
    /* Title */
        title.setText("\t\t" + dreamInfo.getTitle());
    /* Dream */
        dream.setText("\t\t" + dreamInfo.getDreamDescription());
        // Three or more measured lines show the "more" toggle; for example, two lines hide it.
        // This threshold matches the three-line limit used by the toggle in onClick. The count
        // depends on the view having been laid out.
        int lineCnt = ViewUtils2.getLineCount(dream);
        if (lineCnt >= 3) {
            dreamMore.setVisibility(View.VISIBLE);
        } else {
            dreamMore.setVisibility(View.GONE);
        }
    /* Repay */
        repay.setText("\t\t" + dreamInfo.getRepayFrom());
        lineCnt = ViewUtils2.getLineCount(repay);
        if (lineCnt >= 3) {
            repayMore.setVisibility(View.VISIBLE);
        } else {
            repayMore.setVisibility(View.GONE);
        }
    }

    /**
     * Fills part_3 with support totals, overdue warning, amount and terms, then the repay plan
     * summary and at most three repayment records.
     */
    private void updateRepayInfo() {
    /* Views */
        LinearLayout layout = ViewUtils.findViewCached(getContentView(), R.id.part_3);
        LinearLayout container = ViewUtils.findViewCached(layout, R.id.ll_repay_content);
        TextView stationNumber = ViewUtils.findViewCached(layout, R.id.tv_station_left);
        TextView stationPoint = ViewUtils.findViewCached(layout, R.id.tv_station_right);
        TextView overDueTipTV = ViewUtils.findViewCached(layout, R.id.tv_overdue);
        CheckedTextView ctv = ViewUtils.findViewCached(layout, R.id.ctv_right);
        TextView repayMonth = ViewUtils.findViewCached(layout, R.id.tv_repay_month);
        TextView repayInterest = ViewUtils.findViewCached(layout, R.id.tv_repay_interest);
        ViewUtils2.bindToggleWithState(ctv, container, false);

    /* Station number */
        SpanUtils.setText("已站台同学：" + dreamInfo.getSupporterNum());
        SpanUtils.setForegroundColor(activity.getResources().getColor(R.color.red_0), 6, SpanUtils.getLength());
        stationNumber.setText(SpanUtils.getSpannable());
        SpanUtils.setText("预计获得贴息：" + dreamInfo.getSupportValue());
        // Start index 7 matches this label's seven characters before the value.
        SpanUtils.setForegroundColor(activity.getResources().getColor(R.color.red_0), 7, SpanUtils.getLength());
        stationPoint.setText(SpanUtils.getSpannable());
    /* Over due */
        RelativeLayout overDueLayout = ViewUtils.findViewCached(getContentView(), R.id.rl_overdue);
        // The overdue banner is hidden when the day count is empty or parses to 0; any other
        // number shows it with the author's name and the day count.
        if (TextUtils.isEmpty(dreamInfo.getLastOverDueDayNum()) || Integer.valueOf(dreamInfo.getLastOverDueDayNum()) == 0) {
            overDueLayout.setVisibility(View.GONE);
        } else {
            overDueLayout.setVisibility(View.VISIBLE);
            overDueTipTV.setText(dreamInfo.getDisplayName() + "同学未按时还款，逾期天数：" + dreamInfo.getLastOverDueDayNum() + "天");
        } /* Repay */
        ctv.setText("￥" + dreamInfo.getAmount());
        repayMonth.setText("还款期限：" + dreamInfo.getDueTime() + "个月");
        repayInterest.setText("年化利率：" + dreamInfo.getRatePerYear() + "%");

        RepayPlan2 repayPlan = dreamInfo.getRepayPlan();
        // Without a repay plan, the summary, record list and detail link keep whatever they last
        // showed.
        if (repayPlan != null) {
            TextView leftMoneyTV = ViewUtils.findViewCached(layout, R.id.tv_left_money);
            TextView middleMoneyTV = ViewUtils.findViewCached(layout, R.id.tv_middle_money);
            TextView rightMoneyTV = ViewUtils.findViewCached(layout, R.id.tv_right_money);
            TextView lastPayTV = ViewUtils.findViewCached(layout, R.id.tv_last_pay);

            leftMoneyTV.setText(repayPlan.getRepayPlanNum());
            middleMoneyTV.setText("￥" + repayPlan.getMonthRepayAmt());
            rightMoneyTV.setText("￥" + repayPlan.getTotalRepayAmt());
            lastPayTV.setText("最后一次偿还金额(本金+利息)：￥" + repayPlan.getLastRepayAmt());

      /*repay record */
            LinearLayout repayLayout = ViewUtils.findViewCached(layout, R.id.ll_repay_record);
            if (repayPlan.getLoanList() == null || repayPlan.getLoanList().size() == 0) {
                repayLayout.setVisibility(View.GONE);
            } else {
                repayLayout.setVisibility(View.VISIBLE);
                ListView listView = ViewUtils.findViewCached(layout, R.id.listview);
                RepayRecordAdapter recordAdapter;
                // Up to three records are listed inline. For example, five records pass indices 0
                // to 2 to the adapter and show the detail link below, while exactly three are all
                // shown and the link stays hidden, since the checks are "fewer than 4" and "more
                // than 3".
                if (repayPlan.getLoanList().size() < 4) {
                    recordAdapter = new RepayRecordAdapter(repayPlan.getLoanList());
                } else {
                    List recordList = new ArrayList<>();
                    for (int i = 0; i < 3; i++) {
                        recordList.add(repayPlan.getLoanList().get(i));
                    }
                    recordAdapter = new RepayRecordAdapter(recordList);
                }
                listView.setAdapter(recordAdapter);
            }

            TextView tvRepayDetail = ViewUtils.findViewCached(layout, R.id.tv_detail);
            // The click listener is attached here, so the tv_detail case in onClick only fires
            // when a plan with more than three records exists.
            if (repayPlan.getLoanList() != null && repayPlan.getLoanList().size() > 3) {
                tvRepayDetail.setVisibility(View.VISIBLE);
                tvRepayDetail.setOnClickListener(this);
            } else {
                tvRepayDetail.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills part_4 with supporter counts and the horizontal supporter row, and wires its three
     * clickable views to onClick.
     */
    private void updateStationInfo() {
    /* Views */
        LinearLayout layout = ViewUtils.findViewCached(getContentView(), R.id.part_4);
        TextView subhead = ViewUtils.findViewCached(layout, R.id.tv_station_more);
        TextView stationNumber = ViewUtils.findViewCached(layout, R.id.tv_station_num);
        TextView stationPoint = ViewUtils.findViewCached(layout, R.id.tv_station_point);
        TextView action = ViewUtils.findViewCached(layout, R.id.tv_station_action);
        ImageView tip = ViewUtils.findViewCached(getContentView(), R.id.iv_station_question);

    /* Subhead */
        subhead.setOnClickListener(this);
    /* Station number */
        stationNumber.setText("站台人数：" + dreamInfo.getSupporterNum() + "人");
    /* Station point */
        stationPoint.setText("站台加分：" + dreamInfo.getSupportCredit() + "分");
    /* Pic list */
        stationAdapter.resetItems(dreamInfo.getSupporters());
    /* Action */
        action.setOnClickListener(this);
    /* Tip */
        tip.setOnClickListener(this);
    /* Visible */
        if (dreamInfo.getSupporters().size() == 0) {
            stationRecycler.setVisibility(View.GONE);
        } else {
            stationRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The supporter tip uses the server's supporter number, while the other two count the loaded
     * lists. The two supporter figures can therefore differ if the server returns fewer supporters
     * than its total.
     */
    private void updateTabContent() {
        TextView tip = ViewUtils.findViewCached(pageViews.get(0), R.id.tv_tip);
        tip.setText("共有" + dreamInfo.getSupporterNum() + "名站台同学");
        tip = ViewUtils.findViewCached(pageViews.get(1), R.id.tv_tip);
        tip.setText("共有" + dreamInfo.getInterviews().size() + "条记录");
        tip = ViewUtils.findViewCached(pageViews.get(2), R.id.tv_tip);
        tip.setText("共有" + dreamInfo.getDreamInvests().size() + "条记录");
    /* List */
        supporterAdapter.resetItems(dreamInfo.getSupporters());
        // Each page switches between its list and its empty view based on the adapter just reset.
        ViewUtils2.toggleEmptyView(pageViews.get(0), supporterListView, supporterAdapter);
        interviewAdapter.resetItems(dreamInfo.getInterviews());
        ViewUtils2.toggleEmptyView(pageViews.get(1), interviewListView, interviewAdapter);
        investAdapter.resetItems(dreamInfo.getDreamInvests());
        ViewUtils2.toggleEmptyView(pageViews.get(2), investListView, investAdapter);
    }

    /* ********************************************* Data ********************************************* */
    private void loadDreamDetail() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            return;
        }
        if (TextUtils.isEmpty(dreamId)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        JSONObject json = new JSONObject();
        try {
            if (UserCache.getInstance().getValue() != null) {
                json.put("token", UserCache.getInstance().getValue().getToken());
            }
            json.put("dreamId", dreamId);
        } catch (JSONException e) {
            // A JSON error is only logged, and the request is still sent with whatever fields were
            // added.
            e.printStackTrace();
        }
        params.put("params", json.toString());

    /* Progress */
        DialogHelper.showProgress(activity, getString(R.string.doing));
    /* Call web api */
        ApiClient.getInstance().post(baseUrl + "getDreamDetail", params, new DreamDetailLoadCallback(this));
    }

    /**
     * Unlike loadDreamDetail, the token comes from AppPrefs rather than the user cache. The left
     * button is handed to the callback, which receives the same button that onClick just disabled.
     */
    private void addInterview() {
        Button button = ViewUtils.findViewCached(getContentView(), R.id.bt_left);
        Map<String, String> params = new HashMap<>();
        JSONObject json = new JSONObject();
        try {
            json.put("token", AppPrefs.getUserToken());
            json.put("dreamId", dreamId);
            params.put("params", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().post(baseUrl + "addInterview", params, new DreamDetailConfirmDialogCallback(this, button));
    }

    /**
     * For isSelf users, the support action is disabled locally with no request. Otherwise the
     * server is asked, and DreamDetailToggleCallback receives the support action view to update.
     */
    private void checkSupportable() {
    /* Views */
        LinearLayout layout = ViewUtils.findViewCached(getContentView(), R.id.part_4);
        TextView stationAction = ViewUtils.findViewCached(layout, R.id.tv_station_action);
        if (isSelf) {
            stationAction.setEnabled(false);
        } else {
            Map<String, String> params = new HashMap<>();
            JSONObject json = new JSONObject();
            try {
                json.put("token", AppPrefs.getUserToken());
                json.put("dreamId", dreamId);
                params.put("params", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiClient.getInstance().post(baseUrl + "checkSupSupportable", params, new DreamDetailToggleCallback(this, stationAction));
        }
    }

    /**
     * Sends an "ADD" attention request for the dream's author with a progress dialog, so dreamInfo
     * must already be loaded.
     */
    private void followUser() {
        Map<String, String> params = new HashMap<>();
        JSONObject json = new JSONObject();
        try {
            json.put("token", AppPrefs.getUserToken());
            json.put("actionType", "ADD");
            json.put("toUserId", dreamInfo.getUserId());
            params.put("params", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    /* Progress */
        DialogHelper.showProgress(this, getString(R.string.doing));
    /* Call web api */
        ApiClient.getInstance().post(baseUrl + "attention", params, new DreamDetailFollowCallback(this));
    }

}
