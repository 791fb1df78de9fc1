/*
 * Builds list rows for followed users, sharing the two-layout scheme used for fans. The clickable
 * flag chooses between a plain person row and a horizontally scrollable row. The scrollable row
 * tags two buttons with the position and shows a teacher mark and a mutual-follow icon. The follow
 * toggle is always hidden in that row. The top and bottom dividers are set last, based on the
 * row's position and whether the parent ListView has footers.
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

public class FollowsAdapter extends BaseListAdapter<AttentionUser> {

    /**
     * Defaults to false, which selects item_follows and the scrollable branch. It is read both
     * when inflating and when binding.
     */
    private boolean clickable;

    public FollowsAdapter(List<AttentionUser> list, boolean enabled) {
        super(list, enabled);
    }

    public FollowsAdapter(List<AttentionUser> list) {
        super(list);
    }

    public FollowsAdapter() {
        super();

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The layout is fixed when the view is first inflated. A recycled view keeps its
            // original layout even if clickable has changed since then.
            if (clickable) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_person_can_click, null);
            } else {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_follows, null);
            }
        }

        // Rewritten on each bind so a reused row reports its current position, not a previous one.
        view.setTag(R.id.tag_first, i);
        AttentionUser userAfterWork = items.get(i);
        if (clickable) {

            // The plain mode hides the teacher mark, top-right text and follow frame. It still
            // sets the head image, the name, and the middle and bottom lines.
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
            // Non-teachers get an empty middle line, which clears any position text left by a
            // teacher row that previously used this view.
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
            // The content block is sized to the full screen width, so inside the horizontal scroll
            // row it fills the visible area.
            llContent.getLayoutParams().width = ViewUtils2.getScreenWidth(viewGroup.getContext());
            llContent.setTag( i );

            LinearLayout llAction = (LinearLayout) ViewUtils.findViewCached(view, R.id.ll_action);

            Button btnDel = (Button) ViewUtils.findViewCached(view, R.id.button1);
            Button btnChat = (Button) ViewUtils.findViewCached(view, R.id.button2);

            // Both buttons carry the position as their plain tag, so the item they act on can be
            // looked up in items by index.
            btnDel.setTag(i);
            btnChat.setTag(i);

            HorizontalScrollTouchListener.resetScroll(view);

            // The root of item_follows must be a HorizontalScrollView, or this cast throws. A new
            // touch listener replaces the previous one on each bind.
            HorizontalScrollView horizontalScrollView = (HorizontalScrollView) view;
            horizontalScrollView.setOnTouchListener(new HorizontalScrollTouchListener(horizontalScrollView, llAction));

            ImageView ivHead = (ImageView) ViewUtils.findViewCached(view, R.id.iv_head);
            ImageDisplay.display(ivHead, userAfterWork.getPicPath(), R.drawable.ic_head_sculpture, null);

            ImageView ivMark = (ImageView) ViewUtils.findViewCached(view, R.id.iv_mark);
            // INVISIBLE keeps the mark's space reserved for non-teachers, keeping row content
            // aligned.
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
            // The follow toggle is never shown in this list. Only the mutual icon varies, and it
            // is shown solely for EACH_ATTENTION; every other status, including unknown ones,
            // hides it.
            checkedTextView.setVisibility(View.GONE);
            if (userAfterWork.getAttentionStatus().equals("EACH_ATTENTION")) {
                ivTogether.setVisibility(View.VISIBLE);
            } else {
                ivTogether.setVisibility(View.GONE);
            }
        }
        View viewLineTop = ViewUtils.findViewCached(view, R.id.v_line_top);
        View viewLineBottom = ViewUtils.findViewCached(view, R.id.v_line_bottom);
        // The parent must be a ListView. Only the last row, and only when there are no footers,
        // gets the bottom line; for example, with 3 items and no footer, row 2 shows both lines.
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

    public void setClickable(boolean can) {
        clickable = can;

    }

}
