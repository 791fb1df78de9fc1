/*
 * Presents a list of Education records in an ExpandableListView, one group per record with exactly
 * two child rows each: the department and the enrollment year. The backing list is never null,
 * since the constructor substitutes an empty list and setItems ignores null; updateItems is the
 * call that also notifies the view. Group and child rows both inflate item_text_text_ctext, so
 * each getter sets colors, line visibility and the right-hand CheckedTextView explicitly. Group
 * rows change color and the arrow's selected state with isExpanded; child rows are never
 * selectable.
 */
package com.teldalix.daokoudai.daokoujihua.view.alumni;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.model.Education;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class SchoolExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Kept non-null by the constructor and setItems.
     */
    private List<Education> items;

    public SchoolExpandableAdapter(List<Education> items) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    /**
     * A null argument is ignored and the current list kept; no refresh is triggered here.
     */
    public void setItems(List<Education> items) {
        if (items != null) {
            this.items = items;
        }
    }

    /**
     * Replaces the list (unless null) and then redraws; passing null only redraws the existing
     * data.
     */
    public void updateItems(List<Education> items) {
        setItems(items);
        notifyDataSetChanged();
    }


    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Fixed at two children per group: index 0 for the department, index 1 for the enrollment
        // year.
        return 2;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition).getDegreeType();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (childPosition == 0) {// 所属院系
            // TextUtils.isEmpty covers both null and "", so a missing major becomes "" rather than
            // null.
            String major = TextUtils.isEmpty(items.get(groupPosition).getMajor()) ? "" : items.get(groupPosition).getMajor();
            return major;
        } else {// 入学时间
            return DateUtils.formatChineseYear(items.get(groupPosition).getSchoolYearTime());
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child id is 0, which is why hasStableIds reports false.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_text_ctext, null);
        }
        Education item = items.get(groupPosition);

        TextView tvLeft = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_left);
        TextView tvMiddle = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_middle);
        CheckedTextView ctvRight = (CheckedTextView) ViewUtils.findViewCached(convertView, R.id.ctv_right);
        View vLineTop = ViewUtils.findViewCached(convertView, R.id.v_line_top);
        View vLineBottom = ViewUtils.findViewCached(convertView, R.id.v_line_bottom);
        vLineTop.setVisibility(View.VISIBLE);
        vLineBottom.setVisibility(View.VISIBLE);
        tvLeft.setText(item.getDegreeLabel());
        // getDegreeType() must not be null here. For these four degree codes the enrollment year
        // is folded into the middle text, e.g. school S with a 2015 year time gives "S-" plus the
        // formatted year plus "入学", and the arrow is hidden; any other code shows only the school
        // name with the expand arrow.
        if (item.getDegreeType().equals("XIAOXUE") || item.getDegreeType().equals("CHUZHONG") || item.getDegreeType().equals("GAOZHONG") || item.getDegreeType().equals("ZHUANKE")) {
            tvMiddle.setText(item.getSchool() + "-" + DateUtils.formatChineseYear(item.getSchoolYearTime()) + "入学");
            ctvRight.setVisibility(View.GONE);
        } else {
            tvMiddle.setText(item.getSchool());
            ctvRight.setVisibility(View.VISIBLE);
            ctvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sl_expand_arrow, 0);
        }

        // The arrow's selected state mirrors isExpanded; expanded groups turn both texts green,
        // collapsed ones go back to black and gray.
        if (isExpanded) {
            tvLeft.setTextColor(parent.getContext().getResources().getColor(R.color.text_green));
            tvMiddle.setTextColor(parent.getContext().getResources().getColor(R.color.text_green));
            ctvRight.setSelected(true);
        } else {
            tvLeft.setTextColor(parent.getContext().getResources().getColor(R.color.text_black));
            tvMiddle.setTextColor(parent.getContext().getResources().getColor(R.color.text_gray));
            ctvRight.setSelected(false);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_text_ctext, null);
        }
        // The background is set on every call, and the line views are made INVISIBLE so they keep
        // their space but draw nothing.
        convertView.setBackgroundResource(R.drawable.bg_rect_none_l_gray_s);
        TextView tvLeft = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_left);
        TextView tvMiddle = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_middle);
        CheckedTextView ctvRight = (CheckedTextView) ViewUtils.findViewCached(convertView, R.id.ctv_right);
        View vLineTop = ViewUtils.findViewCached(convertView, R.id.v_line_top);
        View vLineBottom = ViewUtils.findViewCached(convertView, R.id.v_line_bottom);
        vLineTop.setVisibility(View.INVISIBLE);
        vLineBottom.setVisibility(View.INVISIBLE);
        // Colors and the arrow are reset here because child rows share the group layout, whose
        // views may have been turned green or given a visible arrow.
        tvLeft.setTextColor(parent.getContext().getResources().getColor(R.color.text_black));
        tvMiddle.setTextColor(parent.getContext().getResources().getColor(R.color.text_gray));
        ctvRight.setVisibility(View.GONE);

        if (childPosition == 0) {//所属院系
            tvLeft.setText("所属院系");
        } else {//入学时间
            tvLeft.setText("入学时间");
        }
        // Both branches of getChild return a String, so this cast holds for child positions 0 and
        // 1.
        tvMiddle.setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows only display details and never take selection.
        return false;
    }
}
