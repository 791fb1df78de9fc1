/*
 * Shows cash-flow records as bill rows. Each row has a date and a time taken from the record
 * timestamp, and the operation type either alone or with a project number under it. The amount is
 * colored by flow direction. setRecords replaces the list, appendRecords adds to it (as for
 * paging) and clearRecords empties it, and each of them refreshes the list. Recycled rows keep
 * their looked-up views in a BillViewHolder stored as the view tag.
 */
package com.teldalix.daokoudai.daokoujihua.view.dream;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.model.CashFlowRecord;
import com.teldalix.daokoudai.daokoujihua.core.util.text.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AccountBillAdapter extends BaseAdapter {
	/**
	 * Starts empty. setRecords stores the caller's list itself, so appendRecords and clearRecords
	 * later change that same list object.
	 */
	private List<CashFlowRecord> records = new ArrayList<CashFlowRecord>();
	private String[] typeNames = new String[] { "充值", "提现", "回收利息", "回收本金利息", "赎回余额理财", "申购余额理财" };

	@Override
	public int getCount() {

		return records.size();
	}

	@Override
	public Object getItem(int arg0) {

		return records.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup parent) {

		CashFlowRecord r = records.get(arg0);

		BillViewHolder holder;
		// View lookups happen only when a row is first inflated; a recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_bill_details_child, null);

			holder = new BillViewHolder();
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_balance_usable_left_1);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_balance_usable_left_2);
			holder.amountView = (TextView) convertView.findViewById(R.id.tv_balance_usable_middle);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_balance_usable_middle_1);
			holder.noteView = (TextView) convertView.findViewById(R.id.tv_balance_usable_middle_2);
			holder.balanceView = (TextView) convertView.findViewById(R.id.tv_balance_usable_right);
			convertView.setTag(holder);
		} else {
			holder = (BillViewHolder) convertView.getTag();
		}

		// 仅保存年月日
		final SimpleDateFormat dateFormatD = new SimpleDateFormat("yyyy.MM.dd");
		// SimpleDateFormat uses the device's default time zone. For example, timestamp 0 shows as
		// 1970.01.01 00:00:00 only on a device set to UTC.
		holder.dateView.setText(dateFormatD.format(new Date(r.getTimestamp())));

		// 时分秒显示
		final SimpleDateFormat dateFormatT = new SimpleDateFormat("HH:mm:ss");
		// "HH" is the hour of day from 0 to 23, so midnight shows as 00:00:00.
		holder.timeView.setText(dateFormatT.format(new Date(r.getTimestamp())));

		// A record with a project number uses the two-line title and note layout; otherwise the
		// single amount view shows the operation type. Both branches set all three visibilities
		// because a recycled row may have been in the other state.
		if (!TextUtils.isEmpty(r.getProjectNo())) {
			holder.amountView.setVisibility(View.GONE);
			holder.titleView.setVisibility(View.VISIBLE);
			holder.noteView.setVisibility(View.VISIBLE);
			holder.titleView.setText(r.getOperType());
			holder.noteView.setText(r.getProjectNo());
		} else {
			holder.amountView.setVisibility(View.VISIBLE);
			holder.titleView.setVisibility(View.GONE);
			holder.noteView.setVisibility(View.GONE);
			holder.amountView.setText(r.getOperType());
		}

		holder.balanceView.setText(StringUtils.formatNumber(r.getAmount()));
		// Only the exact string "IN" is shown green; any other flow value, including "in" in lower
		// case, is shown red.
		if (r.getFlowWay().equals("IN")) {
			holder.balanceView.setTextColor(parent.getResources().getColor(R.color.green_0));
		} else {
			holder.balanceView.setTextColor(parent.getResources().getColor(R.color.red_0));
		}

		return convertView;
	}

	public void setRecords(List<CashFlowRecord> rs) {

		this.records = rs;

		this.notifyDataSetChanged();
	}

	public void appendRecords(List<CashFlowRecord> rs) {

		this.records.addAll(rs);
		notifyDataSetChanged();
	}

	public void clearRecords(){
		this.records.clear();
		notifyDataSetChanged();

	}

	static final class BillViewHolder {

		TextView dateView, timeView, amountView, titleView, noteView, balanceView;
	}
}
