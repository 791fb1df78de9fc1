/*
 * Shows a loan-plan preview screen where the user picks a purpose, an amount and a term, then sees
 * the repayment figures derived from them. readArguments builds the three setting rows and binds
 * them to the list. It then prepares one shared popup with three bottom wheel dialogs and fills
 * the summary from the amount and term fields. The show methods swap which dialog that single
 * popup displays, and a tapped row is handed to ActionItem.launch together with its task object.
 * updateSummary recomputes every figure from the current amount and term strings, so it has to be
 * called again whenever those fields change.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.user.ActionItem;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.core.util.text.ValidationUtils;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.view.adapter.common.DoubleTextWheelAdapter;
import com.teldalix.daokoudai.daokoujihua.view.adapter.common.SettingBarAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建梦想提示页面
 */
public class DreamCreateTipActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Current selections, starting at the same values the three rows display. updateSummary parses
     * amount as a decimal integer and term as a number followed by a two-character suffix, so any
     * other format throws NumberFormatException there.
     */
    String amount = "1000";
    String term = "3个月";
    String purpose = "专业技能";

    /**
     * Rows for purpose, amount and term. They are built in initItems and shared with adapter, so
     * initItems has to run before initListView binds the adapter.
     */
    List<ActionItem> items;
    SettingBarAdapter adapter;

    /**
     * A single popup shared by the three wheel dialogs below; each show method replaces its
     * content view before showing it.
     */
    PopupWindow popupWindow;
    private View purposeDialog;
    private View amountDialog;
    private View repayTimeDialog;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_dream_create_tip);

    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // The order matters: initItems creates the adapter that initListView binds, and the popup
        // has to exist before any show method can display a dialog.
        initItems();
        initListView();
        initPopupWindow();
        updateSummary();

        // With no cached user, neither branch runs and both action bar views keep their layout
        // defaults. A teacher gets a disabled submit button and a visible link to the introduction
        // page; everyone else gets the reverse.
        if (!(UserCache.getInstance().getValue() == null)) {
            TextView actionbar_right = (TextView) ViewUtils.findViewCached(getContentView(), R.id.actionbar_right);
            TextView tv_right = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_right);

            if (UserCache.getInstance().getValue().isTeacher()) {
                tv_right.setEnabled(false);
                actionbar_right.setVisibility(View.VISIBLE);
            } else {
                tv_right.setEnabled(true);
                actionbar_right.setVisibility(View.GONE);
            }


        }


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.actionbar_left: {  // 返回键
                finish();
                break;
            }
            case R.id.actionbar_right: {
                Intent intent = new Intent();
                intent.setClass(activity, DreamIntroduceActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.tv_left: {   // 展开或收起还款计划
                // The view's selected state records whether the plan is expanded: selecting it
                // shows ll_repay_plan and deselecting it hides it again.
                if (!v.isSelected()) {
                    v.setSelected(true);
                    LinearLayout ll_repay_plan = (LinearLayout) ViewUtils
                            .findViewCached(getContentView(), R.id.ll_repay_plan);
                    ll_repay_plan.setVisibility(View.VISIBLE);
                } else {
                    v.setSelected(false);
                    LinearLayout ll_repay_plan = (LinearLayout) ViewUtils
                            .findViewCached(getContentView(), R.id.ll_repay_plan);
                    ll_repay_plan.setVisibility(View.GONE);
                }

                break;
            }
            case R.id.tv_right: {  //确认提交
                // Finishing right after starting the summary screen takes this screen off the back
                // stack, so back from the summary does not return here.
                startActivity(new Intent(activity, DreamCreateSummaryActivity.class));
                finish();
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open wheel popup and leaves the screen only when no popup is
        // showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes items directly, which holds because adapter was built from this same
        // list.
        ActionItem.launch(activity, items.get(position));
    }

    private void initItems() {
        items = new ArrayList<>();
        // With no cached user, the list stays empty and the adapter shows no rows.
        if(!(UserCache.getInstance().getValue() == null)) {
            // Each row carries a task object built with this activity, and the whole row is passed
            // to ActionItem.launch when it is tapped.
            items.add(new ActionItem("用途", "专业技能", 0,
                    R.drawable.ic_arrow_right, false, new DreamCreateTipUpdateTask(this)));  // 存放标题和内容
            items.add(new ActionItem("金额", "1000", 0,
                    R.drawable.ic_arrow_right, false, new DreamCreateTipRefreshTask(this)));  // 存放标题和内容
            items.add(new ActionItem("期限", "3个月", 0,
                    R.drawable.ic_arrow_right, false, new DreamCreateTipLoadTask(this)));  // 存放标题和内容

            for (int i = 0; i < items.size(); ++i) {
                items.get(i).setPriority(resources.getColor(R.color.text_gray));
                items.get(i).setVisible(true);
                items.get(i).setWeight(3.0F);
            }
        }

        adapter = new SettingBarAdapter(items);

    }

    private void initListView() {
        ListView listView = (ListView) ViewUtils.findViewCached(getContentView(), R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    // TODO: 代码量巨多，应该尽量反复使用一个
    public void initPopupWindow() {
        // The popup is full screen width and parent height, so the dialog layout decides where its
        // content sits. The fully transparent background keeps the screen behind it visible.
        popupWindow = new PopupWindow(ViewUtils2.getScreenWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        // Each init method inflates its own dialog view once, here; the show methods only swap
        // those views in.
        initPurposeWheel();
        initAmountWheel();
        initRepayTimeWheel();
    }



    // TODO: 提取公共部分
    public void initPurposeWheel() {
        // All three dialogs reuse the triple-wheel layout and hide its left and right wheels,
        // leaving the center wheel as the only picker.
        purposeDialog = getLayoutInflater().inflate(R.layout.dialog_triple_wheel, null);
        ((TextView) purposeDialog.findViewById(R.id.dialog_blank_btn)).setOnClickListener(new DreamCreateTipDialogDismissListener(this));
        ((TextView) purposeDialog.findViewById(R.id.actionbar_left)).setText("取消");
        ((TextView) purposeDialog.findViewById(R.id.actionbar_left)).setOnClickListener(new DreamCreateTipPopupDismissListener(this));
        ((TextView) purposeDialog.findViewById(R.id.actionbar_middle)).setText("用途");
        ((TextView) purposeDialog.findViewById(R.id.actionbar_right)).setText("确定");
        ((TextView) purposeDialog.findViewById(R.id.actionbar_right)).setOnClickListener(new DreamCreateTipOptionZeroConfirmListener(this));
        ((AbstractWheel) purposeDialog.findViewById(R.id.wheel_left)).setVisibility(View.GONE);
        AbstractWheel centerWheel = (AbstractWheel) purposeDialog.findViewById(R.id.wheel_center);
        centerWheel.setVisibleItems(5);
        DoubleTextWheelAdapter adapter = new DoubleTextWheelAdapter(context, purposeOptions, null);
        adapter.setRightPadding(resources.getDimensionPixelOffset(R.dimen.dimen_24));
        adapter.setCentered(true);
        centerWheel.setViewAdapter(adapter);
        ((AbstractWheel) purposeDialog.findViewById(R.id.wheel_right)).setVisibility(View.GONE);
        centerWheel.addScrollingListener(new DreamCreateTipThirdWheelListener(this));
        centerWheel.addChangingListener(new DreamCreateTipThirdWheelSelectListener(this, centerWheel));
        // Five rows are visible at once, and the wheel starts at index 0, which is the default
        // purpose 专业技能.
        centerWheel.setCurrentItem(0);
    }


    public void initAmountWheel() {
        amountDialog = getLayoutInflater().inflate(R.layout.dialog_triple_wheel, null);
        ((TextView) amountDialog.findViewById(R.id.dialog_blank_btn)).setOnClickListener(new DreamCreateTipOverlayDismissListener(this));
        ((TextView) amountDialog.findViewById(R.id.actionbar_left)).setText("取消");
        ((TextView) amountDialog.findViewById(R.id.actionbar_left)).setOnClickListener(new DreamCreateTipCancelListener(this));
        ((TextView) amountDialog.findViewById(R.id.actionbar_middle)).setText("所需金额");
        ((TextView) amountDialog.findViewById(R.id.actionbar_right)).setText("确定");
        ((TextView) amountDialog.findViewById(R.id.actionbar_right)).setOnClickListener(new DreamCreateTipOptionOneConfirmListener(this));
        ((AbstractWheel) amountDialog.findViewById(R.id.wheel_left)).setVisibility(View.GONE);
        // Same structure as the purpose dialog, but with its own dismiss, cancel and confirm
        // listeners and its own scroll and change listeners.
        AbstractWheel centerWheel = (AbstractWheel) amountDialog.findViewById(R.id.wheel_center);
        centerWheel.setVisibleItems(5);

        DoubleTextWheelAdapter adapter = new DoubleTextWheelAdapter(context, ValidationUtils.buildThousandSteps(10000), null);
        adapter.setRightPadding(resources.getDimensionPixelOffset(R.dimen.dimen_24));
        adapter.setCentered(true);
        centerWheel.setViewAdapter(adapter);
        ((AbstractWheel) amountDialog.findViewById(R.id.wheel_right)).setVisibility(View.GONE);
        centerWheel.addScrollingListener(new DreamCreateTipFirstWheelListener(this));
        centerWheel.addChangingListener(new DreamCreateTipFirstWheelSelectListener(this, centerWheel));
        centerWheel.setCurrentItem(0);
    }

    public void initRepayTimeWheel() {
        repayTimeDialog = getLayoutInflater().inflate(R.layout.dialog_triple_wheel, null);
        ((TextView) repayTimeDialog.findViewById(R.id.dialog_blank_btn)).setOnClickListener(new DreamCreateTipCloseListener(this));
        ((TextView) repayTimeDialog.findViewById(R.id.actionbar_left)).setText("取消");
        ((TextView) repayTimeDialog.findViewById(R.id.actionbar_left)).setOnClickListener(new DreamCreateTipHideListener(this));
        ((TextView) repayTimeDialog.findViewById(R.id.actionbar_middle)).setText("还款时间");
        ((TextView) repayTimeDialog.findViewById(R.id.actionbar_right)).setText("确定");
        ((TextView) repayTimeDialog.findViewById(R.id.actionbar_right)).setOnClickListener(new DreamCreateTipOptionTwoConfirmListener(this));
        ((AbstractWheel) repayTimeDialog.findViewById(R.id.wheel_left)).setVisibility(View.GONE);
        AbstractWheel centerWheel = (AbstractWheel) repayTimeDialog.findViewById(R.id.wheel_center);
        centerWheel.setVisibleItems(5);

        // These labels use the number-plus-个月 form that updateSummary strips back to a month
        // count, and index 0 matches the default term.
        DoubleTextWheelAdapter adapter = new DoubleTextWheelAdapter(context, new String[]{"3个月", "6个月", "9个月", "12个月"}, null);
        adapter.setRightPadding(resources.getDimensionPixelOffset(R.dimen.dimen_24));
        adapter.setCentered(true);
        centerWheel.setViewAdapter(adapter);
        ((AbstractWheel) repayTimeDialog.findViewById(R.id.wheel_right)).setVisibility(View.GONE);
        centerWheel.addScrollingListener(new DreamCreateTipSecondWheelListener(this));
        centerWheel.addChangingListener(new DreamCreateTipSecondWheelSelectListener(this, centerWheel));
        centerWheel.setCurrentItem(0);
    }

    public void showPurposeDialog() {
        // Does nothing if initPopupWindow has not run yet.
        if (popupWindow != null) {
            popupWindow.setContentView(purposeDialog);
            // Anchored at the bottom of the activity's content view with no offset.
            popupWindow.showAtLocation(ViewUtils2.getContentView(this), Gravity.BOTTOM, 0, 0);
        }
    }

    public void showAmountDialog() {
        if (popupWindow != null) {
            popupWindow.setContentView(amountDialog);
            popupWindow.showAtLocation(ViewUtils2.getContentView(this), Gravity.BOTTOM, 0, 0);
        }
    }

    public void showRepayTimeDialog() {
        if (popupWindow != null) {
            popupWindow.setContentView(repayTimeDialog);
            popupWindow.showAtLocation(ViewUtils2.getContentView(this), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Re-reads amount and term and refills the five summary views; every figure comes from a
     * ValidationUtils helper that takes the amount and the month count.
     */
    final void updateSummary() {
        TextView tv_left_money = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_left_money);
        TextView tv_middle_money = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_middle_money);
        TextView tv_right_money = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_right_money);
        TextView tv_last_pay = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_last_pay);
        TextView tv_record = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_record);
        // 期限去掉末尾的"个月"后即为月数
        int amountAsNumber = Integer.valueOf(amount);
        // For "3个月" the length is 3, so substring(0, 1) gives "3"; for "12个月" the length is 4 and
        // the result is "12". termTimes is therefore 3 or 12 for those inputs.
        int termTimes = Integer.valueOf(term.substring(0, term.length() - 2));
        tv_left_money.setText(term.substring(0, term.length() - 2));
        tv_middle_money.setText(ValidationUtils.computeMonthlyRate(amountAsNumber, termTimes) + "");
        tv_right_money.setText(ValidationUtils.computeTotalRepayment(amountAsNumber, termTimes) + "");
        tv_last_pay.setText("最后一次偿还金额(本金+利息)：￥" + ValidationUtils.computeAmountWithRate(amountAsNumber,termTimes));
        // dream_create_tip is a format string filled with the equivalent amount and the page
        // count, both turned into strings.
        tv_record.setText(activity.getString(R.string.dream_create_tip,
                ValidationUtils.computeEquivalentAmount(amountAsNumber, termTimes) + "",
                ValidationUtils.computePageCount(amountAsNumber, termTimes) + ""));
    }

    /**
     * Purpose labels for the center wheel, in display order, with index 0 as the default purpose.
     * As an instance field initializer, it runs at construction, before any lifecycle method reads
     * it.
     */
    private String[] purposeOptions = {"专业技能", "兴趣爱好", "考试报名", "培训报名", "学费", "生活费",
            "爱好支出", "旅行支出", "出国学习", "实习费用", "其他"};

}
