/*
 * Turns each CreditRecord into one list row showing the credit type, an optional extra-info line,
 * the signed credit colored by its sign, and a short month-day-time stamp of creation. getView
 * refills a passed-in row view instead of inflating a new one, so every widget state is set on
 * each call.
 */
package com.teldalix.daokoudai.daokoujihua.view.alumni;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.model.CreditRecord;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;

public class DreamHonorAdapter extends BaseListAdapter<CreditRecord> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dream_honor, null);
        }
        CreditRecord creditRecord = items.get(position);

        // The position tag is rewritten on every call because a reused view still carries the
        // position of the row it last showed.
        convertView.setTag(R.id.tag_first, position);


        ImageView leftIcon = (ImageView) ViewUtils.findViewCached(convertView, R.id.iv_left);
        TextView leftTop = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_left_top);
        TextView leftBottom = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_left_bottom);
        TextView middle = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_middle);
        TextView right = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_right);

        leftTop.setText(creditRecord.getCreditType());
        if(!TextUtils.isEmpty(creditRecord.getExtraInfo())){
            leftBottom.setVisibility(View.VISIBLE);
            leftBottom.setText(creditRecord.getExtraInfo());
        }else {
            leftBottom.setVisibility(View.GONE);
        }
        middle.setText(creditRecord.getCredit());
        // The sign test runs on the credit string, so getCredit must not be null. For example,
        // "-20" is colored text_green, while "15" or "+15" gets text_red.
        if(creditRecord.getCredit().startsWith("-")){
            middle.setTextColor(parent.getResources().getColor(R.color.text_green));
        }else {
            middle.setTextColor(parent.getResources().getColor(R.color.text_red));
        }
        right.setText(DateUtils.formatShortMonthDayTime(creditRecord.getCreateTime()));
        return convertView;
    }
}
