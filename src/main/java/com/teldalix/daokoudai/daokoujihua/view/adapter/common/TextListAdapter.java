/*
 * Shows each string of the list in the tv_left view of an item_text row, inflating a new row only
 * when the list gives no convertView to reuse.
 */
package com.teldalix.daokoudai.daokoujihua.view.adapter.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;

import java.util.List;

public class TextListAdapter extends BaseListAdapter<String> {

    public TextListAdapter(List<String> data, boolean isNeedExtra) {
        super(data, isNeedExtra);
    }

    public TextListAdapter(List<String> data) {
        super(data);
    }


    public TextListAdapter() {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        String text = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_text, null);
        }
        TextView tv = ViewUtils.findViewCached(convertView, R.id.tv_left);
        // The text view is set on every call, so a recycled row always shows the text for the
        // current position.
        tv.setText(text);
        return convertView;
    }
}
