/*
 * Fills the item_person_cant_click row layout from InterviewCandidate records: avatar, display
 * name, interview time in short month-day form, an education string and a "#type#amount元" line.
 * Each getView call reuses the passed-in row when there is one, finds its child views through
 * ViewUtils.findViewCached and sets every field and visibility again. A boolean dividersHidden,
 * changed only through its setter, picks between the two ViewUtils2 styling calls applied to the
 * top and bottom line views at the end of each bind.
 */
package com.teldalix.daokoudai.daokoujihua.view.alumni;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.model.InterviewCandidate;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;

import java.util.List;

public class PersonListAdapter extends BaseListAdapter<InterviewCandidate> {
    /**
     * Consulted on each bind rather than cached per row, so rows already on screen keep their
     * styling until they are bound again.
     */
    private boolean dividersHidden;

    public PersonListAdapter(List<InterviewCandidate> items, boolean holdOutOfBoundData) {
        super(items, holdOutOfBoundData);
    }

    public PersonListAdapter(List<InterviewCandidate> items) {
        super(items);
    }

    public PersonListAdapter() {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_cant_click, null);
        }
        InterviewCandidate item = items.get(position);
        // Rewritten on every bind so a recycled row's tag_first value always matches the item it
        // now shows.
        convertView.setTag(R.id.tag_first, position);

        ImageView ivHead = (ImageView) ViewUtils.findViewCached(convertView, R.id.iv_head);
        ImageDisplay.display(ivHead, item.getPicPath(), R.drawable.ic_head_sculpture, null);

        ImageView ivMark = (ImageView) ViewUtils.findViewCached(convertView, R.id.iv_mark);
        // Hidden on each call because recycled rows may arrive in any state; the follow frame
        // further down is treated the same way.
        ivMark.setVisibility(View.GONE);

        TextView tvTopLeft = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_top_left);
        TextView tvTopRight = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_top_right);
        TextView tvMiddle = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_middle);
        TextView tvBottom = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_bottom);
        tvTopLeft.setText(item.getDisplayName());
        tvTopRight.setText(DateUtils.formatShortMonthDayTime(item.getInterviewTime()));
        tvMiddle.setText(item.getEducationStr());
        // Unlike the investor list, the type and amount come straight from the candidate; amount
        // 3000 with type text T gives "#T#3000元".
        tvBottom.setText("#" + item.getDreamTypeStr() + "#" + item.getAmount() + "元");

        FrameLayout flFollow = (FrameLayout) ViewUtils.findViewCached(convertView, R.id.fl_follow);
        flFollow.setVisibility(View.GONE);

        View vLineTop = ViewUtils.findViewCached(convertView, R.id.v_line_top);
        View vLineBottom = ViewUtils.findViewCached(convertView, R.id.v_line_bottom);
        // Casting parent to ListView is a precondition of this adapter. For 2 candidates and no
        // footer, position 1 gets top and bottom lines and position 0 only the top; if the list
        // has any footer view, every row shows only its top line.
        if (position == getCount() - 1 && ((ListView) parent).getFooterViewsCount() == 0) {
            vLineTop.setVisibility(View.VISIBLE);
            vLineBottom.setVisibility(View.VISIBLE);
        } else {
            vLineTop.setVisibility(View.VISIBLE);
            vLineBottom.setVisibility(View.GONE);
        }
        // Applied to both lines after their visibility is set: styleSpacer when the flag is false,
        // styleDivider when it is true.
        if (!dividersHidden) {
            ViewUtils2.styleSpacer(vLineTop, convertView, parent);
            ViewUtils2.styleSpacer(vLineBottom, convertView, parent);
        } else {
            ViewUtils2.styleDivider(vLineTop, convertView, parent);
            ViewUtils2.styleDivider(vLineBottom, convertView, parent);
        }
        return convertView;
    }

    public boolean getDividersHidden() {
        return dividersHidden;
    }

    public void setDividersHidden(boolean dividersHidden) {
        this.dividersHidden = dividersHidden;
    }
}
