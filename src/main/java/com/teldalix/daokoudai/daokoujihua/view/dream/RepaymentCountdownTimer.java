package com.teldalix.daokoudai.daokoujihua.view.dream;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateTimeUtils;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;
import com.teldalix.daokoudai.daokoujihua.model.LoanDetail;

/**
 * Drives one repayment countdown row: each tick rewrites the bound TextView with whole days to the
 * repay date plus the remaining clock time.
 */
class RepaymentCountdownTimer extends CountDownTimer {

    final TextView timeView;
    final LoanDetail item;
    final DreamListAdapter owner;

    RepaymentCountdownTimer(DreamListAdapter owner,long millisInFuture, long countDownInterval,TextView view,LoanDetail item) {
        super(millisInFuture,countDownInterval);
        this.owner=owner;
        this.timeView=view;
        this.item=item;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // The dream id is written to tag_first on every tick, so the check below compares
        // the view's plain tag against this timer's own project.
        timeView.setTag(R.id.tag_first, item.getProjectInfo().getDreamId());
        // only update while the view's tag still matches this project
        if (((String) timeView.getTag()).equals(timeView.getTag(R.id.tag_first))) {
            timeView.setText("最近一次还款时间：" +
                    DateTimeUtils.daysBetween(DateTimeUtils.getNowBeijingMillis(), item.getIncomingRepayDate()) +
                    "天 " + DateUtils.formatClockDuration(millisUntilFinished));
        }
    }

    @Override
    public void onFinish() {
        // Only clear the text while the view's tag still matches this timer's own project.
        if (((String) timeView.getTag()).equals(item.getProjectInfo().getDreamId())){
            timeView.setText("0天 00:00:00");
        }
    }

}
