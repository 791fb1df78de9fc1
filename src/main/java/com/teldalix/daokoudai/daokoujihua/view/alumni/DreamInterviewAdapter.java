/*
 * Binds each Interviewee to a list row showing an avatar loaded from its picture path, the display
 * name, a short month-day-time of the interview, the position text and the education. A view
 * passed in for reuse is refilled without being inflated again.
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
import com.teldalix.daokoudai.daokoujihua.model2.Interviewee;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;

public class DreamInterviewAdapter extends BaseListAdapter<Interviewee> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dream_detail_interview, null);
        }
        // position must be a valid index into items.
        Interviewee interviewee = items.get(position);

        convertView.setTag(R.id.tag_first, position);
        ImageDisplay.display((ImageView) ViewUtils.findViewCached(convertView, R.id.iv_head), interviewee.getPicPath(),
                R.drawable.ic_head_sculpture, null);

        TextView tv1 = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_top_left);
        TextView tv2 = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_top_right);
        TextView tv3 = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_middle);
        TextView tv4 = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_bottom);

        tv1.setText(interviewee.getDisplayName());
        tv2.setText(DateUtils.formatShortMonthDayTime(interviewee.getInterviewTime()));
        // A null position text or education is shown as an empty string, so a reused row never
        // keeps the previous interviewee's text in these two fields.
        tv3.setText(interviewee.getPositionText()==null?"":interviewee.getPositionText());
        tv4.setText(interviewee.getEducation()==null?"":interviewee.getEducation());

        return convertView;
    }


}
