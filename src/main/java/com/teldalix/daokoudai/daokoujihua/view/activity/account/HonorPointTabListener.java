/*
 * Hides the given layout while the tab_news tab is checked and shows it for any other tab. The
 * activity reference is kept but not used in this listener.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.RadioTabController;

class HonorPointTabListener implements RadioTabController.CheckedListener {
    final HonorPointActivity activity;
    final LinearLayout       layout;

    HonorPointTabListener(HonorPointActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onTabChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
        case R.id.tab_news:
            layout.setVisibility(View.GONE);
            break;
        // Every tab id other than tab_news, including ids this listener does not know, makes the
        // layout visible.
        default:
            layout.setVisibility(View.VISIBLE);
            break;
        }
    }
}
