/*
 * Shows each RepayPlan as one list row with its amount, platform subsidy and real repay time,
 * using the same divider rule as TeacherInvestAdapter; the items list and count come from
 * BaseListAdapter.
 */
package com.teldalix.daokoudai.daokoujihua.view.dream;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.model.RepayPlan;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;

import java.util.List;

public class TeacherInvestDetailAdapter extends BaseListAdapter<RepayPlan>{

	public TeacherInvestDetailAdapter(List<RepayPlan> items, boolean isOpenPull) {
		super(items, isOpenPull);
	}

	public TeacherInvestDetailAdapter(List<RepayPlan> items) {
		super(items);
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		if(view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_invest_detail, null);
		}
		
		RepayPlan repayPlan = items.get(i);
		
		View topLine = ViewUtils.findViewCached(view, R.id.v_line_top);
		View bottomLine = ViewUtils.findViewCached(view, R.id.v_line_bottom);
		
		// The first item with no header gets the top line, the last item with no footer gets the
		// bottom line, and any other item gets neither; a single item with no header takes the
		// first branch. The parent must be a ListView for the cast.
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
		
		TextView leftView = (TextView) ViewUtils.findViewCached(view, R.id.tv_left);
		TextView middleView  = (TextView) ViewUtils.findViewCached(view, R.id.tv_middle);
		TextView rightView = (TextView) ViewUtils.findViewCached(view, R.id.tv_right);
		
		// All three texts are set on every bind because the row may be recycled from another
		// entry.
		leftView.setText(repayPlan.getAmount() + "元");
		middleView.setText("[平台补贴]" + repayPlan.getPlatformSubsidy() + "元");
		rightView.setText(DateUtils.formatChineseDate(repayPlan.getRealRepayTime()));
		
		return view;
	}
	
}
