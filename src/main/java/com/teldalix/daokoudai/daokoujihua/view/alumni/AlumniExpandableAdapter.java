/*
 * Feeds an expandable list with Education groups, each of which expands into its supporters, held
 * as UserSummary2 entries from getSupporters(). The group list is kept by reference, and
 * updateGroups swaps it and redraws. Group rows show degree, school and count, and the arrow's
 * selected state follows expansion. Child rows take one of two looks, chosen by whether the
 * supporter has an education string. topLeftColors is captured from the first inflated child row
 * and is reused to undo the green colour on recycled rows.
 */
package com.teldalix.daokoudai.daokoujihua.view.alumni;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.SpanUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;
import com.teldalix.daokoudai.daokoujihua.model2.Education;
import com.teldalix.daokoudai.daokoujihua.model2.UserSummary2;

import java.util.ArrayList;
import java.util.List;

public class AlumniExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Never null: the constructor substitutes an empty list, and setGroups ignores null.
     */
    private List<Education> groups;

    /**
     * Default text colours of tv_top_left, read once from the first inflated child view. The
     * education branch overwrites the colour with green, so the other branch needs this to restore
     * it on a recycled view.
     */
    private ColorStateList topLeftColors;

    public AlumniExpandableAdapter(List<Education> mGroups) {
        if (mGroups == null) {
            groups = new ArrayList<>();
        } else {
            groups = mGroups;
        }
    }

    /**
     * Does not notify the list, and a null argument keeps the previous list; updateGroups adds the
     * redraw.
     */
    public void setGroups(List<Education> mGroups) {
        if (mGroups != null) {
            groups = mGroups;
        }
    }

    public void updateGroups(List<Education> mGroups) {
        setGroups(mGroups);

        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts come straight from each group's supporter list, so getSupporters() must return a
        // list for every group.
        return groups.get(groupPosition).getSupporters().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null rather than throwing when childPosition is past the end of the supporter
        // list.
        if (childPosition < groups.get(groupPosition).getSupporters().size()) {
            return groups.get(groupPosition).getSupporters().get(childPosition);
        } else {
            return null;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every id is 0 and hasStableIds reports false, so the list is told not to rely on these
        // ids.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_tv_ctv, null);
        }

        TextView tvLeft = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_left);
        TextView tvMiddle = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_middle);
        CheckedTextView ctvRight = (CheckedTextView) ViewUtils.findViewCached(convertView, R.id.ctv_right);

        tvLeft.setText(((Education)getGroup(groupPosition)).getDegree());
        tvMiddle.setText(((Education)getGroup(groupPosition)).getSchool());
        ctvRight.setText(((Education)getGroup(groupPosition)).getNum());
        // The drawable is set on every bind. The selected flag below mirrors isExpanded, so the
        // drawable can show whether the group is open.
        ctvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sl_expand_arrow, 0);
        if (isExpanded) {
            ctvRight.setSelected(true);
        } else {
            ctvRight.setSelected(false);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_support_student, null);
            // Only the first inflation records the colours; every later row comes from the same
            // layout, so it shares these defaults.
            topLeftColors = ((TextView) convertView.findViewById(R.id.tv_top_left)).getTextColors();
        }

        UserSummary2 item = ((UserSummary2)getChild(groupPosition, childPosition));

        ImageView ivHead = (ImageView) ViewUtils.findViewCached(convertView, R.id.iv_head);
        ImageDisplay.display(ivHead, item.getUserPic(), R.drawable.ic_head_sculpture, null);

        TextView tvTopLeft = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_top_left);
        TextView tvTopRight = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_top_right);
        TextView tvMiddle = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_middle);
        TextView tvPoint = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_point);

        // An empty education string means a support record, shown as name and school, time,
        // message and credit. A non-empty one shows only the name and the education text.
        if (TextUtils.isEmpty(item.getEducationStr())) {
            if (topLeftColors != null) {
                tvTopLeft.setTextColor(topLeftColors);
            }
            tvTopRight.setVisibility(View.VISIBLE);
            tvPoint.setVisibility(View.VISIBLE);
            // SpanUtils keeps state between calls, so setText, then setForegroundColor, then
            // getSpannable must run in this order. For name "Li" and school "X", the text is
            // "Li(X)" and characters 0 to 2 are green.
            SpanUtils.setText(item.getDisplayName() + "(" + item.getSchoolName() + ")");
            SpanUtils.setForegroundColor(parent.getResources().getColor(R.color.text_green), 0, item.getDisplayName().length());
            tvTopLeft.setText(SpanUtils.getSpannable());
            tvTopRight.setText(DateUtils.formatShortMonthDayTime(item.getCreateTime()));
            tvMiddle.setText(item.getMessage());
            tvPoint.setText("+" + item.getCredit() + "分");

        } else {
            // The whole name turns green, and the time and points views are hidden; the support
            // branch shows them again on reuse.
            tvTopLeft.setText(item.getDisplayName());
            tvTopLeft.setTextColor(parent.getResources().getColor(R.color.text_green));
            tvTopRight.setVisibility(View.GONE);
            tvMiddle.setText(item.getEducationStr());
            tvPoint.setVisibility(View.GONE);
        }

        return convertView;
    }
}
