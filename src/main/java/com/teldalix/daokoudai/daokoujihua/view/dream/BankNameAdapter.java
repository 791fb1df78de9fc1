/*
 * Lists bank names and marks one row as selected. The adapter holds the selected index; getView
 * compares each position with it and sets the name view's selected state, so the selector styling
 * follows that index. A null bank list is replaced by an empty list in the constructor and ignored
 * by setBanks.
 */
package com.teldalix.daokoudai.daokoujihua.view.dream;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class BankNameAdapter extends BaseAdapter {

	private List<String> banks;
	private Context context;
	/**
	 * -1 means no selection. setSelectedIndex ignores -1, so once a row has been chosen the
	 * selection can move to another row but cannot be cleared.
	 */
	private int selectedIndex = -1;

	public BankNameAdapter(Context context, List<String> banks) {

		if (banks != null) {
			this.banks = banks;
		} else {
			this.banks = new ArrayList<String>();
		}
		this.context = context;
	}

	public void setBanks(List<String> banks) {

		if (banks != null) {
			this.banks = banks;
			notifyDataSetChanged();
		}
	}

	public void setSelectedIndex(int index) {

		if (index != -1) {
			this.selectedIndex = index;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {

		return banks.size();
	}

	@Override
	public Object getItem(int position) {

		return banks.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bankcard_add, null);
		}

		TextView bankView = ViewUtils.findViewCached(convertView, R.id.tv_bank_name);
		bankView.setText(banks.get(position));

		// Both branches are needed because a recycled row keeps the selected state of the position
		// it showed before.
		if (selectedIndex == position) {
			bankView.setSelected(true);
		} else {
			bankView.setSelected(false);
		}

		return convertView;
	}

}
