/*
 * Shows education entries in an expandable list. Each group shows the degree label, the school and
 * an expand arrow, and its children are the major and the enrollment year. An entry with an empty
 * major has only one child, the year. getChildrenCount, getChild and getChildView all branch on
 * the same empty-major test so they stay in step. setItems swaps the list without redrawing, while
 * refreshItems swaps it and triggers a redraw.
 */
package com.teldalix.daokoudai.daokoujihua.view.dream;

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

public class EducationExpandableAdapter extends BaseExpandableListAdapter {

	private List<Education> items;

	public EducationExpandableAdapter(List<Education> items) {

		// A null list becomes an empty one, so getGroupCount returns 0 instead of failing.
		if (items == null) {
			this.items = new ArrayList<Education>();
		} else {
			this.items = items;
		}
	}

	public void setItems(List<Education> items) {
		
		// A null list is ignored, so the adapter keeps its previous items.
		if (items != null) {
			this.items = items;
		}
	}

	public void refreshItems(List<Education> items) {
		
		setItems(items);
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {

		return items.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Example: major "Math" gives child 0 = major and child 1 = year; an empty or null major
		// gives only child 0 = year.
		return TextUtils.isEmpty(items.get(groupPosition).getMajor()) ? 1 : 2;
	}

	@Override
	public Object getGroup(int groupPosition) {

		// The group object is the degree label, which getGroupView casts back to String.
		return items.get(groupPosition).getDegreeLabel();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		if (TextUtils.isEmpty(items.get(groupPosition).getMajor())) {
			return DateUtils.formatYear(items.get(groupPosition).getSchoolYearTime());
		} else {
			return childPosition == 0 ? items.get(groupPosition).getMajor() : DateUtils.formatYear(items.get(groupPosition)
					.getSchoolYearTime());
		}
	}

	@Override
	public long getGroupId(int groupPosition) {

		// Every group and child id is 0 and hasStableIds is false, so the list cannot use ids to
		// track rows across refreshes.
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
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_ctv, null);
		}

		TextView leftView = ViewUtils.findViewCached(convertView, R.id.tv_left);
		CheckedTextView rightView = ViewUtils.findViewCached(convertView, R.id.ctv_right);

		leftView.setText((String) getGroup(groupPosition));
		// The arrow is a selector drawable, and setSelected below switches its state to follow
		// isExpanded.
		rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sl_expand_arrow, 0);
		rightView.setText(items.get(groupPosition).getSchool());

		if (isExpanded) {
			rightView.setSelected(true);
		} else {
			rightView.setSelected(false);
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_text_left, null);
		}

		TextView leftView = ViewUtils.findViewCached(convertView, R.id.tv_left);
		TextView rightView = ViewUtils.findViewCached(convertView, R.id.tv_right);
		// The label must match what getChild returns for the same position: the year label for a
		// lone child, otherwise the major label for child 0 and the year label for child 1.
		if (TextUtils.isEmpty(items.get(groupPosition).getMajor())) {
			leftView.setText("入学年份");
		} else {
			if (childPosition == 0) {
				leftView.setText("专业名称");
			} else {
				leftView.setText("入学年份");
			}
		}
		rightView.setText((String) getChild(groupPosition, childPosition));

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Children cannot be selected.
		return false;
	}

}
