/*
 * Renders interview messages as dialog-style rows from DreamMessage entries. planMessageType picks
 * one of two kinds. An outgoing request (INTERVIEW_TYPE) shows the other side's reply. An incoming
 * request (PASSIVE_INTERVIEW_TYPE) shows a countdown and accept and decline buttons. Within each
 * kind, the dream interview's status string picks the text. Recycled rows carry state between
 * bindings, so each branch resets visibility, margins, colours and drawables, and
 * tv_dialog_result's default colours are stashed in its tag on first bind. The divider lines
 * depend on whether the row is last and the list has footers.
 */
package com.teldalix.daokoudai.daokoujihua.view.feed;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;
import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;
import com.teldalix.daokoudai.daokoujihua.model3.DreamMessage;

import java.util.List;

public class InterviewMessageAdapter extends BaseListAdapter<DreamMessage> {

    public InterviewMessageAdapter(List<DreamMessage> items, boolean isInfiniteLoad) {
        super(items, isInfiniteLoad);
    }

    public InterviewMessageAdapter(List<DreamMessage> items) {
        super(items);
    }

    public InterviewMessageAdapter() {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interview_message, null);
        }

        DreamMessage data;
        convertView.setTag(R.id.tag_first, position);
        data = items.get(position);

        ImageView ivHead = (ImageView) ViewUtils.findViewCached(convertView, R.id.iv_head);
        ImageDisplay.display(ivHead, data.getPicPath(), R.drawable.ic_head_sculpture, null);
        ImageView ivMark = (ImageView) ViewUtils.findViewCached(convertView, R.id.iv_mark);
        TextView tvTime = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_time);
        TextView tvTopLeft = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_top_left);
        TextView tvTopRight = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_top_right);
        TextView tvDialogTip = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_dialog_tip);
        TextView tvDialogCountdown = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_dialog_countdown);
        TextView tvResult = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_dialog_result);
        // Stores the default colours only once per view, before any branch turns it green. Passive
        // rows read them back so an outgoing "interviewing" row that is recycled does not stay
        // green.
        if (tvResult.getTag(R.id.tag_first) == null) {
            tvResult.setTag(R.id.tag_first, tvResult.getTextColors());
        }
        LinearLayout llDialogAction = (LinearLayout) ViewUtils.findViewCached(convertView, R.id.ll_dialog_action);
        TextView tvDialogInterviewNo = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_dialog_interview_no);
        TextView tvDialogInterviewYes = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_dialog_interview_yes);

        tvTime.setText(DateUtils.formatMonthDayTime(data.getCreatedOn()));
        tvTopLeft.setText(data.getDisplayName());
        // String comparisons: getPlanMessageType() and getInterviewStatus() must be non-null. A
        // type or status outside these lists leaves the affected views as the previous binding set
        // them.
        if (data.getPlanMessageType().equals("INTERVIEW_TYPE")) {
            ivMark.setVisibility(View.GONE);
            tvTopRight.setText("#" + data.getDreamTypeStr() + "# " + data.getAmount() + "元");
            // Outgoing requests never show the accept and decline buttons.
            llDialogAction.setVisibility(View.GONE);
            if (data.getDreamInterview().getInterviewStatus().equals("INIT_STATUS")) {
                tvDialogTip.setText("谢谢您的约谈意向，我稍后给您回复");
                tvDialogCountdown.setVisibility(View.VISIBLE);
                tvDialogCountdown.setText("剩余有效期：" + data.getDreamInterview().getDeadlineDayNum() + "天");
                // The 10dp bottom margin is applied only while the countdown is visible. Every
                // other outgoing status resets it to 0 so a reused view does not keep the gap.
                ViewUtils2.setMargins(tvDialogCountdown, 0, 0, 0, ViewUtils2.dpToPx(AppRoot.getAppContext(), 10.0F));
                tvResult.setVisibility(View.GONE);

            } else if (data.getDreamInterview().getInterviewStatus().equals("INTERVIEWING_STATUS")) {
                tvDialogTip.setText("我已经将我的联系方式发送给您，请查收。");
                tvDialogCountdown.setVisibility(View.GONE);
                ViewUtils2.setMargins(tvDialogCountdown, 0, 0, 0, 0);
                tvResult.setVisibility(View.VISIBLE);
                // The green colour and the phone icon set here are what the passive branch later
                // undoes using the stashed colours and a null drawable.
                tvResult.setTextColor(convertView.getResources().getColor(R.color.text_green));
                tvResult.setText("您好，我的手机号码：\n" + data.getDreamInterview().getMobileNo());
                ViewUtils2.setCompoundDrawables(tvResult, 10, convertView.getContext().getResources().getDrawable(R.drawable.ic_news_phone), null, null, null);

            } else if (data.getDreamInterview().getInterviewStatus().equals("REFUSE_STATUS")) {
                tvDialogTip.setText("不好意思，我暂时无法提供我的联系方式。");
                tvDialogCountdown.setVisibility(View.GONE);
                ViewUtils2.setMargins(tvDialogCountdown, 0, 0, 0, 0);
                tvResult.setVisibility(View.GONE);

            } else if (data.getDreamInterview().getInterviewStatus().equals("BLOCK")) {
                tvDialogTip.setText("不好意思，我暂时无法提供我的联系方式。");
                tvDialogCountdown.setVisibility(View.GONE);
                ViewUtils2.setMargins(tvDialogCountdown, 0, 0, 0, 0);
                tvResult.setVisibility(View.GONE);

            } else if (data.getDreamInterview().getInterviewStatus().equals("OVERDUE_STATUS")) {
                tvDialogTip.setText("不好意思，没能及时处理，您的约谈请求已过期。");
                tvDialogCountdown.setVisibility(View.GONE);
                ViewUtils2.setMargins(tvDialogCountdown, 0, 0, 0, 0);
                tvResult.setVisibility(View.GONE);
            }

        } else if (data.getPlanMessageType().equals("PASSIVE_INTERVIEW_TYPE")) {
            ivMark.setVisibility(View.VISIBLE);
            tvTopRight.setText("该校友已累计申请约谈" + data.getSupportedNum() + "次");
            llDialogAction.setVisibility(View.VISIBLE);
            tvDialogTip.setText("我对你的借款申请感兴趣，想和你聊聊？");
            // Restores the colours stashed on first bind and clears any icon left from an outgoing
            // "interviewing" row.
            tvResult.setTextColor((ColorStateList) tvResult.getTag(R.id.tag_first));
            tvResult.setCompoundDrawables(null, null, null, null);

            // Only the pending status keeps the buttons visible and tags them with the row
            // position. Other statuses hide them and show a result line instead.
            if (data.getDreamInterview().getInterviewStatus().equals("INIT_STATUS")) {
                tvDialogCountdown.setVisibility(View.VISIBLE);
                tvDialogCountdown.setText("剩余有效期：" + data.getDreamInterview().getDeadlineDayNum() + "天");
                llDialogAction.setVisibility(View.VISIBLE);
                // The tags are refreshed on each bind so a recycled button reports the position it
                // currently shows.
                tvDialogInterviewNo.setTag(position);
                tvDialogInterviewYes.setTag(position);
                tvResult.setVisibility(View.GONE);

            } else if (data.getDreamInterview().getInterviewStatus().equals("INTERVIEWING_STATUS")) {
                tvDialogCountdown.setVisibility(View.GONE);
                llDialogAction.setVisibility(View.GONE);
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText("我已经同意了对方的请求。");

            } else if (data.getDreamInterview().getInterviewStatus().equals("REFUSE_STATUS")) {
                tvDialogCountdown.setVisibility(View.GONE);
                llDialogAction.setVisibility(View.GONE);
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText("你已经拒绝了对方的请求。");

            } else if (data.getDreamInterview().getInterviewStatus().equals("BLOCK")) {
                tvDialogCountdown.setVisibility(View.GONE);
                llDialogAction.setVisibility(View.GONE);
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText("你已经拒绝了对方的请求。");

            } else if (data.getDreamInterview().getInterviewStatus().equals("OVERDUE_STATUS")) {
                tvDialogCountdown.setVisibility(View.GONE);
                llDialogAction.setVisibility(View.GONE);
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText("长时间未处理，已过期。");
            }
        }

        View v1 = ViewUtils.findViewCached(convertView, R.id.v_line_top);
        View v2 = ViewUtils.findViewCached(convertView, R.id.v_line_bottom);
        // The cast requires the parent to be a ListView. With 5 items and no footers, position 4
        // shows both lines and positions 0 to 3 show only the top one. When footers exist, even
        // the last row shows only the top line.
        if (position == getCount() - 1 && ((ListView)parent).getFooterViewsCount() == 0) {
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.VISIBLE);
        } else {
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.GONE);
        }

        return convertView;
    }
}
