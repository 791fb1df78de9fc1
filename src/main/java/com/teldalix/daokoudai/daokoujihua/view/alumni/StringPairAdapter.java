/*
 * Shows a list of two-string arrays as label/value rows in the item_text_text_ctext layout, with
 * the right-hand CheckedTextView always hidden. getView reuses a recycled row when one is passed,
 * writes both texts and settles the two divider lines each time.
 */
package com.teldalix.daokoudai.daokoujihua.view.alumni;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;

import java.util.List;

public class StringPairAdapter extends BaseListAdapter<String[]> {
    public StringPairAdapter(List<String[]> items, boolean holdOutOfBoundData) {
        super(items, holdOutOfBoundData);
    }

    public StringPairAdapter(List<String[]> items) {
        super(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_text_ctext, null);
        }
        String[] item = items.get(position);

        TextView tvLeft = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_left);
        TextView tvMiddle = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_middle);
        CheckedTextView ctvRight = (CheckedTextView) ViewUtils.findViewCached(convertView, R.id.ctv_right);
        // Each array needs at least two elements; element 0 fills the left text, element 1 the
        // middle, and a shorter array throws ArrayIndexOutOfBoundsException.
        tvLeft.setText(item[0]);
        tvMiddle.setText(item[1]);
        ctvRight.setVisibility(View.GONE);

        View vLineTop = ViewUtils.findViewCached(convertView, R.id.v_line_top);
        View vLineBottom = ViewUtils.findViewCached(convertView, R.id.v_line_bottom);
        // With 4 pairs, index 3 shows both top and bottom lines and indexes 0 to 2 only the top;
        // footer views are not taken into account.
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
