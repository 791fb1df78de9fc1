/*
 * A SwipeRefreshLayout that adds pull-up loading to a ListView, which must be its first child.
 * After its first layout it finds that list and becomes the list's scroll listener. It tracks raw
 * touch Y itself, and on finger lift or any list scroll it starts a load when the last position is
 * visible, nothing is loading and the finger moved up by at least the touch slop. Starting a load
 * adds the footer to the list and calls the listener; setLoading(false) removes the footer again.
 */
package com.teldalix.daokoudai.daokoujihua.view.widget.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    public interface RefreshLoadListener {
        public void onLoad();
    }
    private RefreshLoadListener loadListener;
    private ListView listView;
    private View footerView;
    private boolean loading = false;
    private int touchSlop;
    private int touchDownY;
    private int touchMoveY;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Inflated without a parent; it is attached to the list only when loading starts.
        footerView = LayoutInflater.from(context)
                .inflate(com.teldalix.daokoudai.daokoujihua.R.layout.pull_refresh_footer, null, false);
    }

    @Override
    protected  void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
            // The child exists only once laid out, so the search runs here and stops once a list
            // is found.
            if(listView == null)
                getListView();
    }

    /**
     * 获取ListView对象
     */
    private void getListView() {
        int childs = getChildCount();
        if (childs > 0) {
            View childView = getChildAt(0);
            if (childView instanceof ListView) {
                listView = (ListView) childView;
                //设置listview的滚动监听
                listView.setOnScrollListener(this);
            }
        }
    }

    /**
     * 记录按下和移动的位置，抬起时判断是否触发加载
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = (int) ev.getRawY();
                touchMoveY = touchDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                touchMoveY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (canTriggerLoad())
                    triggerLoad();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否能够触发加载
     * @return true if load enable
     */
    private boolean canTriggerLoad() {
        return isAtBottom() && !loading && isPullEnough();
    }

    /**
     * 判断ListView是否已经滑到底部
     */
    private boolean isAtBottom() {
        // Needs the last visible position to equal the last adapter index exactly. Once a footer
        // is added, the list returns a wrapping adapter whose count includes it. Example: 10 items
        // plus the footer give a count of 11, so position 10 matches.
        return (listView != null && listView.getAdapter() != null
                && listView.getLastVisiblePosition() == listView.getAdapter().getCount() -1);
    }

    /**
     * 判断上拉距离超过touchSlop
     */
    private boolean isPullEnough() {
        return touchDownY - touchMoveY >= touchSlop;
    }

    private void triggerLoad() {
        if (loadListener != null) {
            setLoading(true);
            loadListener.onLoad();
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (this.loading){
            // Requires the list found in onLayout; before the first layout listView is null.
            listView.addFooterView(footerView);
        }else{
            listView.removeFooterView(footerView);
            // Zeroing the coordinates keeps isPullEnough false until the next gesture, so onScroll
            // alone cannot restart a load.
            touchDownY = 0;
            touchMoveY = 0;
        }
    }

    public void setOnLoadListener(RefreshLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (canTriggerLoad())
            triggerLoad();
    }

}
