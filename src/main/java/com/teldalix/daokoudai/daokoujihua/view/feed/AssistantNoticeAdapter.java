/*
 * Shows credit-change notices from CreditItem entries. Each row has a fixed green-prefixed title,
 * the time, and a line that reads as a gain when a supporter's name is present and as a loss when
 * it is not. A closing line gives the current credit and the gap to the free-credit threshold,
 * both parsed from strings. The class relies on the base class's default constructor.
 */
package com.teldalix.daokoudai.daokoujihua.view.feed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.common.util.SpanUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;
import com.teldalix.daokoudai.daokoujihua.model3.CreditItem;

public class AssistantNoticeAdapter extends BaseListAdapter<CreditItem> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assistant, null);
        }

        CreditItem data;
        convertView.setTag(R.id.tag_first, position);
        data = items.get(position);

        TextView tvTitle = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_title);
        TextView tvTime = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_time);
        TextView tvName = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_name);
        TextView tvContent = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_content);

        SpanUtils.setText("金服小助手提醒您：您的校友分有变化");
        // End index 9 covers the eight-character sender prefix plus the full-width colon.
        SpanUtils.setForegroundColor(convertView.getResources().getColor(R.color.text_green), 0, 9);
        tvTitle.setText(SpanUtils.getSpannable());
        tvTime.setText(DateUtils.formatMonthDayTime(data.getTime()));
        // Empty or null name means a supporter withdrew. Any other name means a new supporter.
        if (TextUtils.isEmpty(data.getName())) {
            tvName.setText("有同学不再为你站台了，你的校友分下降了~");
        } else {
            SpanUtils.setText("[" + data.getName() + "]为你站台，你的校友分上升了~");
            // The span runs to name.length() + 3, which covers the brackets and the first
            // following character. For the name "Wang" (4), it colours 0 to 7, that is "[Wang]为".
            SpanUtils.setForegroundColor(convertView.getResources().getColor(R.color.text_green), 0, data.getName().length() + 3);
            tvName.setText(SpanUtils.getSpannable());
        }
        // Both credits arrive as strings. Integer.valueOf throws NumberFormatException on
        // non-numeric text. The gap is free minus current: "60" and "100" print [40], and it goes
        // negative if current exceeds free.
        int haveCredit = Integer.valueOf(data.getCurrentCredit());
        int freeNeedCredit = Integer.valueOf(data.getFreeCredit());
        tvContent.setText("你当前的校友分为[" + data.getCurrentCredit() + "]，距离免息仅差[" + (freeNeedCredit - haveCredit) + "]~加油！");

        return convertView;
    }
}
