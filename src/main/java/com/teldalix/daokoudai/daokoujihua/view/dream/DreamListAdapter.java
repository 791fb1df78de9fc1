/*
 * Binds each loan project to one recycled list row. The shared header (cover image, play icon,
 * status badge, title, description and creation time) is filled first. The project's status code
 * then picks one of six panels, and a helper fills that panel. Each helper finds its child views
 * through ViewUtils.findViewCached, writes text, switches sub-sections on or off, and tags
 * clickable views with the row position plus an action string under R.id.tag_first. The publish,
 * investing and repaying helpers start one-second countdowns and store them in countDownTimers
 * keyed by project id, and cancelTimers stops all of them. getView sets panel visibility before
 * calling a helper, because a helper may hide its own panel or parts of it again.
 */
package com.teldalix.daokoudai.daokoujihua.view.dream;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateTimeUtils;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.SpanUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.model.LoanDetail;
import com.teldalix.daokoudai.daokoujihua.view.alumni.RepayRecordAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Items come from the inherited items list, and getCount is used for row position logic. Every
 * value that getView or a helper writes is written on every bind, because a convertView can carry
 * text, tags and visibility left over from another project.
 */
public class DreamListAdapter extends BaseListAdapter<LoanDetail> {
    /**
     * Keyed by the parsed project id. The map is shared by the publish, investing and repaying
     * parts, so a project gets at most one timer here. On each bind, an existing timer is cancelled
     * and replaced by one for the current row's views and remaining time.
     */
    private HashMap<Long, CountDownTimer> countDownTimers = new HashMap<>();

    /**
     * Stops every countdown, for the screen that goes away with its list.
     */
    public void cancelTimers() {
        // Each timer must be cancelled before the map is cleared, because clearing only drops the
        // references while a started CountDownTimer keeps ticking and updating its views.
        for (CountDownTimer countDownTimer : countDownTimers.values()) {
            countDownTimer.cancel();
        }
        // Emptying the map means a later bind of any project finds no entry, so it starts a fresh
        // timer and has nothing to cancel.
        countDownTimers.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list passes no recycled view, so the code below must not
        // assume any field is at its layout default.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dream, null);
        }
        // The row position is stored on the root view under R.id.tag_first and on several child
        // views below, so each holds the index of the current bind rather than one from an earlier
        // use of the row.
        convertView.setTag(R.id.tag_first, position);
        final LoanDetail item = items.get(position);

        // Row views are looked up through findViewCached on every bind, from the root or from a
        // panel layout, instead of being kept in holder fields.
        final RelativeLayout rl_dream = (RelativeLayout) ViewUtils.findViewCached(convertView, R.id.rl_dream);
        rl_dream.setTag(position);
        final ImageView iv_dream = (ImageView) ViewUtils.findViewCached(convertView, R.id.iv_dream);
        // The cover URL is stored on the image view as well as loaded into it, with
        // bg_default_video as the placeholder drawable.
        iv_dream.setTag(R.id.tag_first, item.getProjectInfo().getVideoPic());
        ImageDisplay.display(iv_dream, item.getProjectInfo().getVideoPic(), R.drawable.bg_default_video);
        final ImageView iv_play = (ImageView) ViewUtils.findViewCached(convertView, R.id.iv_play);
        // The play icon depends only on whether a cover URL is present. An empty or null URL hides
        // it, and any other value shows ic_play.
        if (TextUtils.isEmpty(item.getProjectInfo().getVideoPic())) {
            iv_play.setVisibility(View.GONE);
        } else {
            iv_play.setVisibility(View.VISIBLE);
            iv_play.setImageResource(R.drawable.ic_play);
        }
        final ImageView iv_state = (ImageView) ViewUtils.findViewCached(convertView, R.id.iv_state);
        // The status code must be non-null, since equals is called on it directly. Any code not in
        // this chain, including an unrecognised one, gets the finish badge.
        if (item.getProjectInfo().getDreamStatusCode().equals("AUDIT_STATUS")) {
            iv_state.setImageResource(R.drawable.ic_dream_detail_status_audit);
        } else if (item.getProjectInfo().getDreamStatusCode().equals("REFUSE_STATUS")) {
            iv_state.setImageResource(R.drawable.ic_dream_detail_status_refuse);
        } else if (item.getProjectInfo().getDreamStatusCode().equals("PUBLISH_STATUS")) {
            iv_state.setImageResource(R.drawable.ic_dream_detail_status_publish);
        } else if (item.getProjectInfo().getDreamStatusCode().equals("INVEST_STATUS")) {
            iv_state.setImageResource(R.drawable.ic_dream_detail_status_investing);
        } else if (item.getProjectInfo().getDreamStatusCode().equals("INVEST_FINISH_STATUS")) {
            iv_state.setImageResource(R.drawable.ic_dream_detail_status_invested);
        } else if (item.getProjectInfo().getDreamStatusCode().equals("REPAYING_STATUS")) {
            iv_state.setImageResource(R.drawable.ic_dream_detail_status_repaying);
        } else if (item.getProjectInfo().getDreamStatusCode().equals("REPAYING_OVERDUE_STATUS")) {
            iv_state.setImageResource(R.drawable.ic_dream_detail_status_overdue);
        } else if (item.getProjectInfo().getDreamStatusCode().equals("REPAYING_BREACH_STATUS")) {
            iv_state.setImageResource(R.drawable.ic_dream_detail_status_breach);
        } else if (item.getProjectInfo().getDreamStatusCode().equals("REPAY_FINISH_STATUS")) {
            iv_state.setImageResource(R.drawable.ic_dream_detail_status_repayed);
        } else {
            iv_state.setImageResource(R.drawable.ic_dream_detail_status_finish);
        }

        TextView tv_top_left = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_top_left);
        TextView tv_middle = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_middle);
        TextView tv_bottom = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_bottom);

        // The three SpanUtils calls are static and build one spannable in sequence, so setText has
        // to come before setForegroundColor and getSpannable.
        SpanUtils.setText("#" + item.getProjectInfo().getShortDescription() + "#" + item.getProjectInfo().getAmount() + "元");
        // The green span covers the short description plus both '#' marks. For example,
        // description "abc" and amount 5000 give "#abc#5000元", and the range 0..5 colours "#abc#"
        // and leaves the amount plain.
        SpanUtils.setForegroundColor(parent.getResources().getColor(R.color.text_green), 0, item.getProjectInfo().getShortDescription().length() + 2);
        tv_top_left.setText(SpanUtils.getSpannable());
        tv_middle.setText(item.getProjectInfo().getDreamDescription());
        tv_bottom.setText(DateUtils.formatShortMonthDayTime(item.getProjectInfo().getCreateTime()));

        // There are six panels, one per status group. The branch below sets the visibility of all
        // six each time, so a recycled row never shows two panels.
        LinearLayout ll_audit = (LinearLayout) ViewUtils.findViewCached(convertView, R.id.part_audit);
        LinearLayout ll_publish = (LinearLayout) ViewUtils.findViewCached(convertView, R.id.part_publish);
        LinearLayout ll_investing = (LinearLayout) ViewUtils.findViewCached(convertView, R.id.part_investing);
        LinearLayout ll_repaying = (LinearLayout) ViewUtils.findViewCached(convertView, R.id.part_repaying);
        LinearLayout ll_repayed = (LinearLayout) ViewUtils.findViewCached(convertView, R.id.part_repayed);
        LinearLayout ll_end = (LinearLayout) ViewUtils.findViewCached(convertView, R.id.part_end);

        // This chain repeats the badge chain above. Any status code added there also needs a
        // branch here, or it falls through to the end panel.
        if (item.getProjectInfo().getDreamStatusCode().equals("AUDIT_STATUS")) {
            ll_audit.setVisibility(View.VISIBLE); ll_publish.setVisibility(View.GONE);
            ll_investing.setVisibility(View.GONE); ll_repaying.setVisibility(View.GONE);
            ll_repayed.setVisibility(View.GONE); ll_end.setVisibility(View.GONE);

            showAuditPart(convertView, item, position);
        } else if (item.getProjectInfo().getDreamStatusCode().equals("REFUSE_STATUS")) {
            ll_audit.setVisibility(View.GONE); ll_publish.setVisibility(View.GONE);
            ll_investing.setVisibility(View.GONE); ll_repaying.setVisibility(View.GONE);
            ll_repayed.setVisibility(View.GONE); ll_end.setVisibility(View.VISIBLE);

            showEndPart(convertView, item, position);
        } else if (item.getProjectInfo().getDreamStatusCode().equals("PUBLISH_STATUS")) {
            ll_audit.setVisibility(View.GONE); ll_publish.setVisibility(View.VISIBLE);
            ll_investing.setVisibility(View.GONE); ll_repaying.setVisibility(View.GONE);
            ll_repayed.setVisibility(View.GONE); ll_end.setVisibility(View.GONE);

            showPublishPart(convertView, item, position);
        } else if (item.getProjectInfo().getDreamStatusCode().equals("INVEST_STATUS")) {
            ll_audit.setVisibility(View.GONE); ll_publish.setVisibility(View.GONE);
            ll_investing.setVisibility(View.VISIBLE); ll_repaying.setVisibility(View.GONE);
            ll_repayed.setVisibility(View.GONE); ll_end.setVisibility(View.GONE);

            showInvestingPart(convertView, item, position);
        } else if (item.getProjectInfo().getDreamStatusCode().equals("INVEST_FINISH_STATUS")) {
            // A finished investment hides all six panels and calls no helper, so the row shows
            // only the shared header.
            ll_audit.setVisibility(View.GONE); ll_publish.setVisibility(View.GONE);
            ll_investing.setVisibility(View.GONE); ll_repaying.setVisibility(View.GONE);
            ll_repayed.setVisibility(View.GONE); ll_end.setVisibility(View.GONE);
        } else if (item.getProjectInfo().getDreamStatusCode().equals("REPAYING_STATUS")) {
            ll_audit.setVisibility(View.GONE); ll_publish.setVisibility(View.GONE);
            ll_investing.setVisibility(View.GONE); ll_repaying.setVisibility(View.VISIBLE);
            ll_repayed.setVisibility(View.GONE); ll_end.setVisibility(View.GONE);

            showRepayingPart(convertView, item, position);
        } else if (item.getProjectInfo().getDreamStatusCode().equals("REPAYING_OVERDUE_STATUS")) {
            ll_audit.setVisibility(View.GONE); ll_publish.setVisibility(View.GONE);
            ll_investing.setVisibility(View.GONE); ll_repaying.setVisibility(View.VISIBLE);
            ll_repayed.setVisibility(View.GONE); ll_end.setVisibility(View.GONE);

            showRepayingPart(convertView, item, position);
        } else if (item.getProjectInfo().getDreamStatusCode().equals("REPAYING_BREACH_STATUS")) {
            ll_audit.setVisibility(View.GONE); ll_publish.setVisibility(View.GONE);
            ll_investing.setVisibility(View.GONE); ll_repaying.setVisibility(View.VISIBLE);
            ll_repayed.setVisibility(View.GONE); ll_end.setVisibility(View.GONE);

            showRepayingPart(convertView, item, position);
        } else if (item.getProjectInfo().getDreamStatusCode().equals("REPAY_FINISH_STATUS")) {
            ll_audit.setVisibility(View.GONE); ll_publish.setVisibility(View.GONE);
            ll_investing.setVisibility(View.GONE); ll_repaying.setVisibility(View.GONE);
            ll_repayed.setVisibility(View.VISIBLE); ll_end.setVisibility(View.GONE);

            showRepayedPart(convertView, item, position);
        } else {
            ll_audit.setVisibility(View.GONE); ll_publish.setVisibility(View.GONE);
            ll_investing.setVisibility(View.GONE); ll_repaying.setVisibility(View.GONE);
            ll_repayed.setVisibility(View.GONE); ll_end.setVisibility(View.VISIBLE);

            showEndPart(convertView, item, position);
        }

        // Runs for every status, after the panel is chosen, using the position and the adapter's
        // current count.
        ViewUtils2.updateBottomLine(position, getCount(), convertView, parent);

        return convertView;
    }

    /**
     * Called only after getView has made the audit panel visible, so hiding ll_audit here
     * overrides that choice. The audit panel is hidden when a cover exists and authority is
     * anything other than "TEACHER", empty or null included. It shows an "open" prompt for
     * "TEACHER" and an "upload" prompt when there is no cover.
     */
    private void showAuditPart(View convertView, LoanDetail item, int position) {
        LinearLayout ll_audit = (LinearLayout) ViewUtils.findViewCached(convertView, R.id.part_audit);
        TextView tv_audit_open_tip = (TextView) ViewUtils.findViewCached(ll_audit, R.id.tv_audit_open_tip);
        TextView tv_audit_open_video = (TextView) ViewUtils.findViewCached(ll_audit, R.id.tv_audit_open_video);
        tv_audit_open_video.setTag(position);

        // The button keeps the row position in its plain tag and the action name, "open" or
        // "upload", under R.id.tag_first.
        if (!TextUtils.isEmpty(item.getProjectInfo().getVideoPic())) {
            if (TextUtils.isEmpty(item.getProjectInfo().getVideoVisitAuthority()) || !item.getProjectInfo().getVideoVisitAuthority().equals("TEACHER")) {
                ll_audit.setVisibility(View.GONE);
            } else {
                ll_audit.setVisibility(View.VISIBLE);
                tv_audit_open_tip.setText("开放视频查看权限可获得+6校友分哦~");
                tv_audit_open_video.setText("开放权限");
                tv_audit_open_video.setTag(R.id.tag_first, "open");
            }
        } else {
            ll_audit.setVisibility(View.VISIBLE);
            tv_audit_open_tip.setText("上传视频可获得额外的校友分哦~");
            tv_audit_open_video.setText("上传视频");
            tv_audit_open_video.setTag(R.id.tag_first, "upload");
        }
    }

    /**
     * Fills the publish panel: a deadline countdown to getEndTime, the borrowing cost or
     * interest-free label, a ranking or savings message, and the same open-or-upload video prompt
     * as the audit panel, applied here to an inner ll_publish_open section.
     */
    private void showPublishPart(View convertView, LoanDetail item, int position) {
        LinearLayout ll_publish = (LinearLayout) ViewUtils.findViewCached(convertView, R.id.part_publish);
        TextView tv_publish_deadline_day = (TextView) ViewUtils.findViewCached(ll_publish, R.id.tv_publish_deadline_day);
        TextView tv_publish_deadline_hour = (TextView) ViewUtils.findViewCached(ll_publish, R.id.tv_publish_deadline_hour);
        TextView tv_publish_open_dream = (TextView) ViewUtils.findViewCached(ll_publish, R.id.tv_publish_open_dream);
        TextView tv_publish_hot = (TextView) ViewUtils.findViewCached(ll_publish, R.id.tv_publish_hot);
        TextView tv_publish_interest = (TextView) ViewUtils.findViewCached(ll_publish, R.id.tv_publish_interest);
        TextView tv_publish_like = (TextView) ViewUtils.findViewCached(ll_publish, R.id.tv_publish_like);
        TextView tv_publish_invite = (TextView) ViewUtils.findViewCached(ll_publish, R.id.tv_publish_invite);

        // The day label is tagged with the project id of this bind. The label is also handed to
        // the countdown, so the tag tells which project the label currently belongs to.
        tv_publish_deadline_day.setTag(item.getProjectInfo().getDreamId());
        // Remaining time is the end time minus the current Beijing-time millis. For example, an
        // end time 100000 ms after now gives 100000, and the timer ticks every 1000 ms for about
        // 100 ticks.
        long remainTime = item.getEndTime() - DateTimeUtils.getNowBeijingMillis();
        if (remainTime > 0) {
            try {
                // The id string is parsed to a long for the map key. The previous timer for the
                // same project is cancelled first, whichever panel started it, so one project
                // never has two timers.
                CountDownTimer countDownTimer = countDownTimers.get(Long.parseLong(item.getProjectInfo().getDreamId()));
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // start returns the timer itself, so the started instance is the one stored. The
                // labels are filled by FirstDaysCountdown, not here.
                countDownTimer = new FirstDaysCountdown(this, remainTime, 1000L, tv_publish_deadline_day, item, tv_publish_deadline_hour).start();
                countDownTimers.put(Long.parseLong(item.getProjectInfo().getDreamId()), countDownTimer);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            tv_publish_deadline_day.setText("0天");
            tv_publish_deadline_hour.setText("00:00:00");
        }

        tv_publish_open_dream.setTag(position);

        // The cost label is a plain string when the project is interest-free. Otherwise it is a
        // spannable with the rate in red.
        if (item.getInterestFree()) {
            tv_publish_hot.setText("已获得全额免息");
        } else {
            SpanUtils.setText("借款成本 " + item.getCurrentLoanInterest() + "%");
            // The red span starts at index 5, just after the four-character label and its space.
            // For example, "借款成本 8.5%" colours "8.5%", and SpanUtils.getLength gives the end.
            SpanUtils.setForegroundColor(convertView.getResources().getColor(R.color.text_red), 5, SpanUtils.getLength());
            tv_publish_hot.setText(SpanUtils.getSpannable());
        }

        // A non-empty next-rank count shows the catch-up message and hides the like line. An empty
        // or null count shows the savings summary instead, with the next-level line visible.
        if (!TextUtils.isEmpty(item.getNextRankSupNum())) {
            tv_publish_interest.setText("欲追赶上前一名仅需" + item.getNextRankSupNum() + "个同学来支持即可！");
            tv_publish_like.setVisibility(View.GONE);
        } else {
            tv_publish_interest.setText("已降低利率：" + item.getReducedLoanInterest() + "%，总节约成本：" + item.getCurrentCreditValue() + "元");
            tv_publish_like.setVisibility(View.VISIBLE);
            tv_publish_like.setText("距离下一级还需邀请：" + item.getNextInterestLevelSupNum() + "人，可节约成本：" + item.getSaveCreditValue() + "元");
        }

        tv_publish_invite.setTag(position);

        LinearLayout ll_publish_open = (LinearLayout) ViewUtils.findViewCached(ll_publish, R.id.ll_publish_open);
        TextView tv_publish_open_tip = (TextView) ViewUtils.findViewCached(ll_publish, R.id.tv_publish_open_tip);
        TextView tv_publish_open_video = (TextView) ViewUtils.findViewCached(ll_publish, R.id.tv_publish_open_video);
        tv_publish_open_video.setTag(position);

        // Same decision as in showAuditPart, but it toggles only the inner ll_publish_open section
        // and leaves the publish panel visible.
        if (!TextUtils.isEmpty(item.getProjectInfo().getVideoPic())) {
            if (TextUtils.isEmpty(item.getProjectInfo().getVideoVisitAuthority()) || !item.getProjectInfo().getVideoVisitAuthority().equals("TEACHER")) {
                ll_publish_open.setVisibility(View.GONE);
            } else {
                ll_publish_open.setVisibility(View.VISIBLE);
                tv_publish_open_tip.setText("开放视频查看权限可获得+6校友分哦~");
                tv_publish_open_video.setText("开放权限");
                tv_publish_open_video.setTag(R.id.tag_first, "open");
            }
        } else {
            ll_publish_open.setVisibility(View.VISIBLE);
            tv_publish_open_tip.setText("上传视频可获得额外的校友分哦~");
            tv_publish_open_video.setText("上传视频");
            tv_publish_open_video.setTag(R.id.tag_first, "upload");
        }
    }

    /**
     * Fills the investing panel. Unlike the publish panel, the countdown to getInvestEndTime
     * appears only while a next-rank count exists. The deadline label is otherwise reused to show
     * the savings summary.
     */
    private void showInvestingPart(View convertView, LoanDetail item, int position) {
        LinearLayout ll_investing = (LinearLayout) ViewUtils.findViewCached(convertView, R.id.part_investing);
        TextView tv_investing_hot = (TextView) ViewUtils.findViewCached(ll_investing, R.id.tv_investing_hot);
        TextView tv_investing_deadline = (TextView) ViewUtils.findViewCached(ll_investing, R.id.tv_investing_deadline);
        TextView tv_investing_deadline_day = (TextView) ViewUtils.findViewCached(ll_investing, R.id.tv_investing_deadline_day);
        TextView tv_investing_deadline_hour = (TextView) ViewUtils.findViewCached(ll_investing, R.id.tv_investing_deadline_hour);
        TextView tv_investing_like = (TextView) ViewUtils.findViewCached(ll_investing, R.id.tv_investing_like);
        TextView tv_investing_invite = (TextView) ViewUtils.findViewCached(ll_investing, R.id.tv_investing_invite);


        // This cost label follows the same rule and the same index-5 red span as in
        // showPublishPart.
        if (item.getInterestFree()) {
            tv_investing_hot.setText("已获得全额免息");
        } else {
            SpanUtils.setText("借款成本 " + item.getCurrentLoanInterest() + "%");
            SpanUtils.setForegroundColor(convertView.getResources().getColor(R.color.text_red), 5, SpanUtils.getLength());
            tv_investing_hot.setText(SpanUtils.getSpannable());
        }

        // With a next-rank count, the day and hour labels are made visible again, since an earlier
        // bind of this row may have hidden them.
        if (!TextUtils.isEmpty(item.getNextRankSupNum())) {
            tv_investing_deadline.setText("距离结束还有：");
            tv_investing_deadline_day.setVisibility(View.VISIBLE);
            tv_investing_deadline_hour.setVisibility(View.VISIBLE);

            tv_investing_deadline_day.setTag(item.getProjectInfo().getDreamId());
            // The countdown works as in the publish panel, but ends at getInvestEndTime and uses
            // SecondDaysCountdown. The shared map replaces any timer this project started under
            // another status.
            long remainTime = item.getInvestEndTime() - DateTimeUtils.getNowBeijingMillis();
            if (remainTime > 0) {
                try {
                    CountDownTimer countDownTimer = countDownTimers.get(Long.parseLong(item.getProjectInfo().getDreamId()));
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    countDownTimer = new SecondDaysCountdown(this, remainTime, 1000L, tv_investing_deadline_day, item, tv_investing_deadline_hour).start();
                    countDownTimers.put(Long.parseLong(item.getProjectInfo().getDreamId()), countDownTimer);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                tv_investing_deadline_day.setText("0天");
                tv_investing_deadline_hour.setText("00:00:00");
            }

            tv_investing_like.setText("欲追赶上前一名仅需" + item.getNextRankSupNum() + "个同学来支持即可！");
        } else {
            tv_investing_deadline.setText("已降低利率：" + item.getReducedLoanInterest() + "%，总节约成本：" + item.getCurrentCreditValue() + "元");
            tv_investing_deadline_day.setVisibility(View.GONE);
            tv_investing_deadline_hour.setVisibility(View.GONE);
            tv_investing_like.setText("距离下一级还需邀请：" + item.getNextInterestLevelSupNum() + "人，可节约成本：" + item.getSaveCreditValue() + "元");
        }

        tv_investing_invite.setTag(position);
    }

    /**
     * Fills the repaying panel for the repaying, overdue and breach codes: amounts from the repay
     * plan, an overdue notice, the next-payment countdown or penalty total, the coupon count, the
     * payback button and the early-settlement section. Each of these is chosen again from the
     * status code and getSurplusPeriod.
     */
    private void showRepayingPart(View convertView, LoanDetail item, int position) {
        LinearLayout ll_repaying = (LinearLayout) ViewUtils.findViewCached(convertView, R.id.part_repaying);
        TextView tv_repaying_protocol = (TextView) ViewUtils.findViewCached(ll_repaying, R.id.tv_repaying_protocol);
        tv_repaying_protocol.setTag(position);

        TextView tv_left_money = (TextView) ViewUtils.findViewCached(ll_repaying, R.id.tv_left_money);
        TextView tv_middle_money = (TextView) ViewUtils.findViewCached(ll_repaying, R.id.tv_middle_money);
        TextView tv_right_money = (TextView) ViewUtils.findViewCached(ll_repaying, R.id.tv_right_money);
        TextView tv_last_pay = (TextView) ViewUtils.findViewCached(ll_repaying, R.id.tv_last_pay);

        // The three summary amounts come from the project amount and the repay plan's monthly and
        // total amounts.
        tv_left_money.setText("￥" + item.getProjectInfo().getAmount());
        tv_middle_money.setText("￥" + item.getRepayPlan().getMonthRepayAmt());
        tv_right_money.setText("￥" + item.getRepayPlan().getTotalRepayAmt());
        tv_last_pay.setText("最后一次偿还金额(本金+利息)：￥" + item.getRepayPlan().getLastRepayAmt());

        LinearLayout ll_repay_overdue_tip = (LinearLayout) ViewUtils.findViewCached(ll_repaying, R.id.ll_repay_overdue_tip);

        TextView tv_repay_overdue_tip_top = (TextView) ViewUtils.findViewCached(ll_repaying, R.id.tv_repay_overdue_tip_top);
        TextView tv_repay_overdue_tip_middle = (TextView) ViewUtils.findViewCached(ll_repaying, R.id.tv_repay_overdue_tip_middle);
        TextView tv_repay_overdue_tip_bottom = (TextView) ViewUtils.findViewCached(ll_repaying, R.id.tv_repay_overdue_tip_bottom);

        // The overdue notice is shown only for overdue and breach. Each of its three lines is then
        // shown or hidden on its own, depending on whether its value is present.
        if (item.getProjectInfo().getDreamStatusCode().equals("REPAYING_OVERDUE_STATUS") || item.getProjectInfo().getDreamStatusCode().equals("REPAYING_BREACH_STATUS")) {
            ll_repay_overdue_tip.setVisibility(View.VISIBLE);

            // A last repay date of 0 counts as absent and hides the top line.
            if (item.getLastRepayDate() != 0) {
                tv_repay_overdue_tip_top.setVisibility(View.VISIBLE);
                tv_repay_overdue_tip_top.setText("距离最早一次还款时间：" + DateUtils.formatSlashDate(item.getLastRepayDate()));
            } else {
                tv_repay_overdue_tip_top.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getContractVioDayNum())) {
                tv_repay_overdue_tip_middle.setVisibility(View.VISIBLE);
                tv_repay_overdue_tip_middle.setText("您已经累计逾期：" + item.getContractVioDayNum() + "天，请及时还款！");
            } else {
                tv_repay_overdue_tip_middle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getSurplusOverDueDayNum())) {
                tv_repay_overdue_tip_bottom.setVisibility(View.VISIBLE);
                tv_repay_overdue_tip_bottom.setText("若在" + item.getSurplusOverDueDayNum() + "天内仍未还款，我们将做违约处理！");
            } else {
                tv_repay_overdue_tip_bottom.setVisibility(View.GONE);
            }
        } else {
            ll_repay_overdue_tip.setVisibility(View.GONE);
        }

        TextView tv_repay_ing_time = (TextView) ViewUtils.findViewCached(ll_repaying, R.id.tv_repay_ing_time);
        TextView tv_repay_ing_money = (TextView) ViewUtils.findViewCached(ll_repaying, R.id.tv_repay_ing_money);
        TextView tv_repay_ing_faxi = (TextView) ViewUtils.findViewCached(ll_repaying, R.id.tv_repay_ing_faxi);
        TextView tv_repay_ing_balance = (TextView) ViewUtils.findViewCached(ll_repaying, R.id.tv_repay_ing_balance);
        TextView tv_repay_ing_recharge = (TextView) ViewUtils.findViewCached(ll_repaying, R.id.tv_repay_ing_recharge);

        // The amount text is written for every status first. The overdue and breach branches below
        // overwrite it with the penalty total, so those rows show the penalty and not the amount
        // due.
        tv_repay_ing_money.setText("此次需还款金额：￥" + item.getNeedRepayAmt());
        tv_repay_ing_balance.setText("账户可用余额：￥" + item.getAvailableAmount());
        tv_repay_ing_recharge.setTag(position);

        if (item.getProjectInfo().getDreamStatusCode().equals("REPAYING_STATUS")) {
            tv_repay_ing_time.setVisibility(View.VISIBLE);

            long remainTime = item.getIncomingRepayDate() - DateTimeUtils.getNowBeijingMillis();
            // The countdown needs both time left and at least one remaining period. The surplus
            // period is checked for empty before it is parsed, so an empty value never reaches
            // Integer.parseInt. For example, remainTime 5000 with period "0" shows the fixed zero
            // text.
            if (remainTime > 0 && !TextUtils.isEmpty(item.getSurplusPeriod()) && Integer.parseInt(item.getSurplusPeriod()) != 0) {
                tv_repay_ing_time.setTag(item.getProjectInfo().getDreamId());
                try {
                      CountDownTimer countDownTimer = countDownTimers.get(Long.parseLong(item.getProjectInfo().getDreamId()));
                      if (countDownTimer != null) {
                          countDownTimer.cancel();
                      }
                      countDownTimer = new RepaymentCountdownTimer(this, remainTime, 1000L, tv_repay_ing_time, item).start();
                      countDownTimers.put(Long.parseLong(item.getProjectInfo().getDreamId()), countDownTimer);
                  } catch (NumberFormatException e) {
                      e.printStackTrace();
                  }
            } else {
                tv_repay_ing_time.setTag("");
                tv_repay_ing_time.setText("0天 00:00:00");
            }

            tv_repay_ing_faxi.setVisibility(View.GONE);
        } else if (item.getProjectInfo().getDreamStatusCode().equals("REPAYING_OVERDUE_STATUS")) {
            tv_repay_ing_time.setVisibility(View.GONE);
            tv_repay_ing_faxi.setVisibility(View.VISIBLE);
            tv_repay_ing_money.setText("累计罚息：￥" + item.getTotalOverDueFee());
        } else {
            tv_repay_ing_time.setVisibility(View.GONE);
            tv_repay_ing_faxi.setVisibility(View.VISIBLE);
            tv_repay_ing_money.setText("累计罚息：￥" + item.getTotalOverDueFee());
        }

        TextView tv_repay_ing_interest_num = (TextView) ViewUtils.findViewCached(ll_repaying, R.id.tv_repay_ing_interest_num);
        tv_repay_ing_interest_num.setText(item.getInterestCoupon());

        Button bt_repay_ing_payback = (Button) ViewUtils.findViewCached(ll_repaying, R.id.bt_repay_payback);
        bt_repay_ing_payback.setTag(position);
        // Payback is enabled only when a non-empty period count parses to a non-zero value. For
        // example, "3" enables it, while "0" or "" disables it.
        if (!TextUtils.isEmpty(item.getSurplusPeriod()) && Integer.parseInt(item.getSurplusPeriod()) != 0) {
            bt_repay_ing_payback.setEnabled(true);
        } else {
            bt_repay_ing_payback.setEnabled(false);
        }

        LinearLayout ll_repay_ahead = (LinearLayout) ViewUtils.findViewCached(ll_repaying, R.id.ll_repay_ahead);
        TextView tv_repay_to_times = (TextView) ViewUtils.findViewCached(ll_repaying, R.id.tv_repay_to_times);
        TextView tv_repay_to_amount = (TextView) ViewUtils.findViewCached(ll_repaying, R.id.tv_repay_to_amount);
        TextView tv_repay_to_money = (TextView) ViewUtils.findViewCached(ll_repaying, R.id.tv_repay_to_money);
        TextView tv_repay_to_clean = (TextView) ViewUtils.findViewCached(ll_repaying, R.id.tv_repay_to_clean);
        tv_repay_to_clean.setTag(position);

        // Breach rows never show early settlement. Repaying and overdue rows show it here, but the
        // check that follows can hide it again, so it must stay after this block.
        if (item.getProjectInfo().getDreamStatusCode().equals("REPAYING_STATUS") || item.getProjectInfo().getDreamStatusCode().equals("REPAYING_OVERDUE_STATUS")) {
            ll_repay_ahead.setVisibility(View.VISIBLE);
            tv_repay_to_times.setText("待还款期数：" + item.getSurplusPeriod() + "期");
            tv_repay_to_amount.setText("待还款总额：￥" + item.getRepayPlan().getTotalRepayAmt());
            tv_repay_to_money.setText("若提前全部还款所需金额：￥" + item.getEarlyRepayAmt());
        } else {
            ll_repay_ahead.setVisibility(View.GONE);
        }

        // 没有待还期数时,不显示提前结清相关
        if (TextUtils.isEmpty(item.getSurplusPeriod()) || Integer.parseInt(item.getSurplusPeriod()) == 0) {
            ll_repay_ahead.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the settled panel with the same three summary amounts, a record label with repaid and
     * total counts, a list of at most three repayment records, and a detail link when more than
     * three are repaid.
     */
    private void showRepayedPart(View convertView, LoanDetail item, final int position) {
        LinearLayout ll_repayed = (LinearLayout) ViewUtils.findViewCached(convertView, R.id.part_repayed);
        TextView tv_repayed_protocol = (TextView) ViewUtils.findViewCached(ll_repayed, R.id.tv_repayed_protocol);
        tv_repayed_protocol.setTag(position);

        TextView tv_left_money = (TextView) ViewUtils.findViewCached(ll_repayed, R.id.tv_left_money);
        TextView tv_middle_money = (TextView) ViewUtils.findViewCached(ll_repayed, R.id.tv_middle_money);
        TextView tv_right_money = (TextView) ViewUtils.findViewCached(ll_repayed, R.id.tv_right_money);

        tv_left_money.setText("￥" + item.getProjectInfo().getAmount());
        tv_middle_money.setText("￥" + item.getRepayPlan().getMonthRepayAmt());
        tv_right_money.setText("￥" + item.getRepayPlan().getTotalRepayAmt());

        TextView tv_record = (TextView) ViewUtils.findViewCached(ll_repayed, R.id.tv_record);
        // When the record total is empty, the label shows no counts.
        if (!TextUtils.isEmpty(item.getRepayPlan().getRepayPlanNum())) {
            // Only the total is checked for empty. The repaid count is concatenated as is.
            tv_record.setText("还款记录(" + item.getRepayPlan().getRepayedPlanNum() + "/" + item.getRepayPlan().getRepayPlanNum() + ")");
        } else {
            tv_record.setText("还款记录");
        }

        ListView listView = (ListView) ViewUtils.findViewCached(ll_repayed, R.id.listview);
        RepayRecordAdapter adapter = null;
        // Lists shorter than four are passed whole. Any longer list is cut to its first three, so
        // a list of 4 or 5 records shows indices 0, 1 and 2.
        if (item.getRepayPlan().getLoanList().size() < 4) {
            adapter = new RepayRecordAdapter(item.getRepayPlan().getLoanList());
        } else {
            // 最多显示前3条还款记录
            ArrayList recordList = new ArrayList<>();
            // Copying indices 0 to 2 is safe only because this branch runs when the list has at
            // least four entries.
            for (int i = 0; i < 3; i++) {
                recordList.add(item.getRepayPlan().getLoanList().get(i));
            }
            adapter = new RepayRecordAdapter(recordList);
        }
        listView.setAdapter(adapter);

        TextView tv_repayed_detail = (TextView) ViewUtils.findViewCached(ll_repayed, R.id.tv_repayed_detail);
        // Compares the repaid count, not the list size, with 3. For example, "4" shows the detail
        // link and "3" hides it, and the link's position tag is set only when it is shown.
        if (Integer.valueOf(item.getRepayPlan().getRepayedPlanNum()) > 3) {
            tv_repayed_detail.setVisibility(View.VISIBLE);
            tv_repayed_detail.setTag(position);
        } else {
            tv_repayed_detail.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the single end-panel button. Its action tag is "re_edit" for refused projects and
     * "re_publish" for any other code, but only the refused case makes the button visible.
     */
    private void showEndPart(View convertView, LoanDetail item, int position) {
        LinearLayout ll_end = (LinearLayout) ViewUtils.findViewCached(convertView, R.id.part_end);
        TextView tv_end_edit = (TextView) ViewUtils.findViewCached(ll_end, R.id.tv_end_edit);
        tv_end_edit.setTag(position);

        // Visibility is set to visible on this path because a recycled row may have been hidden by
        // the other path.
        if (item.getProjectInfo().getDreamStatusCode().equals("REFUSE_STATUS")) {
            tv_end_edit.setVisibility(View.VISIBLE);
            tv_end_edit.setText("编辑修改");
            tv_end_edit.setTag(R.id.tag_first, "re_edit");
        } else {
            // The text and action tag are still written so the row has no leftover values from a
            // refused project, even though the button is hidden right after.
            tv_end_edit.setText("重新发布");
            tv_end_edit.setTag(R.id.tag_first, "re_publish");

            // 不显示重新发布入口
            tv_end_edit.setVisibility(View.GONE);
        }
    }
}
