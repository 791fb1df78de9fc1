/*
 * Lists PlanMessage entries as a message inbox with avatar, unread dot, incoming-request mark,
 * sender name, short time and content. For non-teachers, row 0 is replaced by a fixed entry while
 * later rows bind their data. Every branch sets each view's visibility so that recycled rows
 * switching between the fixed and data forms look right.
 */
package com.teldalix.daokoudai.daokoujihua.view.feed;

import android.text.TextUtils;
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
import com.teldalix.daokoudai.daokoujihua.model3.PlanMessage;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;

public class NewsAdapter extends BaseListAdapter<PlanMessage> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, null);
        }

        PlanMessage data;
        convertView.setTag(R.id.tag_first, position);
        // The item is read before the branch, so items must hold an entry at position 0 even when
        // that row is replaced by the fixed entry.
        data = items.get(position);

        ImageView ivHead = (ImageView) ViewUtils.findViewCached(convertView, R.id.iv_head);
        ImageView ivDot = (ImageView) ViewUtils.findViewCached(convertView, R.id.iv_dot);
        ImageView ivMark = (ImageView) ViewUtils.findViewCached(convertView, R.id.iv_mark);
        TextView tvTopLeft = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_top_left);
        TextView tvTopRight = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_top_right);
        TextView tvMiddle = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_middle);

        // For a user who is not a teacher, row 0 always shows a fixed campus-recruitment entry
        // instead of the message data.
        if (position == 0 && !AppPrefs.isUserTeacher()) {
            // Uses a local drawable instead of a loaded image, and hides the dot, mark and time.
            ivHead.setImageResource(R.drawable.ic_news_service);
            ivDot.setVisibility(View.GONE);
            ivMark.setVisibility(View.GONE);
            tvTopLeft.setText("校园招聘");
            tvTopRight.setVisibility(View.GONE);
            tvMiddle.setText("校园招聘");

        } else {
            ImageDisplay.display(ivHead, data.getPicPath(), R.drawable.ic_head_sculpture, null);
            // Anything other than PlanMessage.READED, compared by equals, counts as unread and
            // shows the dot; the status must be non-null.
            if (data.getReadStatus().equals(PlanMessage.READED)) {
                ivDot.setVisibility(View.GONE);
            } else {
                ivDot.setVisibility(View.VISIBLE);
            }
            // The mark appears only for incoming interview requests, matching the passive type
            // used in the interview dialog list.
            if (data.getPlanMessageType().equals("PASSIVE_INTERVIEW_TYPE")) {
                ivMark.setVisibility(View.VISIBLE);
            } else {
                ivMark.setVisibility(View.GONE);
            }
            tvTopLeft.setText(data.getDisplayName());
            // Shown again because the fixed row 0 hides it and its view may be recycled here.
            tvTopRight.setVisibility(View.VISIBLE);
            tvTopRight.setText(DateUtils.formatShortMonthDayTime(data.getCreatedOn()));
            // Null or empty content is shown as an empty string, which clears any text left from
            // earlier use.
            tvMiddle.setText(TextUtils.isEmpty(data.getMessageContent()) ? "" : data.getMessageContent());
        }

        return convertView;
    }
}
