/*
 * Builds list rows for AttentionUser entries in one of two layouts, chosen by the clickable flag.
 * The plain layout shows a picker-style row and hides the follow area. The other layout is a
 * horizontally scrollable row with an action button, a teacher mark and follow-state widgets.
 * Several views are tagged with the row position. In both modes the divider lines are then set
 * from the row's position and whether the parent ListView has footers.
 */
package com.teldalix.daokoudai.daokoujihua.view.dream;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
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

public class FansAdapter extends BaseListAdapter<AttentionUser> {

    /**
     * Chooses the layout and the branch used in getView; it defaults to false, so the scrollable
     * layout is used until setClickable(true) is called.
     */
    private boolean clickable;

    public FansAdapter(List<AttentionUser> list, boolean enabled) {
        super(list, enabled);
    }

    public FansAdapter(List<AttentionUser> list) {
        super(list);
    }

    public FansAdapter() {
        super();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The layout is picked only when a row is first inflated. A recycled view keeps the layout
        // it was built with, so switching clickable while rows exist can hand the other branch a
        // view inflated for the old mode.
        if (view == null) {
            if (clickable) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_person_can_click, null);
            } else {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fans, null);
            }
        }

        // The position is stored under tag_first on every bind, so a recycled row always carries
        // its current index rather than the one it had before.
        view.setTag(R.id.tag_first, i);

        AttentionUser userAfterWork = items.get(i);

        if (clickable) {

            // Head image, name, and the teacher-only middle line are filled the same way as in the
            // scrollable branch. The teacher mark, top-right text and follow frame are always
            // hidden here.
            ImageView ivHead = (ImageView) ViewUtils.findViewCached(view, R.id.iv_head);
            ImageDisplay.display(ivHead, userAfterWork.getPicPath(), R.drawable.ic_head_sculpture, null);

            ImageView ivMark = (ImageView) ViewUtils.findViewCached(view, R.id.iv_mark);
            ivMark.setVisibility(View.GONE);


            TextView tvTopLeftText = (TextView) ViewUtils.findViewCached(view, R.id.tv_top_left);
            TextView tvTopRightText = (TextView) ViewUtils.findViewCached(view, R.id.tv_top_right);
            TextView tvMiddleText = (TextView) ViewUtils.findViewCached(view, R.id.tv_middle);
            TextView tvBottomText = (TextView) ViewUtils.findViewCached(view, R.id.tv_bottom);

            tvTopLeftText.setText(userAfterWork.getDisplayName());
            tvTopRightText.setVisibility(View.GONE);
            // Teachers get their position on the middle line. Everyone else gets an empty middle
            // line, which clears text left over from a recycled teacher row. The bottom line is
            // education in both cases.
            if (userAfterWork.getIdentityType().equals("TEACHER")){
                tvMiddleText.setText(userAfterWork.getPositionStr());
                tvBottomText.setText(userAfterWork.getEducationStr());
            }else{
                tvMiddleText.setText("");
                tvBottomText.setText(userAfterWork.getEducationStr());
            }

            FrameLayout frameLayout = (FrameLayout) ViewUtils.findViewCached(view, R.id.fl_follow);
            frameLayout.setVisibility(View.GONE);
        } else {
            LinearLayout llContent = (LinearLayout) ViewUtils.findViewCached(view, R.id.ll_content);
            // The content block is forced to the full screen width, so within the horizontal
            // scroll row it fills the visible area on its own.
            llContent.getLayoutParams().width = ViewUtils2.getScreenWidth(viewGroup.getContext());
            llContent.setTag( i );

            LinearLayout llAction = (LinearLayout) ViewUtils.findViewCached(view, R.id.ll_action);
            Button btnDel = (Button) ViewUtils.findViewCached(view, R.id.button1);

            // Content, delete button and follow toggle each carry the position as a plain tag, so
            // the item can be found in items from whichever view is touched.
            btnDel.setTag(i);

            // Applied on every bind, whether the row is new or recycled, before a fresh touch
            // listener is attached.
            HorizontalScrollTouchListener.resetScroll(view);

            // This cast requires the root of item_fans to be a HorizontalScrollView; any other
            // root throws ClassCastException here.
            HorizontalScrollView horizontalScrollView = (HorizontalScrollView)view;
            // A new listener is created on every bind, tied to this row's scroll view and its
            // action panel, and it replaces any earlier one.
            horizontalScrollView.setOnTouchListener(new HorizontalScrollTouchListener(horizontalScrollView,llAction));

            ImageView ivHead = (ImageView) ViewUtils.findViewCached(view, R.id.iv_head);
            ImageDisplay.display(ivHead, userAfterWork.getPicPath(), R.drawable.ic_head_sculpture, null);

            ImageView ivMark = (ImageView) ViewUtils.findViewCached(view, R.id.iv_mark);
            // INVISIBLE rather than GONE keeps the mark's space, so teacher and non-teacher rows
            // stay aligned.
            if (userAfterWork.getIdentityType().equals("TEACHER")){
                ivMark.setVisibility(View.VISIBLE);
            }else{
                ivMark.setVisibility(View.INVISIBLE);
            }

            TextView tvTopLeftText = (TextView) ViewUtils.findViewCached(view, R.id.tv_top_left);
            TextView tvTopRightText = (TextView) ViewUtils.findViewCached(view, R.id.tv_top_right);
            TextView tvMiddleText = (TextView) ViewUtils.findViewCached(view, R.id.tv_middle);
            TextView tvBottomText = (TextView) ViewUtils.findViewCached(view, R.id.tv_bottom);

            tvTopLeftText.setText(userAfterWork.getDisplayName());
            tvTopRightText.setVisibility(View.GONE);
            if (userAfterWork.getIdentityType().equals("TEACHER")){
                tvMiddleText.setText(userAfterWork.getPositionStr());
                tvBottomText.setText(userAfterWork.getEducationStr());
            }else{
                tvMiddleText.setText("");
                tvBottomText.setText(userAfterWork.getEducationStr());
            }

            ImageView ivTogether = (ImageView) ViewUtils.findViewCached(view, R.id.iv_together);
            CheckedTextView checkedTextView = (CheckedTextView) ViewUtils.findViewCached(view, R.id.ctv_follow);

            checkedTextView.setTag(i);

            // EACH_ATTENTION shows the mutual icon and hides the follow toggle. ONLY_FANS hides
            // the icon and shows the toggle. Any other status hides both, so no stale state stays
            // on a recycled row.
            if (userAfterWork.getAttentionStatus().equals("EACH_ATTENTION")) {
                ivTogether.setVisibility(View.VISIBLE);
                checkedTextView.setVisibility(View.GONE);

            } else if (userAfterWork.getAttentionStatus().equals("ONLY_FANS")) {
                ivTogether.setVisibility(View.GONE);
                checkedTextView.setVisibility(View.VISIBLE);

            } else {
                ivTogether.setVisibility(View.GONE);
                checkedTextView.setVisibility(View.GONE);

            }
        }
        View viewLineTop = ViewUtils.findViewCached(view, R.id.v_line_top);
        View viewLineBottom = ViewUtils.findViewCached(view, R.id.v_line_bottom);
        // The parent must be a ListView for this cast. With 5 items and no footer, row 4 shows
        // both the top and bottom lines and rows 0 to 3 show only the top one. If a footer exists,
        // the last row also shows only the top line.
        if (i == getCount() - 1 && ((ListView) viewGroup).getFooterViewsCount() == 0) {
            viewLineTop.setVisibility(View.VISIBLE);
            viewLineBottom.setVisibility(View.VISIBLE);
        } else {
            viewLineTop.setVisibility(View.VISIBLE);
            viewLineBottom.setVisibility(View.GONE);
        }
        return view;
    }

    public boolean getClickable() {
        return clickable;
    }

    /**
     * Takes effect for rows inflated or bound after the call; call notifyDataSetChanged for
     * visible rows to rebind.
     */
    public void setClickable(boolean can) {
        clickable = can;
    }

}
