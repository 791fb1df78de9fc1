/*
 * Expand/collapse click listener in which openView's selected flag records whether closeView is
 * expanded, and each click flips both. When it expands with scroll set, it posts a ScrollRunnable,
 * so scrollView moves by scrollY after this click handling returns. Collapsing never scrolls.
 */
package com.teldalix.daokoudai.daokoujihua.common.util;

import android.os.Handler;
import android.view.View;

final class ToggleScrollListener implements View.OnClickListener {
        final View openView;
        final View closeView;
        final boolean scroll;
        final int scrollY;
        final View scrollView;

        ToggleScrollListener( View openView, View closeView,
                boolean scroll, View scrollView,int scrollY) {
            this.openView = openView;
            this.closeView = closeView;
            this.scroll = scroll;
            this.scrollView = scrollView;
            this.scrollY = scrollY;
        }

        @Override public void onClick(View v) {
            if (openView.isSelected()) { //闭合状态
                openView.setSelected(false);
                closeView.setVisibility(View.GONE);

            } else { //展开状态
                openView.setSelected(true);
                closeView.setVisibility(View.VISIBLE);
                if ( scroll) {
                    // The no-argument Handler uses the looper of the thread delivering the click.
                    Handler handler = new Handler();
                    handler.post(new ScrollRunnable(this));
                }
            }
        }
}
