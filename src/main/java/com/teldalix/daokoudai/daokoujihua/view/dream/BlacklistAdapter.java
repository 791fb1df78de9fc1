/*
 * Shows blocked users. Each row is a horizontal scroll view that holds a content area one screen
 * wide and, past it, an action area with a delete button. getView binds the avatar, teacher mark
 * and text lines. It also tags the content area and delete button with the row position, so click
 * handlers can find the item. It attaches a HorizontalScrollTouchListener that snaps the row open
 * or shut. Divider lines depend on whether the row is the last one in a list without footers.
 */
package com.teldalix.daokoudai.daokoujihua.view.dream;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.control.listener.HorizontalScrollTouchListener;
import com.teldalix.daokoudai.daokoujihua.model.AttentionUser;

import java.util.List;

public class BlacklistAdapter extends BaseListAdapter<AttentionUser> {

	public BlacklistAdapter(List<AttentionUser> items, boolean extraFlag) {
		super(items, extraFlag);
	}

	public BlacklistAdapter(List<AttentionUser> items) {
		super(items);
	}

	public BlacklistAdapter() {
		super();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v;

		if (convertView == null) {
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blacks, null);
		} else {
			v = convertView;
		}

		AttentionUser item = items.get(position);
		LinearLayout llContent = ViewUtils.findViewCached(v, R.id.ll_content);
		// Making the content exactly one screen wide pushes the action area off screen, so it
		// shows only when the row is swiped sideways.
		llContent.getLayoutParams().width = ViewUtils2.getScreenWidth(parent.getContext());
		llContent.setTag(position);
		LinearLayout action = ViewUtils.findViewCached(v, R.id.ll_action);
		Button delete=ViewUtils.findViewCached(v,R.id.button1);
		delete.setTag(position);
		// A recycled row may still be swiped open from its previous item, so it is scrolled back
		// to the start before binding.
		HorizontalScrollTouchListener.resetScroll(v);
		// The root of item_blacks must be a HorizontalScrollView, or this cast throws
		// ClassCastException.
		HorizontalScrollView scroll =(HorizontalScrollView) v;
		// A new listener is set on every bind, so it always refers to this row's own scroll view
		// and action layout.
		scroll.setOnTouchListener(new HorizontalScrollTouchListener(scroll,action));
		ImageView head = ViewUtils.findViewCached(v, R.id.iv_head);
		ImageDisplay.display(head, item.getPicPath(), R.drawable.ic_head_sculpture, null);

		ImageView mark = ViewUtils.findViewCached(v, R.id.iv_mark);
		// INVISIBLE rather than GONE keeps the mark's space in the layout for non-teachers.
		if (item.getIdentityType().equals("TEACHER")) {
			mark.setVisibility(View.VISIBLE);
		} else {
			mark.setVisibility(View.INVISIBLE);
		}

		TextView topLeft = ViewUtils.findViewCached(v, R.id.tv_top_left);
		TextView topRight = ViewUtils.findViewCached(v, R.id.tv_top_right);
		TextView middle = ViewUtils.findViewCached(v, R.id.tv_middle);
		TextView bottom = ViewUtils.findViewCached(v, R.id.tv_bottom);

		topLeft.setText(item.getDisplayName());
		topRight.setVisibility(View.GONE);
		if (item.getIdentityType().equals("TEACHER")) {
			middle.setText(item.getPositionStr());
			bottom.setText(item.getEducationStr());
		} else {
			// Set to empty explicitly, because a recycled row may still show a teacher's position.
			middle.setText("");
			bottom.setText(item.getEducationStr());
		}

		View v1 = ViewUtils.findViewCached(v, R.id.v_line_top);
		View v2 = ViewUtils.findViewCached(v, R.id.v_line_bottom);

		// The parent must be a ListView for this cast. Example: with 5 items and no footer,
		// position 4 shows both top and bottom lines; with a footer, or at any other position,
		// only the top line shows.
		if (position == getCount() - 1 && ((ListView) parent).getFooterViewsCount() == 0) {
			v1.setVisibility(View.VISIBLE);
			v2.setVisibility(View.VISIBLE);
		} else {
			v1.setVisibility(View.VISIBLE);
			v2.setVisibility(View.GONE);
		}

		return v;
	}

}
