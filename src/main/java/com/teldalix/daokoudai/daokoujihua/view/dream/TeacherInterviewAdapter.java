/*
 * Binds InterviewCandidate rows to show the candidate's photo, nickname, interview time and
 * education, plus a tip line chosen by the interview status. Only the status that grants contact
 * details shows the phone-number view, which is also tagged with the row position. Divider
 * handling is passed to ViewUtils2.updateBottomLine with the position, item count, row and parent.
 */
package com.teldalix.daokoudai.daokoujihua.view.dream;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.model.InterviewCandidate;

import java.util.List;

public class TeacherInterviewAdapter extends BaseListAdapter<InterviewCandidate> {

    public TeacherInterviewAdapter(List<InterviewCandidate> list, boolean enabled) {
        super(list, enabled);
    }

    public TeacherInterviewAdapter(List<InterviewCandidate> list) {
        super(list);
    }

    public TeacherInterviewAdapter() {
        super();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_teacher_interview, null);
        }
        InterviewCandidate interviewCandidate = items.get(i);

        ImageView ivHead = (ImageView) ViewUtils.findViewCached(view, R.id.iv_head);
        ImageDisplay.display(ivHead, interviewCandidate.getPicPath(), R.drawable.ic_head_sculpture, null);
        TextView tvTopLeftText = (TextView) ViewUtils.findViewCached(view, R.id.tv_top_left);
        TextView tvTopRightText = (TextView) ViewUtils.findViewCached(view, R.id.tv_top_right);
        TextView tvBottomText = (TextView) ViewUtils.findViewCached(view, R.id.tv_bottom);
        tvTopLeftText.setText(interviewCandidate.getNickName());
        // The top-right corner always shows the interview time, whatever the status, in DateUtils'
        // month-day-time format.
        tvTopRightText.setText( DateUtils.formatMonthDayTime( interviewCandidate.getInterviewTime()) );
        tvBottomText.setText(interviewCandidate.getEducationStr());

        TextView tvTipLeftText = (TextView) ViewUtils.findViewCached(view, R.id.tv_tip_left);
        TextView tvTipRightText = (TextView) ViewUtils.findViewCached(view, R.id.tv_tip_right);
        TextView tvPhoneNumber = (TextView) ViewUtils.findViewCached(view, R.id.tv_phone_number);
        // Each branch sets the left tip, the right tip and the phone view's visibility. This
        // overwrites whatever a recycled row showed. INIT_STATUS clears the right tip because no
        // handling time applies yet.
        if (interviewCandidate.getInterviewStatus().equals("INIT_STATUS")){
            tvTipLeftText.setText(interviewCandidate.getNickName()+"暂未处理我的申请");
            tvTipRightText.setText("");
            tvPhoneNumber.setVisibility(View.GONE);
        }else if (interviewCandidate.getInterviewStatus().equals("INTERVIEWING_STATUS")){
            // Only this state reveals the phone number, prefixed with a fixed label. It is the
            // only state that gets a position tag, so the tag is there only when the view is
            // visible.
            tvTipLeftText.setText(interviewCandidate.getNickName()+"已经同意给我他的联系方式");
            tvTipRightText.setText(DateUtils.formatMonthDayTime( interviewCandidate.getInterviewTime()));
            tvPhoneNumber.setVisibility(View.VISIBLE);
            tvPhoneNumber.setText("我的手机号  "+interviewCandidate.getMobileNo());
            tvPhoneNumber.setTag(i);
        }else if (interviewCandidate.getInterviewStatus().equals("REFUSE_STATUS")){
            tvTipLeftText.setText("对方已经拒绝了我申请获取联系方式的请求");
            tvTipRightText.setText(DateUtils.formatMonthDayTime(interviewCandidate.getInterviewTime()));
            tvPhoneNumber.setVisibility(View.GONE);
        }else{
            tvTipLeftText.setText("由于"+interviewCandidate.getNickName()+"长期未处理我的申请，已过期");
            tvTipRightText.setText(DateUtils.formatMonthDayTime(interviewCandidate.getInterviewTime()));
            tvPhoneNumber.setVisibility(View.GONE);
        }
        // Divider visibility depends on the row's place in the list, so the position and current
        // count are passed on every bind rather than only at inflation.
        ViewUtils2.updateBottomLine(i,getCount(),view,viewGroup);

        return view;
    }


}
