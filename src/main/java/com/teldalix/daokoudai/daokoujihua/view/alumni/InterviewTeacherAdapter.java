/*
 * Lists Interviewee entries with photo, real name, position text and a short interview time, drawn
 * from BaseListAdapter's items. Both constructors pass straight to the base class, and one also
 * forwards isInfiniteLoad. Rows reuse convertView and look up their children through
 * ViewUtils.findViewCached.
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
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;
import com.teldalix.daokoudai.daokoujihua.model2.Interviewee;

import java.util.List;

public class InterviewTeacherAdapter extends BaseListAdapter<Interviewee> {

    public InterviewTeacherAdapter(List<Interviewee> items, boolean isInfiniteLoad) {
        super(items, isInfiniteLoad);
    }

    public InterviewTeacherAdapter(List<Interviewee> items) {
        super(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teachers_in_interview, null);
        }

        Interviewee data = items.get(position);
        // Records the adapter position on the row under tag_first. This runs on every bind because
        // a recycled view would otherwise keep the position of the row it last showed.
        convertView.setTag(R.id.tag_first, position);

        ImageView ivTeacher = (ImageView) ViewUtils.findViewCached(convertView, R.id.iv_teacher);
        // ic_head_sculpture is the placeholder resource passed along with the picture path.
        ImageDisplay.display(ivTeacher, data.getPicPath(), R.drawable.ic_head_sculpture);

        ImageView ivTeacherMark = (ImageView) ViewUtils.findViewCached(convertView, R.id.iv_teacher_mark);
        TextView tvTop = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_top);
        TextView tvBottom = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_bottom);
        TextView tvRight = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_right);

        tvTop.setText(data.getRealName());
        tvBottom.setText(data.getPositionStr());
        // The same short month-day-time format as the alumni supporter rows.
        tvRight.setText(DateUtils.formatShortMonthDayTime(data.getInterviewTime()));

        return convertView;
    }
}
