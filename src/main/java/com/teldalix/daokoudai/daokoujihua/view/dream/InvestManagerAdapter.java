/*
 * Keeps its own list of InvestRecord entries and shows each as a row with the invest date, due
 * term, rate with a percent sign, and formatted amount. setItems, addItems and clear each change
 * the list and then call notifyDataSetChanged. Row ids are simply the positions.
 */
package com.teldalix.daokoudai.daokoujihua.view.dream;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.core.util.text.StringUtils;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.model.InvestRecord;

import java.util.ArrayList;
import java.util.List;

public class InvestManagerAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, so getCount is 0 before any setItems call.
     */
    private List<InvestRecord> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private boolean enabled = true;

    public void setItems(List<InvestRecord> list) {
        // The caller's list is kept by reference, not copied, so later addItems and clear calls
        // change that same list object.
        items = list;
        notifyDataSetChanged();
    }

    public void addItems(List<InvestRecord> list) {
        // Appends in order after existing entries; duplicates are kept as separate rows.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The record is read before inflation, so an out-of-range index throws before any view
        // work.
        InvestRecord item = items.get(i);
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_invest_manager, null);
        }
        TextView tvTimeText = (TextView) ViewUtils.findViewCached(view, R.id.tv_invest_manager_time);
        TextView tvCircleText = (TextView) ViewUtils.findViewCached(view, R.id.tv_invest_manager_circle);
        TextView tvIncomeText = (TextView) ViewUtils.findViewCached(view, R.id.tv_invest_manager_income);
        TextView tvCountText = (TextView) ViewUtils.findViewCached(view, R.id.tv_invest_manager_count);

        tvTimeText.setText(DateUtils.formatDotDate(item.getInvestDate()));
        tvCircleText.setText(item.formatDueTime());
        // formatRate supplies the number and the percent sign is appended here, giving text such
        // as "8.5%".
        tvIncomeText.setText(item.formatRate() + "%");
        // The amount is turned into a string by concatenation and then passed through
        // StringUtils.formatNumber for display.
        tvCountText.setText(StringUtils.formatNumber("" + item.getInvestAmt()));

        return view;
    }
}
