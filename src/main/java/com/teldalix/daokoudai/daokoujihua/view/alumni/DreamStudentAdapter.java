/*
 * Lists UserProfile rows showing the avatar, name, last login time, alumni score and education,
 * plus an optional dream block and a follow toggle. The dream block appears only when the profile
 * has dream info. The follow control's checked state, label and tag all come from isFollowed. Each
 * branch sets both states of its widgets because getView reuses row views.
 */
package com.teldalix.daokoudai.daokoujihua.view.alumni;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.model2.UserProfile;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;

import java.util.List;

public class DreamStudentAdapter extends BaseListAdapter<UserProfile> {
    public DreamStudentAdapter(List<UserProfile> items, boolean needMore) {
        super(items, needMore);
    }

    public DreamStudentAdapter(List<UserProfile> items) {
        super(items);
    }

    public DreamStudentAdapter() {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dream_student, null);
        }
        UserProfile userProfile = items.get(position);
        convertView.setTag(R.id.tag_first, position);
        ImageDisplay.display((ImageView) ViewUtils.findViewCached(convertView, R.id.iv_head), userProfile.getPicPath(),
                R.drawable.ic_head_sculpture,null);

        TextView tv1 = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_top_left);
        TextView tv2 = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_top_right);
        TextView tv3 = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_middle);
        TextView tv4 = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_bottom);

        tv1.setText(userProfile.getDisplayName());
        tv2.setText(DateUtils.formatShortMonthDayTime(userProfile.getLastLoginTime()));
        // The score follows the label "校友分：" (alumni score), so a credit of 80 reads "校友分：80".
        tv3.setText("校友分：" + userProfile.getUserCredit());
        tv4.setText(userProfile.getEducationStr());


        RelativeLayout mDreamLayout = (RelativeLayout) ViewUtils.findViewCached(convertView, R.id.rl_dream);
        ImageView playDream = (ImageView) ViewUtils.findViewCached(convertView, R.id.iv_play);
        TextView tv21 = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_help_number);
        TextView tv22 = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_invite);


        // When dream info is present, its getDetail() must be non-null, since the title, video
        // picture and short description are all read from it.
        if (userProfile.getDreamInfo() == null) {
            mDreamLayout.setVisibility(View.GONE);
        } else {
            mDreamLayout.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the space the play marker occupies even when there
            // is no video picture.
            playDream.setVisibility(TextUtils.isEmpty(userProfile.getDreamInfo().getDetail().getVideoPic()) ? View.INVISIBLE : View.VISIBLE);
            // The headline has a space after the second mark, so title "Study" with amount 3000
            // reads "#Study# 3000元".
            tv21.setText("#" + userProfile.getDreamInfo().getDetail().getTitle() + "# " + userProfile.getDreamInfo().getAmount() + "元");
            if (TextUtils.isEmpty(userProfile.getDreamInfo().getDetail().getShortDescription())) {
                tv22.setVisibility(View.INVISIBLE);
            } else {
                tv22.setVisibility(View.VISIBLE);
                tv22.setText(userProfile.getDreamInfo().getDetail().getShortDescription());
            }
        }
        ImageView coerceDream = (ImageView) ViewUtils.findViewCached(convertView, R.id.iv_together);
        CheckedTextView mAddAttention = (CheckedTextView) ViewUtils.findViewCached(convertView, R.id.ctv_follow);
        mAddAttention.setChecked(userProfile.isFollowed());
        // A followed profile shows "已关注" (followed) with a null tag. An unfollowed one shows "加关注"
        // (follow) and carries its row position as the tag, so only rows that can still be
        // followed expose a position through the tag.
        if (userProfile.isFollowed()) {
            mAddAttention.setText("已关注");
            mAddAttention.setTag(null);
        } else {
            mAddAttention.setText("加关注");
            mAddAttention.setTag(position);
        }
        // The together icon is hidden on every row, whatever the profile holds.
        coerceDream.setVisibility(View.GONE);

        ViewUtils2.updateBottomLine(position, getCount(), convertView, parent);

        return convertView;
    }


}
