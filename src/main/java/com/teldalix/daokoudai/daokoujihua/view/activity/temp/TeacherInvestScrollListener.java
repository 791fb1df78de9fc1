/*
 * Loads each visible row's avatar from the URL stored in its image view tag once the invest list
 * stops scrolling. It first works out a range of child indices that leaves out header and footer
 * rows and stores it in the activity's visibleStart and visibleEnd. It then walks that range,
 * calling ImageUtils.displayImage for each row.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.temp;

import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageUtils;
import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshManager;

class TeacherInvestScrollListener implements RefreshManager.ScrollListener {
    final TeacherInvestActivity activity;

    TeacherInvestScrollListener(TeacherInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                // Load avatars only for the rows currently visible once scrolling stops
                if (activity.listView.getFirstVisiblePosition() < activity.listView.getHeaderViewsCount()) {
                    // The range uses child indices, where 0 is the first child on screen, not
                    // adapter positions. Headers on screen are skipped; for example, 1 header with
                    // first visible position 0 gives start 1.
                    activity.visibleStart = activity.listView.getHeaderViewsCount() - activity.listView.getFirstVisiblePosition();
                } else {
                    activity.visibleStart = 0;
                }
                // If the footer is off screen, the end is the number of visible children; for
                // example, first 3 and last 9 give 7. Otherwise the end stops before the footer: a
                // count of 20, 1 footer and first visible 12 give 7.
                if (activity.listView.getLastVisiblePosition() < activity.listView.getCount() -  activity.listView.getFooterViewsCount() - 1) {
                    activity.visibleEnd = activity.listView.getLastVisiblePosition() - activity.listView.getFirstVisiblePosition() + 1;
                } else {
                    activity.visibleEnd = activity.listView.getCount()  -  activity.listView.getFooterViewsCount() -  activity.listView.getFirstVisiblePosition();
                }
                while (activity.visibleStart < activity.visibleEnd) {
                    // Each row's root view must be a HorizontalScrollView holding userimg, with
                    // its URL stored under tag_first.
                    HorizontalScrollView item = (HorizontalScrollView) activity.listView.getChildAt(activity.visibleStart);
                    ImageView avatarView = (ImageView) item.findViewById(R.id.userimg);
                    String url = (String) avatarView.getTag(R.id.tag_first);
                    ImageUtils.displayImage(url, avatarView, R.drawable.ic_head_sculpture);
                    activity.visibleStart++;
                }
                break;
            }
        }
    }

    /**
     * Nothing happens during scrolling; avatar loading waits for the idle state.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
