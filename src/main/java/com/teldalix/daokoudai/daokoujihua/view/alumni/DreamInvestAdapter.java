/*
 * Binds each Investor to a list row showing an avatar from its picture path, the display name, a
 * short month-day-time of the investment, the amount, the education and the investor's message. A
 * reused row view is refilled in place, and its position is tagged under tag_first.
 */
package com.teldalix.daokoudai.daokoujihua.view.alumni;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.model2.Investor;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;

public class DreamInvestAdapter extends BaseListAdapter<Investor> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dream_detail_invest, null);
        }
        Investor investor = items.get(position);
        convertView.setTag(R.id.tag_first, position);
        ImageDisplay.display((ImageView) ViewUtils.findViewCached(convertView, R.id.iv_head), investor.getPicPath(),
                R.drawable.ic_head_sculpture,null);

        TextView tv1 = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_top_left);
        TextView tv2 = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_top_right);
        TextView tv3 = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_middle);
        TextView tv4 = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_bottom);
        TextView tv5 = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_teacher_hope);

        tv1.setText(investor.getDisplayName());
        tv2.setText(DateUtils.formatShortMonthDayTime(investor.getInvestTime()));
        // The yuan sign is prefixed, so an invested amount of 500 reads "￥500". A null amount
        // would read "￥null" through string concatenation.
        tv3.setText("￥" + investor.getInvestedAmount());
        // Education and the invest message are set without the null-to-empty checks used in
        // DreamInterviewAdapter, so whatever the Investor returns is passed straight to setText.
        tv4.setText(investor.getEducation());
        tv5.setText(investor.getInvestMessage());

        return convertView;
    }
}
