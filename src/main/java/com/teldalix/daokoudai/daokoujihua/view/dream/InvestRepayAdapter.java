/*
 * Binds a list of RepayItem entries to list rows, one row per installment showing its number,
 * date, total amount and status. getView inflates item_invest_repay_content only when no row is
 * recycled, keeps its child views in a ViewHolder stored as the row's tag, then refills text,
 * visibility and colour for the item at that position. setRepayPlans swaps the backing list and
 * asks the view to redraw.
 */
package com.teldalix.daokoudai.daokoujihua.view.dream;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.model.RepayItem;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;

import java.text.DecimalFormat;
import java.util.List;

public class InvestRepayAdapter extends BaseAdapter {

	private Activity mActivity;
	private Resources mResources;

	/**
	 * Backing list read by getCount, getItem and getView; it must not be null, because getCount
	 * calls size() on it directly.
	 */
	private List<RepayItem> repayPlans;

	public InvestRepayAdapter(Activity activity, List<RepayItem> repayPlan) {
		mActivity = activity;
		mResources = mActivity.getResources();
		this.repayPlans = repayPlan;
	}

	@Override
	public int getCount() {
		return repayPlans.size();
	}

	@Override
	public Object getItem(int i) {
		return repayPlans.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		InvestRepayAdapter.ViewHolder holder;
		// A null convertView means nothing is being recycled, so the layout is inflated and its
		// views are looked up once and kept in a ViewHolder tag; a recycled row reuses that holder
		// and skips the lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_invest_repay_content,
					null);
			holder = new InvestRepayAdapter.ViewHolder();
			holder.periodsView = (TextView) convertView.findViewById(R.id.tv_invest_project_periods);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_invest_project_date);
			holder.countView = (TextView) convertView.findViewById(R.id.tv_invest_project_count);
			holder.stateView = (TextView) convertView.findViewById(R.id.tv_invest_project_state);
			holder.stateIconView = (ImageView) convertView.findViewById(R.id.iv_invest_project_state);
			convertView.setTag(holder);
		} else {
			holder = (InvestRepayAdapter.ViewHolder) convertView.getTag();
		}

		RepayItem repayPlan = repayPlans.get(i);

		holder.periodsView.setText("第" + repayPlan.getReturnNum() + "期");
		holder.dateView.setText(DateUtils.formatDotDate(repayPlan.getReturnTime().longValue()));
		holder.countView.setText(formatAmountText(repayPlan));

		// WILLPAY and PAYING show a status label and hide the icon; any other status hides the
		// label, clears its text and shows the icon instead.
		if (repayPlan.getRepayStatus().equals("WILLPAY")) {
			holder.stateView.setVisibility(View.VISIBLE);
			holder.stateView.setText("待还款");
			holder.stateIconView.setVisibility(View.GONE);
		} else if (repayPlan.getRepayStatus().equals("PAYING")) {
			holder.stateView.setVisibility(View.VISIBLE);
			holder.stateView.setText("还款中");
			holder.stateIconView.setVisibility(View.GONE);
		} else {
			holder.stateView.setVisibility(View.GONE);
			holder.stateView.setText("");
			holder.stateIconView.setVisibility(View.VISIBLE);
		}
		
		// Colours are set in both branches because a recycled row keeps the colour of the item it
		// showed before; PAYING rows turn red_0, every other status text_gray.
		if (repayPlan.getRepayStatus().equals("PAYING")) {
			int color = mActivity.getResources().getColor(R.color.red_0);
			holder.periodsView.setTextColor(color);
			holder.dateView.setTextColor(color);
			holder.countView.setTextColor(color);
			holder.stateView.setTextColor(color);
		} else {
			int color = mActivity.getResources().getColor(R.color.text_gray);
			holder.periodsView.setTextColor(color);
			holder.dateView.setTextColor(color);
			holder.countView.setTextColor(color);
			holder.stateView.setTextColor(color);
		}

		return convertView;

	}

	/**
	 * Replaces the backing list and calls notifyDataSetChanged so the attached list view rebuilds
	 * its rows.
	 */
	public void setRepayPlans(List<RepayItem> repayPlans) {
		this.repayPlans = repayPlans;
		notifyDataSetChanged();
	}

	/**
	 * Sums capital and interest and formats the total with two decimals and a leading zero:
	 * capital 100 and interest 5.5 give "105.50(利息 + 本金)", while capital 0 and interest 0.5 give
	 * "0.50(利息)". The suffix depends only on whether capital is zero.
	 */
	private String formatAmountText(RepayItem repayPlan) {
		DecimalFormat df = new DecimalFormat();
		// 保留两位小数
		df.applyPattern("##0.00");
		
		double capitalAmount = Double.valueOf(repayPlan.getCapitalAmount()).doubleValue();
		double interestAmount = Double.valueOf(repayPlan.getInterestAmount()).doubleValue();
		
		String str = df.format(capitalAmount + interestAmount);
		
		if (Double.valueOf(repayPlan.getCapitalAmount()).doubleValue() == 0) {
			return str + "(利息)";
		} else {
			return str + "(利息 + 本金)";
		}
	}

	static final class ViewHolder {
		TextView periodsView;
		TextView dateView;
		TextView countView;
		TextView stateView;
		ImageView stateIconView;
	}

}
