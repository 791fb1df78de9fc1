package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

/**
 * 滚动时禁止点击外部关闭弹窗
 */
class WheelScrollingPopupListener implements OnWheelScrollListener {

    final BackgroundActivity activity;

    WheelScrollingPopupListener(BackgroundActivity activity) {
        this.activity = activity;
        }
        /**
         * Callback method to be invoked when scrolling started.
         *
         * @param wheel the wheel view whose state has changed.
         */
        @Override
        public void onScrollingStarted(AbstractWheel wheel){
        // Sets no flag, unlike the other scroll listeners; it only blocks outside dismissal while
        // scrolling.
        activity.popupWindow.setOutsideTouchable(false);
        activity.popupWindow.update();
        }

        /**
         * Callback method to be invoked when scrolling ended.
         *
         * @param wheel the wheel view whose state has changed.
         */
        @Override
        public void onScrollingFinished(AbstractWheel wheel){
        // Allows outside dismissal again once the wheel stops; update() applies it to the showing
        // window.
        activity.popupWindow.setOutsideTouchable(true);
        activity.popupWindow.update();
        }

}
