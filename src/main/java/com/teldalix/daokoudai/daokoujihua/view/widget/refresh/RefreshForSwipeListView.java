/*
 * A ListView that adds pull-up loading at the bottom of the list. It records the finger's raw Y on
 * down and move events, and on finger lift or on any scroll it checks four conditions: the last
 * data item is shown, no load is running, the finger travelled upward by at least the touch slop,
 * and loading is switched on. When all four hold and a load listener is set, it marks itself
 * loading and calls the listener, which must later call setLoading(false). Scroll callbacks are
 * also passed on to an optional SwipeScrollListener.
 */
package com.teldalix.daokoudai.daokoujihua.view.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.teldalix.daokoudai.daokoujihua.R;

public class RefreshForSwipeListView extends ListView implements AbsListView.OnScrollListener{

    public interface SwipeScrollListener{
        void onScrollStateChanged2(AbsListView view, int scrollState);
        void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    }

    public interface LoadListener {
        void onLoad();
    }

    private SwipeScrollListener scrollListener;
    private LoadListener loadListener;
    private View footerView;
    private boolean loading = false;
    private int touchSlop;
    private int touchDownY;
    private int touchMoveY;
    /** 是否打开上拉加载 **/
    private boolean loadOpen = true;

    public RefreshForSwipeListView(Context context) {
        this(context, null);
    }

    public RefreshForSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // this is an AbsListView.OnScrollListener but not a SwipeScrollListener, so this call
        // binds to the platform method and makes the list its own scroll listener.
        setOnScrollListener(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footerView = LayoutInflater.from(context).inflate(R.layout.pull_refresh_footer, null, false);
        // The footer is added once here, so it shows from the start until setLoading(false)
        // removes it.
        addFooterView(footerView);
    }

    /**
     * 关键代码在dispatchTouchEvent的接管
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
        return isAtBottom() && !loading && isPullEnough() && loadOpen;
    }

    /**
     * 判断ListView是否已经滑到底部
     */
    private boolean isAtBottom() {
        // The cast requires the adapter to be a BaseAdapter, or the adapter it wraps when headers
        // or footers exist. Example: with 1 header and 10 items, the last data item is at position
        // 10, so the test passes once getLastVisiblePosition() is 10 or more; footer positions
        // also pass.
        BaseAdapter adapter = null;
        if (getAdapter() instanceof HeaderViewListAdapter){
            HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) getAdapter();
            adapter = (BaseAdapter) headerViewListAdapter.getWrappedAdapter();
        }else{
            adapter = (BaseAdapter) getAdapter();
        }
        return (adapter != null && getLastVisiblePosition() >= getHeaderViewsCount() + adapter.getCount() -1);
    }

    /**
     * 判断上拉距离超过touchSlop
     */
    private boolean isPullEnough() {
        // Raw Y grows downward, so a positive difference means the finger moved up. Example: slop
        // 8, down at 500 and now at 490 gives 10, which is enough.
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
            // Removing before adding keeps a single copy of the footer and appends it after any
            // other footers.
            removeFooterView(footerView);
            addFooterView(footerView);
        }else{
            removeFooterView(footerView);
            // Zeroing both coordinates makes this check 0 >= slop, which fails for a positive
            // slop. So onScroll cannot start a new load until a fresh gesture.
            touchDownY = 0;
            touchMoveY = 0;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(this.scrollListener != null){
            scrollListener.onScrollStateChanged2(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Also checked here because onScroll keeps running during a fling after the finger is up,
        // using the coordinates left from the last gesture.
        if (canTriggerLoad())
            triggerLoad();
        if(this.scrollListener != null){
            scrollListener.onScroll2(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public LoadListener getOnLoadListener() {
        return loadListener;
    }

    public void setOnLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public SwipeScrollListener getOnScrollListener() {
        return scrollListener;
    }

    public void setOnScrollListener(SwipeScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public boolean isLoadOpen() {
        return loadOpen;
    }

    public void setIsLoadOpen(boolean loadOpen) {
        this.loadOpen = loadOpen;
    }

}
