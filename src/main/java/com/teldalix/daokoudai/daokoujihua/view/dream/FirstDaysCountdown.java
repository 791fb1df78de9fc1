/*
 * Counts down a dream list row's remaining days and clock text toward the loan's end time. Each
 * tick stores the item's dream id under tag_first on the days view. It writes text only while the
 * view's plain tag, which must be a String, still equals that id, so a recycled row now bound to
 * another item is left alone. The day count runs from the current Beijing time to getEndTime; the
 * clock shows millisUntilFinished.
 */
package com.teldalix.daokoudai.daokoujihua.view.dream;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.model.LoanDetail;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateTimeUtils;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;

class FirstDaysCountdown extends CountDownTimer {

    final DreamListAdapter owner;

    final TextView daysView;
    final LoanDetail item;
    final TextView timeView;

    FirstDaysCountdown(DreamListAdapter owner, long millisInFuture,long countDownInterval,TextView daysView, LoanDetail items,TextView timeView){
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.daysView = daysView;
        this.item = items;
        this.timeView=timeView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        daysView.setTag(R.id.tag_first, item.getProjectInfo().getDreamId());

        if (((String) daysView.getTag()).equals(daysView.getTag(R.id.tag_first))) {
            // The days are recomputed from the clock on every tick instead of being derived from
            // millisUntilFinished; "天" is the day unit appended to the number.
            daysView.setText(DateTimeUtils.daysBetween(DateTimeUtils.getNowBeijingMillis(), item.getEndTime()) + "天");
            timeView.setText(DateUtils.formatClockDuration(millisUntilFinished));
        }

    }

    @Override
    public void onFinish() {
        // Checks the plain tag against this timer's own item, so a view rebound to another item is not zeroed.
        if (((String) daysView.getTag()).equals(item.getProjectInfo().getDreamId())) {
            daysView.setText("0天");
            timeView.setText("00:00:00");
        }

    }
}
