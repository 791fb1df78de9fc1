/*
 * Snaps a SlideBar when the finger lifts: it either reveals the whole action area or scrolls back
 * to zero, depending on how far the row was dragged.
 */
package com.teldalix.daokoudai.daokoujihua.view.widget.bar;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.teldalix.daokoudai.daokoujihua.R;

class SlideTouchListener implements View.OnTouchListener {

    final SlideBar bar;

    SlideTouchListener(SlideBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {//侧拉

        int scrollX = bar.getScrollX();
        int actionW = ((LinearLayout) bar.findViewById(R.id.ll_action)).getMeasuredWidth();

        switch (event.getAction()) {

            case MotionEvent.ACTION_UP://手指离开 判断滑动到最终位置
                // Returning false leaves the up event to the scroll view; true consumes it so only
                // the snap scroll applies. E.g. with actionW 200, scrollX 80 snaps to 0 and
                // scrollX 150 snaps to 200.
                if (scrollX <= 0) {//item收回状态
                    return false;
                } else if (scrollX < actionW / 2) {//收回到0
                    bar.smoothScrollTo(0, 0);
                } else {//弹出到操作按钮的最终位置
                    bar.smoothScrollTo(actionW, 0);
                }
                return true;
        }

        return false;
    }

}
