/*
 * Renders ActionItem rows as read-only settings bars: a title with an optional badge and red dot
 * on the left, subtitle text in the middle, a check view on the right, and a divider below.
 * Several ActionItem values are read as colors and drawable resource ids, as noted below. Most
 * properties are written in both branches of their checks, so a recycled row does not keep the
 * previous item's state. Only the right-area weight is left alone when it is not positive.
 */
package com.teldalix.daokoudai.daokoujihua.view.adapter.common;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;
import com.teldalix.daokoudai.daokoujihua.common.user.ActionItem;

import java.util.List;

public class SettingBarAdapter extends BaseListAdapter<ActionItem> {

    public SettingBarAdapter(List<ActionItem> data, boolean isNeedExtra) {
        super(data, isNeedExtra);
    }

    public SettingBarAdapter(List<ActionItem> data) {
        super(data);
    }

    public SettingBarAdapter() {
    }


    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ActionItem actionItem = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_setting_bar, null);
        }
        RelativeLayout leftLayout = ViewUtils.findViewCached(convertView, R.id.settingbar_rl_left);
        TextView leftTV = ViewUtils.findViewCached(convertView, R.id.settingbar_tv_left);
        ImageView leftIV = ViewUtils.findViewCached(convertView, R.id.settingbar_iv_red_hot);
        RelativeLayout rightLayout = ViewUtils.findViewCached(convertView, R.id.settingbar_rl_right);

        TextView middleTV = ViewUtils.findViewCached(convertView, R.id.settingbar_tv_middle);

        CheckedTextView rightCTV = ViewUtils.findViewCached(convertView, R.id.settingbar_ctv_right);
        // Only a positive weight replaces the right area's params with a zero-width share of that
        // weight. A weight of 0 keeps the current params.
        if (actionItem.getWeight() > 0) {
            rightLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, actionItem.getWeight()));
        }
        //更新条目背景
        if (actionItem.getIntent() == null && actionItem.getAction() == null) {
            convertView.setBackgroundResource(R.color.bg_white);
        } else {
            convertView.setBackgroundResource(R.drawable.sl_setting);
        }
        //更新左侧图标和标题和小红点
        leftTV.setText(TextUtils.isEmpty(actionItem.getTitle()) ? "" : actionItem.getTitle());
        // The icon id value is used as the title's text color, and 0 falls back to black.
        leftTV.setTextColor(actionItem.getIconId() == 0 ? Color.BLACK : actionItem.getIconId());
        // A nonzero badge id is loaded as a drawable to the left of the title. Zero clears any
        // drawable left on a recycled row.
        if (actionItem.getBadgeId() != 0)
            leftTV.setCompoundDrawablesWithIntrinsicBounds(viewGroup.getContext().getResources().getDrawable(actionItem.getBadgeId())
                    , null, null, null);
        else
            leftTV.setCompoundDrawablesWithIntrinsicBounds(null
                    , null, null, null);
        // The item's visible flag shows or hides the red dot image.
        leftIV.setVisibility(actionItem.isVisible() ? View.VISIBLE : View.GONE);

        //更新中间栏文字
        middleTV.setText(TextUtils.isEmpty(actionItem.getSubtitle()) ? "" : actionItem.getSubtitle());
        // The priority value is the subtitle's text color, with 0 meaning black. A highlighted
        // item aligns the subtitle to the left, and all others align it to the right.
        middleTV.setTextColor(actionItem.getPriority() == 0 ? Color.BLACK : actionItem.getPriority());
        if (actionItem.isHighlighted())
            middleTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        else
            middleTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        //更新右侧选择
        rightCTV.setClickable(actionItem.isCloseOnClick());
        // The locked flag drives the check view's selected state, and the position is stored as
        // its tag.
        rightCTV.setSelected(actionItem.isLocked());
        rightCTV.setTag(position);
        rightCTV.setText(TextUtils.isEmpty(actionItem.getGroup()) ? "" : actionItem.getGroup());
        // The sort order value is used as the check view's text color, with 0 meaning black.
        rightCTV.setTextColor(actionItem.getSortOrder() == 0 ? Color.BLACK : actionItem.getSortOrder());
        // A nonzero column span is loaded as the drawable on the check view's right. Zero makes
        // the view INVISIBLE while it keeps its space.
        if (actionItem.getColumnSpan() != 0) {
            rightCTV.setVisibility(View.VISIBLE);
            rightCTV.setCompoundDrawablesWithIntrinsicBounds(null, null, viewGroup.getContext().getResources().getDrawable(actionItem.getColumnSpan()), null);
        } else {
            rightCTV.setVisibility(View.INVISIBLE);
        }
        //更新设置分隔线参数
        View vLine = ViewUtils.findViewCached(convertView, R.id.settingbar_v_line);
        // The clickable flag picks the divider style: a green item_spacing_10 bar with no margins,
        // or a divider_height line inset 12 dp on each side.
        if (actionItem.isClickable()) {
            //获取 layoutParams 对象
            ViewGroup.LayoutParams layoutParams = vLine.getLayoutParams();
            //设置高度
            layoutParams.height = (int) viewGroup.getContext().getResources().getDimension(R.dimen.item_spacing_10);
            vLine.setLayoutParams(layoutParams);
            ViewUtils2.setMargins(vLine, 0, 0, 0, 0);
            vLine.setBackgroundResource(R.color.bg_green);
            convertView.invalidate();
        } else {
            //获取 layoutParams 对象
            ViewGroup.LayoutParams layoutParams = vLine.getLayoutParams();
            //设置高度
            layoutParams.height = (int) viewGroup.getContext().getResources().getDimension(R.dimen.divider_height);
            vLine.setLayoutParams(layoutParams);
            ViewUtils2.setMargins(vLine, ViewUtils2.dpToPx(AppRoot.getAppContext(), 12), 0, ViewUtils2.dpToPx(AppRoot.getAppContext(), 12), 0);
            vLine.setBackgroundResource(R.color.line_divider);
            convertView.invalidate();
        }
        return convertView;
    }
}
