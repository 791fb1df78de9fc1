/*
 * Shows a list of strings, one per item_recommend_dialog row. It stores the row position as a tag
 * on both the row, under tag_first, and its text view.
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

public class RecommendDialogAdapter extends BaseListAdapter<String> {

    public RecommendDialogAdapter(List<String> data, boolean isNeedExtra) {
        super(data, isNeedExtra);
    }

    public RecommendDialogAdapter(List<String> data) {
        super(data);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
                    .item_recommend_dialog, null);
        }
        // This reads the inherited items list directly, so i must be a valid index into it.
        String recommendDialog = items.get(i);
        // The position is stored under a keyed tag, which leaves the view's plain tag free.
        view.setTag(R.id.tag_first, i);
        TextView tv = ViewUtils.findViewCached(view, R.id.tv);
        tv.setText(recommendDialog);
        tv.setTag(i);
        return view;
    }
}
