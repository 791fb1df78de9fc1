/*
 * Bottom-tab listener that records the checked radio button's id in TabMainActivity's
 * defaultTabId; it does nothing else.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.widget.RadioGroup;

import com.teldalix.daokoudai.daokoujihua.common.base.RadioTabController;

/**
 * 底部导航点击监听
 */
class TabRadioCheckListener implements RadioTabController.CheckedListener {
    final TabMainActivity activity;

    TabRadioCheckListener(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChecked(RadioGroup group, int checkedId) {
        // checkedId is stored as given, with no check against known tab ids.
        activity.defaultTabId = checkedId;
    }
}
