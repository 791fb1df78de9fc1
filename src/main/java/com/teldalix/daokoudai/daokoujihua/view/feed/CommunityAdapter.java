/*
 * Lists Article entries as rows with picture, month-day time, title and summary, all taken from
 * BaseListAdapter's items. Three constructors pass through to the base class; the no-argument one
 * leaves the items to its default. Rows reuse convertView and cache child lookups.
 */
package com.teldalix.daokoudai.daokoujihua.view.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;
import com.teldalix.daokoudai.daokoujihua.model3.Article;

import java.util.List;

public class CommunityAdapter extends BaseListAdapter<Article> {

    public CommunityAdapter(List<Article> items, boolean isInfiniteLoad) {
        super(items, isInfiniteLoad);
    }

    public CommunityAdapter(List<Article> items) {
        super(items);
    }

    /**
     * Relies entirely on BaseListAdapter's no-argument constructor for the initial items.
     */
    public CommunityAdapter() {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community, null);
        }

        Article data;
        // The position is refreshed on every bind so a recycled row never keeps a stale index
        // under tag_first.
        convertView.setTag(R.id.tag_first, position);
        data = items.get(position);

        ImageView ivPic = (ImageView) ViewUtils.findViewCached(convertView, R.id.iv_pic);
        // Falls back to the head-sculpture placeholder resource, the same one the message lists
        // use.
        ImageDisplay.display(ivPic, data.getPicPath(), R.drawable.ic_head_sculpture, null);
        TextView tvTime = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_time);
        TextView tvTitle = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_title);
        TextView tvSummary = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_summary);

        // Uses the longer month-day-time format, unlike the short one used by the teacher and
        // alumni lists.
        tvTime.setText(DateUtils.formatMonthDayTime(data.getTime()));
        tvTitle.setText(data.getTitle());
        tvSummary.setText(data.getSummary());

        return convertView;
    }
}
