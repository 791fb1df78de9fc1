/*
 * Lists plain strings, one per row, in the single TextView of the introduce-type layout. Unlike
 * the dream adapters, it sets no position tag on the row.
 */
package com.teldalix.daokoudai.daokoujihua.view.alumni;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;

import java.util.List;

public class IntroduceTypeAdapter extends BaseListAdapter<String> {
    public IntroduceTypeAdapter(List<String> items, boolean needMore) {
        super(items, needMore);
    }

    public IntroduceTypeAdapter(List<String> items) {
        super(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dream_introduce_type, null);
        }

        // position must index within items, and the string is shown as it is, with no null or
        // empty handling.
        String typeName = items.get(position);
        TextView tv = (TextView) ViewUtils.findViewCached(convertView, R.id.tv);
        tv.setText(typeName);

        return convertView;
    }
}
