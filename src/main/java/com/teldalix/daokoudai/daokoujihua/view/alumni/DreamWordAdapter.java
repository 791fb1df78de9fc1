/*
 * Shows supporter messages, turning each Supporter into a row with an avatar, display name, short
 * month-day-time of creation, relation and message. The same Supporter type feeds the avatar strip
 * in DreamStationAdapter. Here each row is built in getView and refilled when its view is reused.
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
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.model2.Supporter;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;

public class DreamWordAdapter extends BaseListAdapter<Supporter> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dream_detail_word, null);
        }
        Supporter supporter = items.get(position);

        // The row position is tagged on every call, matching the other dream list adapters.
        convertView.setTag(R.id.tag_first, position);
        ImageDisplay.display((ImageView) ViewUtils.findViewCached(convertView, R.id.iv_head), supporter.getUserPic(),
                R.drawable.ic_head_sculpture,null);

        TextView tv1 = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_top_left);
        TextView tv2 = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_top_right);
        TextView tv3 = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_middle);
        TextView tv4 = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_bottom);

        tv1.setText(supporter.getDisplayName());
        tv2.setText(DateUtils.formatShortMonthDayTime(supporter.getCreateTime()));
        tv3.setText(supporter.getRelation());
        // An empty or null message is replaced by "", so the bottom line is blank rather than
        // keeping text from a reused row.
        tv4.setText(TextUtils.isEmpty(supporter.getMessage()) ? "" : supporter.getMessage());

        return convertView;
    }


}
