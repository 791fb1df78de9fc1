/*
 * Fills one list row per DreamProject: avatar, nickname with a coloured type tag, publish time,
 * signature and three repayment totals. For projects in a repaying or finished state it adds
 * reward rows and up to three repayment records from the project's repay plan. The items list and
 * count come from BaseListAdapter, and every child is looked up by id through
 * ViewUtils.findViewCached on each bind rather than through a holder. The parent must be a
 * ListView, because its header and footer counts decide which divider lines show.
 */
package com.teldalix.daokoudai.daokoujihua.view.dream;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.SpanUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.model.DreamProject;
import com.teldalix.daokoudai.daokoujihua.model.RepayPlan;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;

import java.util.List;

public class TeacherInvestAdapter extends BaseListAdapter<DreamProject>{

	public TeacherInvestAdapter(List<DreamProject> items, boolean isOpenPull) {
		super(items, isOpenPull);
	}

	public TeacherInvestAdapter(List<DreamProject> items) {
		super(items);
	}
	
	@Override
	public View getView(int i, View view, ViewGroup parent) {
		// Only a missing row is inflated; a recycled row keeps its old contents, so every text and
		// visibility below must be set on each call.
		if(view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_invest, null);
		}
		DreamProject dream = items.get(i);
		
		View topLine = ViewUtils.findViewCached(view, R.id.v_line_top);
		View bottomLine = ViewUtils.findViewCached(view, R.id.v_line_bottom);
		
		// The top divider shows only on the first item when the list has no header, and the bottom
		// one only on the last item when it has no footer. With a single item and no header the
		// first branch wins, so that row gets the top line but not the bottom one. The cast throws
		// ClassCastException if the parent is not a ListView.
		if(i == 0 && ((ListView)parent).getHeaderViewsCount() == 0) {
			topLine.setVisibility(View.VISIBLE);
			bottomLine.setVisibility(View.GONE);
		} else if(i == getCount() - 1 && ((ListView)parent).getFooterViewsCount() == 0) {
			topLine.setVisibility(View.GONE);
			bottomLine.setVisibility(View.VISIBLE);
		} else {
			topLine.setVisibility(View.GONE);
			bottomLine.setVisibility(View.GONE);
		}		
		
		ImageView headimg = ((ImageView) ViewUtils.findViewCached(view, R.id.userimg));
		ImageDisplay.display(headimg, dream.getPicPath(), R.drawable.ic_head_sculpture, null);
		
		TextView topLeftView = (TextView) ViewUtils.findViewCached(view, R.id.tv_top_left);
		TextView topRightView = (TextView) ViewUtils.findViewCached(view, R.id.tv_top_right);
		TextView bottomView = (TextView) ViewUtils.findViewCached(view, R.id.tv_bottom);
		
		// The text is the nickname, then " # ", the type code and " #". The green span starts one
		// past the nickname's length: for nickname "Ann" it covers index 4 to the end, i.e. "# X
		// #" when the code is X, so the nickname and its trailing space keep the default colour.
		String text = dream.getNickName() + " # " + dream.getDreamTypeCode() + " #";
		// The SpanUtils calls take no target object, so setText has to come before
		// setForegroundColor and getSpannable, which work on what the earlier call set.
		SpanUtils.setText(text);
		SpanUtils.setForegroundColor(parent.getContext().getResources().getColor(R.color.green_0), 
				dream.getNickName().length() + 1, text.length());
		topLeftView.setText(SpanUtils.getSpannable());
		topRightView.setText(DateUtils.formatMonthDayTime(dream.getPublishTime()));
		bottomView.setText(dream.getSignature());
		
		TextView leftMoneyView = (TextView) ViewUtils.findViewCached(view, R.id.tv_left_money);
		TextView middleMoneyView = (TextView) ViewUtils.findViewCached(view, R.id.tv_middle_money);
		TextView rightMoneyView = (TextView) ViewUtils.findViewCached(view, R.id.tv_right_money);
		
		// The three money columns show the plan's total, paid and remaining amounts, each joined
		// to 元 exactly as the getter returns it, with no number formatting.
		leftMoneyView.setText(dream.getRepayPlan().getTotalRepayAmt() + "元");
		middleMoneyView.setText(dream.getRepayPlan().getPaidAmount() + "元");
		rightMoneyView.setText(dream.getRepayPlan().getSurplusRepayAmt() + "元");
		
		TableRow tableRow3 = (TableRow) ViewUtils.findViewCached(view, R.id.tr_3);
		TableRow tableRow4 = (TableRow) ViewUtils.findViewCached(view, R.id.tr_4);
		
		// Rows 3 and 4, the last repayment amount and the platform reward, show only for
		// REPAYING_STATUS and REPAY_FINISH_STATUS. They are hidden otherwise, so a recycled row
		// from a repaying project does not carry them into one that isn't.
		if(dream.getDreamTypeStr().equals("REPAYING_STATUS") 
				|| dream.getDreamTypeStr().equals("REPAY_FINISH_STATUS")) {
			tableRow3.setVisibility(View.VISIBLE);
			tableRow4.setVisibility(View.VISIBLE);
			
			TextView lastPayView = (TextView) ViewUtils.findViewCached(view, R.id.tv_last_pay);
			TextView jiangliView = (TextView) ViewUtils.findViewCached(view, R.id.tv_jiangli);
			
			lastPayView.setText("最后一次偿还金额(本金)：" + dream.getRepayPlan().getLastRepayAmt() + "元");
			jiangliView.setText("平台奖励(本金)：" + dream.getRepayPlan().getPlatformReward() + "元");
			
		} else {
			tableRow3.setVisibility(View.GONE);
			tableRow4.setVisibility(View.GONE);
		}
		
		LinearLayout repayRecordLayout = (LinearLayout) ViewUtils.findViewCached(view, R.id.ll_repay_record);
		
		// Uses the same two-state test as above. For every other state the whole record block is
		// hidden and its inner rows are left untouched.
		if(dream.getDreamTypeStr().equals("REPAYING_STATUS") 
				|| dream.getDreamTypeStr().equals("REPAY_FINISH_STATUS")) {
			repayRecordLayout.setVisibility(View.VISIBLE);
			
			TextView recordTitleView = (TextView) ViewUtils.findViewCached(view, R.id.tv_record);
			
			TableRow recordRow1 = (TableRow) ViewUtils.findViewCached(view, R.id.tr_5);
			TableRow recordRow2 = (TableRow) ViewUtils.findViewCached(view, R.id.tr_6);
			TableRow recordRow3 = (TableRow) ViewUtils.findViewCached(view, R.id.tr_7);
			TextView detailView = (TextView) ViewUtils.findViewCached(view, R.id.tv_detail);
			// The detail view carries the row position as its tag, reset on each bind so a
			// recycled row never keeps the position of its previous item.
			detailView.setTag(i);
			
			TextView leftOneView = (TextView) ViewUtils.findViewCached(view, R.id.tv_left_5);
			TextView middleOneView = (TextView) ViewUtils.findViewCached(view, R.id.tv_middle_5);
			TextView rightOneView = (TextView) ViewUtils.findViewCached(view, R.id.tv_right_5);
			
			TextView leftTwoView = (TextView) ViewUtils.findViewCached(view, R.id.tv_left_6);
			TextView middleTwoView = (TextView) ViewUtils.findViewCached(view, R.id.tv_middle_6);
			TextView rightTwoView = (TextView) ViewUtils.findViewCached(view, R.id.tv_right_6);
			
			TextView leftThreeView = (TextView) ViewUtils.findViewCached(view, R.id.tv_left_7);
			TextView middleThreeView = (TextView) ViewUtils.findViewCached(view, R.id.tv_middle_7);
			TextView rightThreeView = (TextView) ViewUtils.findViewCached(view, R.id.tv_right_7);
			
			// The title shows repaid periods over all periods; for example, 2 of 6 gives
			// 还款记录(2/6).
			recordTitleView.setText("还款记录" + "(" + dream.getRepayPlan().getRepayedPlanNum() 
					+ "/" + dream.getRepayPlan().getRepayPlanNum() + ")");
			
			// The size of loanList picks how many of the three record rows show: 0 hides all of
			// them, 1 to 3 show that many, and more than 3 shows three plus the detail view. Each
			// branch sets every row and the detail view so nothing stays visible from a recycled
			// row.
			if(dream.getRepayPlan().getLoanList().size() == 0) {
				recordRow1.setVisibility(View.GONE);
				recordRow2.setVisibility(View.GONE);
				recordRow3.setVisibility(View.GONE);
				
				detailView.setVisibility(View.GONE);
			}else if(dream.getRepayPlan().getLoanList().size() == 1){
				recordRow1.setVisibility(View.VISIBLE);
				recordRow2.setVisibility(View.GONE);
				recordRow3.setVisibility(View.GONE);
				
				detailView.setVisibility(View.GONE);
				
				// Each record row shows an entry's amount, its platform subsidy and its real repay
				// time via DateUtils.formatChineseDate; entry 0 fills row 5, entry 1 row 6 and
				// entry 2 row 7.
				leftOneView.setText(((RepayPlan) dream.getRepayPlan().getLoanList().get(0)).getAmount() + "元");
				middleOneView.setText("[平台补贴]" + ((RepayPlan) dream.getRepayPlan().getLoanList().get(0)).getPlatformSubsidy() + "元");
				rightOneView.setText(DateUtils.formatChineseDate(((RepayPlan) dream.getRepayPlan().getLoanList().get(0)).getRealRepayTime()));
			} else if(dream.getRepayPlan().getLoanList().size() == 2) {
				recordRow1.setVisibility(View.VISIBLE);
				recordRow2.setVisibility(View.VISIBLE);
				recordRow3.setVisibility(View.GONE);
				
				detailView.setVisibility(View.GONE);
				
				leftOneView.setText(((RepayPlan) dream.getRepayPlan().getLoanList().get(0)).getAmount() + "元");
				middleOneView.setText("[平台补贴]" + ((RepayPlan) dream.getRepayPlan().getLoanList().get(0)).getPlatformSubsidy() + "元");
				rightOneView.setText(DateUtils.formatChineseDate(((RepayPlan) dream.getRepayPlan().getLoanList().get(0)).getRealRepayTime()));
				
				leftTwoView.setText(((RepayPlan) dream.getRepayPlan().getLoanList().get(1)).getAmount() + "元");
				middleTwoView.setText("[平台补贴]" + ((RepayPlan) dream.getRepayPlan().getLoanList().get(1)).getPlatformSubsidy() + "元");
				rightTwoView.setText(DateUtils.formatChineseDate(((RepayPlan) dream.getRepayPlan().getLoanList().get(1)).getRealRepayTime()));
			} else if(dream.getRepayPlan().getLoanList().size() == 3) {
				recordRow1.setVisibility(View.VISIBLE);
				recordRow2.setVisibility(View.VISIBLE);
				recordRow3.setVisibility(View.VISIBLE);
				
				detailView.setVisibility(View.GONE);
				
				leftOneView.setText(((RepayPlan) dream.getRepayPlan().getLoanList().get(0)).getAmount() + "元");
				middleOneView.setText("[平台补贴]" + ((RepayPlan) dream.getRepayPlan().getLoanList().get(0)).getPlatformSubsidy() + "元");
				rightOneView.setText(DateUtils.formatChineseDate(((RepayPlan) dream.getRepayPlan().getLoanList().get(0)).getRealRepayTime()));
				
				leftTwoView.setText(((RepayPlan) dream.getRepayPlan().getLoanList().get(1)).getAmount() + "元");
				middleTwoView.setText("[平台补贴]" + ((RepayPlan) dream.getRepayPlan().getLoanList().get(1)).getPlatformSubsidy() + "元");
				rightTwoView.setText(DateUtils.formatChineseDate(((RepayPlan) dream.getRepayPlan().getLoanList().get(1)).getRealRepayTime()));
				
				leftThreeView.setText(((RepayPlan) dream.getRepayPlan().getLoanList().get(2)).getAmount() + "元");
				middleThreeView.setText("[平台补贴]" + ((RepayPlan) dream.getRepayPlan().getLoanList().get(2)).getPlatformSubsidy() + "元");
				rightThreeView.setText(DateUtils.formatChineseDate(((RepayPlan) dream.getRepayPlan().getLoanList().get(2)).getRealRepayTime()));
			} else {
				recordRow1.setVisibility(View.VISIBLE);
				recordRow2.setVisibility(View.VISIBLE);
				recordRow3.setVisibility(View.VISIBLE);
				
				detailView.setVisibility(View.VISIBLE);
				
				leftOneView.setText(((RepayPlan) dream.getRepayPlan().getLoanList().get(0)).getAmount() + "元");
				middleOneView.setText("[平台补贴]" + ((RepayPlan) dream.getRepayPlan().getLoanList().get(0)).getPlatformSubsidy() + "元");
				rightOneView.setText(DateUtils.formatChineseDate(((RepayPlan) dream.getRepayPlan().getLoanList().get(0)).getRealRepayTime()));
				
				leftTwoView.setText(((RepayPlan) dream.getRepayPlan().getLoanList().get(1)).getAmount() + "元");
				middleTwoView.setText("[平台补贴]" + ((RepayPlan) dream.getRepayPlan().getLoanList().get(1)).getPlatformSubsidy() + "元");
				rightTwoView.setText(DateUtils.formatChineseDate(((RepayPlan) dream.getRepayPlan().getLoanList().get(1)).getRealRepayTime()));
				
				leftThreeView.setText(((RepayPlan) dream.getRepayPlan().getLoanList().get(2)).getAmount() + "元");
				middleThreeView.setText("[平台补贴]" + ((RepayPlan) dream.getRepayPlan().getLoanList().get(2)).getPlatformSubsidy() + "元");
				rightThreeView.setText(DateUtils.formatChineseDate(((RepayPlan) dream.getRepayPlan().getLoanList().get(2)).getRealRepayTime()));
			}
		} else {
			repayRecordLayout.setVisibility(View.GONE);
		}
		return view;
	}
	
}
