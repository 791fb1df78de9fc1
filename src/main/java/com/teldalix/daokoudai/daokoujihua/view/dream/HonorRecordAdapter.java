/*
 * Shows each CreditRecord as a three-column row: credit type, credit value, and a short
 * month-day-time rendering of the creation time. A row view is inflated only when none is offered
 * for reuse. The position is recorded on the row before its text is filled.
 */
package com.teldalix.daokoudai.daokoujihua.view.dream;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;
import com.teldalix.daokoudai.daokoujihua.model.CreditRecord;

public class HonorRecordAdapter extends BaseListAdapter<CreditRecord> {


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_honor_record, null);
        }
        CreditRecord item = items.get(i);
        // Tagging with the position on each bind keeps the tag correct when the list recycles this
        // view for another index.
        view.setTag(R.id.tag_first, i);

        final TextView tvLeft = (TextView) ViewUtils.findViewCached(view, R.id.tv_left);
        final TextView tvMiddle = (TextView) ViewUtils.findViewCached(view, R.id.tv_middle);
        final TextView tvRight = (TextView) ViewUtils.findViewCached(view, R.id.tv_right);

        tvLeft.setText(item.getCreditType());
        tvMiddle.setText(item.getCredit());
        // The creation time is shown in DateUtils' short month-day-time format; the raw value is
        // never displayed.
        tvRight.setText(DateUtils.formatShortMonthDayTime(item.getCreateTime()));

        return view;
    }
}
