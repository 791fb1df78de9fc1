/*
 * Builds dream summary rows for VideoUser items. Each row shows a video cover with a play or lock
 * marker, the owner's avatar, name and education, a status badge, a follow marker and a
 * "#title#amount元" headline. getDreamInfo() is read without a null check throughout, so every item
 * must carry dream info. The marker choice combines the item's visit authority with the cached
 * current user.
 */
package com.teldalix.daokoudai.daokoujihua.view.alumni;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.model2.VideoUser;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;

/**
 * 梦想汇总
 */
public class DreamSummaryAdapter extends BaseListAdapter<VideoUser> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dream_summary, null);
        }

        VideoUser videoUser = items.get(position);
        convertView.setTag(R.id.tag_first, position);

        ImageView dreamImage = (ImageView) ViewUtils.findViewCached(convertView, R.id.iv_dream);
        ImageView headImage = (ImageView) ViewUtils.findViewCached(convertView, R.id.iv_head);
        ImageDisplay.display(dreamImage, videoUser.getDreamInfo().getVideoPic(),
                R.drawable.bg_default_video, R.drawable.bg_default_img);
        ImageDisplay.display(headImage, videoUser.getUserPic(), R.drawable.ic_head_sculpture);
        ImageView playIcon = (ImageView) ViewUtils.findViewCached(convertView, R.id.iv_play);
        // With no cover path, the marker is hidden with GONE and the authority check is skipped.
        if (TextUtils.isEmpty(videoUser.getDreamInfo().getVideoPic())) {
            playIcon.setVisibility(View.GONE);
        } else {
            playIcon.setVisibility(View.VISIBLE);
            // Restricted videos show a lock unless the current user has access
            if (videoUser.getVideoVisitAuthority().equals("ALL")) {
                playIcon.setImageResource(R.drawable.ic_play);
            } else {
                // Access here means the UserCache value is non-null and isTeacher() is true, so
                // with no cached user a restricted video shows ic_lock. Any authority other than
                // exactly "ALL" counts as restricted, and getVideoVisitAuthority must be non-null
                // because equals is called on it.
                if (UserCache.getInstance().getValue() != null && UserCache.getInstance().getValue().isTeacher()) {
                    playIcon.setImageResource(R.drawable.ic_play);
                } else {
                    playIcon.setImageResource(R.drawable.ic_lock);
                }
            }
        }


        ImageView mInvest = (ImageView) ViewUtils.findViewCached(convertView, R.id.iv_invest);
        // Only eight codes get a badge here. Unlike DreamRecordAdapter, there is no AUDIT_STATUS
        // or REFUSE_STATUS case, so those codes and any unknown code fall to the else branch.
        if (videoUser.getDreamInfo().getDreamStatusCode().equals("PUBLISH_STATUS")) {
            mInvest.setVisibility(View.VISIBLE);
            mInvest.setImageResource(R.drawable.ic_dream_status_publish);
        } else if (videoUser.getDreamInfo().getDreamStatusCode().equals("INVEST_STATUS")) {
            mInvest.setVisibility(View.VISIBLE);
            mInvest.setImageResource(R.drawable.ic_dream_status_investing);
        } else if (videoUser.getDreamInfo().getDreamStatusCode().equals("INVEST_FINISH_STATUS")) {
            mInvest.setVisibility(View.VISIBLE);
            mInvest.setImageResource(R.drawable.ic_dream_status_invested);
        } else if (videoUser.getDreamInfo().getDreamStatusCode().equals("REPAYING_STATUS")) {
            mInvest.setVisibility(View.VISIBLE);
            mInvest.setImageResource(R.drawable.ic_dream_status_repaying);
        } else if (videoUser.getDreamInfo().getDreamStatusCode().equals("REPAYING_OVERDUE_STATUS")) {
            mInvest.setVisibility(View.VISIBLE);
            mInvest.setImageResource(R.drawable.ic_dream_status_overdue);
        } else if (videoUser.getDreamInfo().getDreamStatusCode().equals("REPAYING_BREACH_STATUS")) {
            mInvest.setVisibility(View.VISIBLE);
            mInvest.setImageResource(R.drawable.ic_dream_status_breach);
        } else if (videoUser.getDreamInfo().getDreamStatusCode().equals("REPAY_FINISH_STATUS")) {
            mInvest.setVisibility(View.VISIBLE);
            mInvest.setImageResource(R.drawable.ic_dream_status_repayed);
        } else if (videoUser.getDreamInfo().getDreamStatusCode().equals("FINISH_STATUS")) {
            mInvest.setVisibility(View.VISIBLE);
            mInvest.setImageResource(R.drawable.ic_dream_status_finish);
        } else {
            // INVISIBLE keeps the badge's space while showing nothing. Because every branch sets
            // visibility, a reused row never keeps a stale badge visible.
            mInvest.setVisibility(View.INVISIBLE);
        }


        TextView nameText = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_name);
        TextView education = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_education);


        nameText.setText(videoUser.getDisplayName());
        education.setText(videoUser.getEducationStr());
        TextView follow = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_follow);

        // The follow marker appears only when isAttention() is true and collapses with GONE
        // otherwise.
        if (videoUser.isAttention()) {
            follow.setVisibility(View.VISIBLE);
        } else {
            follow.setVisibility(View.GONE);
        }


        TextView left = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_left);

        // Unlike the DreamStudentAdapter headline, there is no space after the closing mark, so
        // title "Study" with amount 3000 reads "#Study#3000元". No span coloring is applied here.
        left.setText("#" + videoUser.getDreamInfo().getTitle() + "#" + videoUser.getDreamInfo().getAmount() + "元");

        return convertView;
    }
}
