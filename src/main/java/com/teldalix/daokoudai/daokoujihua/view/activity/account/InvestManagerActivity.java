/*
 * Lists the user's investment records page by page under three status tabs, and shows a repayment
 * dialog and summary totals for them. setupCommon builds the two endpoint URLs from baseUrl, so
 * neither request can be sent before it has run. readArguments builds the list and tabs, then
 * requests page 1. loadInvestList posts the page number, status filter, date range and token, and
 * InvestDataCallback receives the reply. loadInvestReturnList posts one investTransId and hands
 * the reply to InvestSummaryCallback. The listener and callback objects are each given this
 * activity and share its package-visible fields: paging, filter, totals, items and the dialog.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.base.RadioTabController;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.model.InvestRecord;
import com.teldalix.daokoudai.daokoujihua.model.RepayItem;
import com.teldalix.daokoudai.daokoujihua.model.RepayListDialog;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.core.util.text.StringUtils;
import com.teldalix.daokoudai.daokoujihua.view.dream.InvestManagerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 出借管理
public class InvestManagerActivity extends BaseActivity {

    /**
     * Each filter string is sent unchanged as the request's "status" field. refreshReturnViews
     * fills the first summary row for STATUS_REPAYING and the second for STATUS_REPAID. Any other
     * value, STATUS_DONE included, fills the third row.
     */
    public static final String STATUS_REPAYING = "2;3";
    public static final String STATUS_REPAID = "4";
    public static final String STATUS_DONE = "5";

    /**
     * Index into investAdapter that showConceptDialog uses to fetch the InvestRecord whose
     * agreement link decides the contract row.
     */
    int selectedPosition;
    /**
     * Both start at 1, so the first call to loadInvestList always sends a request for page 1.
     */
    int currentPage = 1;
    int maxPage = 1;
    boolean loading;
    String statusFilter = STATUS_REPAYING;
    /**
     * Passed as a String to the RepayListDialog constructor, so assigning a new value afterwards
     * does not reach a dialog that already exists.
     */
    String projectConcept;
    /**
     * Sent by loadInvestReturnList to pick which investment's repayment list is requested.
     */
    String investTransId;

    /**
     * Summary amounts that refreshReturnViews formats with StringUtils.formatNumber. Which of them
     * appear depends on statusFilter.
     */
    double totalPrincipalFrozen;
    double totalInterestPending;
    double totalPrincipalRepaying;
    double totalInterestRepaying;
    double totalInterestEarned;
    double totalPrincipalDone;

    TextView footerTextView;
    InvestManagerAdapter investAdapter;
    /**
     * The same list object is handed to RepayListDialog in initConceptDialog. showConceptDialog
     * only opens the dialog while this list is non-empty.
     */
    List<RepayItem> investItems = new ArrayList<>();
    RadioTabController radioTabController;

    /**
     * Formed from baseUrl in setupCommon, once the context exists.
     */
    private String investListUrl;
    private String investReturnUrl;
    RepayListDialog repayListDialog;
    boolean hasSwitchedTab;

    @Override
    protected void setupCommon() {
        super.setupCommon();
        // Built here because baseUrl is only read in setupCommon. Until then both URLs are null.
        investListUrl = baseUrl + "getAccountInvestListFromDKJH";
        investReturnUrl = baseUrl + "getInvestingReturnList";
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_invest_manager);
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        initListView();
        initTabs();

        loadInvestList();
    }

    /**
     * Must run before showConceptDialog, which calls show() on repayListDialog without checking it
     * for null.
     */
    final void initConceptDialog() {
        repayListDialog = new RepayListDialog(this, investItems, projectConcept);
        repayListDialog.setCanceledOnTouchOutside(true);
        repayListDialog.setCancelable(true);
    }

    final void showConceptDialog() {
        // With no items the method does nothing, so no dialog appears.
        if (investItems.size() > 0) {
            repayListDialog.show();
            // The contract row is looked up on the dialog after show(), and it gets a new click
            // listener each time the dialog opens.
            TextView tvProjectConcept = (TextView) repayListDialog.findViewById(R.id.tv_project_concept);
            tvProjectConcept.setOnClickListener(new InvestContractClickListener(this));

            InvestRecord rc = (InvestRecord) investAdapter.getItem(selectedPosition);
            // A null or empty agreement URL hides the contract row. Any other value leaves its
            // visibility unchanged.
            if (TextUtils.isEmpty(rc.getInvestAgreementUrl())) {
                tvProjectConcept.setVisibility(View.GONE);
            }
        }
    }

    private void initTabs() {
        RadioGroup group = (RadioGroup) findViewById(R.id.tab_group);
        FrameLayout fl_money = (FrameLayout) findViewById(R.id.fl_money);
        LinearLayout groupLineLayout = (LinearLayout) findViewById(R.id.tab_group_line);
        radioTabController = new RadioTabController(group, groupLineLayout, 0, fl_money, true);
        radioTabController.setCheckedListener(new InvestTabCheckListener(this));

        RadioButton tab1 = (RadioButton) findViewById(R.id.tab_1);
        RadioButton tab2 = (RadioButton) findViewById(R.id.tab_2);
        RadioButton tab3 = (RadioButton) findViewById(R.id.tab_3);
        tab1.setText("冻结中");
        tab2.setText("还款中");
        tab3.setText("还款完成");
    }

    final void refreshReturnViews() {
        TextView tv_1_1_right = (TextView) findViewById(R.id.tv_1_1_right);
        TextView tv_1_2_right = (TextView) findViewById(R.id.tv_1_2_right);
        TextView tv_2_1_right = (TextView) findViewById(R.id.tv_2_1_right);
        TextView tv_2_2_right = (TextView) findViewById(R.id.tv_2_2_right);
        TextView tv_2_3_right = (TextView) findViewById(R.id.tv_2_3_right);
        TextView tv_3_1_right = (TextView) findViewById(R.id.tv_3_1_right);
        TextView tv_3_2_right = (TextView) findViewById(R.id.tv_3_2_right);

        // Only one row of summary views is written per call, so the other rows keep whatever text
        // they last had.
        if (statusFilter.equals(STATUS_REPAYING)) {
            tv_1_1_right.setText(StringUtils.formatNumber(totalPrincipalFrozen));
            tv_1_2_right.setText(StringUtils.formatNumber(totalInterestEarned));
        } else if (statusFilter.equals(STATUS_REPAID)) {
            tv_2_1_right.setText(StringUtils.formatNumber(totalPrincipalRepaying));
            tv_2_2_right.setText(StringUtils.formatNumber(totalInterestRepaying));
            tv_2_3_right.setText(StringUtils.formatNumber(totalInterestPending));
        } else {
            // This row reuses totalPrincipalRepaying, the same value shown in the second row.
            tv_3_1_right.setText(StringUtils.formatNumber(totalPrincipalRepaying));
            tv_3_2_right.setText(StringUtils.formatNumber(totalPrincipalDone));
        }

    }

    private void initListView() {
        ListView lv = (ListView) findViewById(R.id.listview);
        LinearLayout footer_Layout = (LinearLayout) getLayoutInflater().inflate(R.layout.message_page_end_text, null);
        footerTextView = (TextView) footer_Layout.findViewById(R.id.righttv);
        footerTextView.setText("点击查看详情，使用电脑可查看更多");
        footerTextView.setTextColor(context.getResources().getColor(R.color.text_gray));
        footerTextView.setGravity(Gravity.CENTER);
        // The footer is added as not selectable, so tapping the hint text does not reach
        // InvestItemClickListener.
        lv.addFooterView(footer_Layout, null, false);
        investAdapter = new InvestManagerAdapter();
        lv.setAdapter(investAdapter);
        // Scrolling and item taps are handled by listener classes that receive this activity and
        // work on its fields.
        lv.setOnScrollListener(new InvestScrollListener(this));
        lv.setOnItemClickListener(new InvestItemClickListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_left:
                this.finish();
                break;
            default:
                break;
        }
    }

    final void loadInvestList() {
        // Without a cached user the method only shows a toast. No progress dialog appears and no
        // request is sent.
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
        } else {
            // Stops once paging has passed the last known page. For example, currentPage 3 with
            // maxPage 2 returns at once, without a progress dialog.
            if (currentPage > maxPage) {
                return;
            }
            // The progress dialog is shown before the request is built, and nothing in this method
            // dismisses it.
            DialogHelper.showProgress(this, getString(R.string.doing));

            Map<String, String> params = new HashMap<String, String>();

            JSONObject paramsObject = new JSONObject();

            try {
                paramsObject.put("page", currentPage);
                // "page" is put as a number while "size" is put as the string "10".
                paramsObject.put("size", "10");
                paramsObject.put("status", statusFilter);
                paramsObject.put("startDate", "2014-12-01 00:00:00");
                // The end bound is the start of today in the device's default time zone: today's
                // date as yyyy-MM-dd followed by " 00:00:00".
                paramsObject.put("endDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 00:00:00");
                paramsObject.put("token", UserCache.getInstance().getValue().getToken());
                // The whole JSON object travels as one form field named "params".
                params.put("params", paramsObject.toString());

                // The post sits inside the try, so a JSONException from any put skips the request
                // entirely.
                ApiClient.getInstance().post(investListUrl, params, new InvestDataCallback(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    protected void loadInvestReturnList() {
        // No login check is made here. The token is read straight from UserCache, and the post
        // runs after the try block even if building the JSON failed.
        DialogHelper.showProgress(this, getString(R.string.doing));
        Map<String, String> params = new HashMap<String, String>();
        JSONObject paramsObject = new JSONObject();

        try {
            paramsObject.put("investTransId", investTransId);
            paramsObject.put("token", UserCache.getInstance().getValue().getToken());
            params.put("params", paramsObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiClient.getInstance().post(investReturnUrl, params, new InvestSummaryCallback(this));
    }
}
