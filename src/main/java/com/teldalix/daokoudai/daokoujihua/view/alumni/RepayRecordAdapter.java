/*
 * Shows repayment plan entries in the item_repay_record layout, one row per RepayPlan: the amount
 * with a ￥ sign, the platform subsidy with a bracketed label, and the actual repayment time
 * formatted by DateUtils.formatSlashDate. getView reuses a recycled row when one is passed, fills
 * its three texts and sets its divider lines each time.
 */
package com.teldalix.daokoudai.daokoujihua.view.alumni;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.model.RepayPlan;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;

import java.util.List;

public class RepayRecordAdapter extends BaseListAdapter<RepayPlan> {
    public RepayRecordAdapter(List<RepayPlan> items, boolean holdOutOfBoundData) {
        super(items, holdOutOfBoundData);
    }

    public RepayRecordAdapter(List<RepayPlan> items) {
        super(items);
    }

    public RepayRecordAdapter() {
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repay_record, null);
        }
        RepayPlan item = items.get(position);

        TextView tvLeft = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_left);
        TextView tvMiddle1 = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_middle_1);
        TextView tvRight = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_right);

        // Values are concatenated as they come, so an amount of 120.5 reads "￥120.5" with no
        // rounding or padding applied.
        tvLeft.setText("￥" + item.getAmount());
        tvMiddle1.setText("[平台补助]￥" + item.getPlatformSubsidy());
        tvRight.setText(DateUtils.formatSlashDate(item.getRealRepayTime()));

        View vLineTop = ViewUtils.findViewCached(convertView, R.id.v_line_top);
        View vLineBottom = ViewUtils.findViewCached(convertView, R.id.v_line_bottom);

        // Only the position decides here, with no footer check: with 3 records, position 2 shows
        // top and bottom lines and the others just the top.
        if (position == getCount() - 1) {
            vLineTop.setVisibility(View.VISIBLE);
            vLineBottom.setVisibility(View.VISIBLE);
        } else {
            vLineTop.setVisibility(View.VISIBLE);
            vLineBottom.setVisibility(View.GONE);
        }

        return convertView;
    }
}
