/*
 * A shared state machine for a list's pull-down refresh header and bottom load-more footer. Each
 * view is hidden by a negative top padding equal to its measured height, and is told its state
 * (normal, pull back, ready, refreshing) through RefreshStateView. The owning list calls
 * onTouchDown, onTouchMove and onTouchUp from its touch handling, and updateScrollState and
 * triggerLoadMore from its scroll callbacks. The refresh listener's onRefresh or onLoadMore is
 * then called, and the caller must call resetHeader or resetFooter when that work is done. Either
 * action can be switched off with the close flags.
 */
package com.teldalix.daokoudai.daokoujihua.view.widget.refresh;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

public class RefreshManager {
    // 正常状态
    public static final int STATE_NORMAL = 0;
    // 下拉刷新
    public static final int STATE_PULL_BACK = 1;
    // 松开刷新
    public static final int STATE_READY = 2;
    // 正在刷新中
    public static final int STATE_REFRESHING = 3;

    public static final String TAG = RefreshManager.class.getSimpleName();
    /** 头状态 */
    private int headerState;
    /** 脚状态 */
    private int footerState;

    /** 手指按下屏幕的Y轴坐标 **/
    private int touchStartY;
    /** 滚动位置（第一个可见项） */
    private int scrollState;
    /** 最后一项是否可见 */
    private boolean lastItemVisible;
    /** 头视图高度 */
    private int headerHeight;
    /** 脚视图 */
    private View footerView;
    /** 头视图 */
    private View headerView;
    /** 是否正在加载更多 */
    private boolean loadingMore = false;
    /** 脚视图高度 */
    private int footerHeight;
    /** 刷新监听器 */
    private OnRefreshListener onRefreshListener;
    /** 刷新view */
    private RefreshView refreshView;
    /** 下拉刷新关闭 */
    private boolean closeLatestLoad;
    /** 加载更多关闭 */
    private boolean closeLoadMore;

    public RefreshManager(RefreshView refreshView){
        this.refreshView = refreshView;
    }

    /**
     * 初始化头视图
     */
    private void initHeader(){
        if(headerView != null){
            // Both 0 arguments are UNSPECIFIED measure specs, so the measured height is the view's
            // natural height. Padding the top by minus that height pushes the whole view out of
            // sight.
            headerView.measure(0, 0);
            headerHeight = headerView.getMeasuredHeight();
            headerView.setPadding(0, -headerHeight, 0, 0);
            setHeaderState(STATE_NORMAL);
        }
    }
    /**
     * 初始化脚视图
     */
    private void initFooter(){
        if(footerView != null){
            footerView.measure(0, 0);
            footerHeight = footerView.getMeasuredHeight();
            footerView.setPadding(0, -footerHeight, 0, 0);
            setFooterState(STATE_NORMAL);
        }
    }
    /**
     * 重置为正常状态的头
     */
    public void resetHeader(){
        if(headerView != null){
            headerView.setPadding(0, -headerHeight, 0, 0);
            setHeaderState(STATE_NORMAL);
        }
    }
    /**
     * 重置为正常状态的脚
     */
    public void resetFooter(){
        if(footerView != null){
            // Clearing loadingMore here is what lets triggerLoadMore run again.
            loadingMore = false;
            footerView.setPadding(0, -footerHeight, 0, 0);
            setFooterState(STATE_NORMAL);
        }
    }
    /**
     * 头脚状态分发
     * @param state
     * @param refreshStateView
     */
    public void dispatchState(int state, RefreshStateView refreshStateView){
        // Values other than the four states are ignored.
        switch(state){
            case STATE_NORMAL:
                refreshStateView.onNormal();
                break;
            case STATE_PULL_BACK:
                refreshStateView.onPullBack();
                break;
            case STATE_READY:
                refreshStateView.onReadyToRelease();
                break;
            case STATE_REFRESHING:
                refreshStateView.onRefreshing();
                break;
        }
    }
    /**
     * 设置头视图状态
     * @param state
     */
    public void setHeaderState(int state){
        if(headerView != null){
            headerState = state;
            // The header must implement RefreshStateView, or this cast throws.
            dispatchState(state, (RefreshStateView)headerView);
        }
    }
    /**
     * 设置脚视图状态
     * @param state
     */
    public void setFooterState(int state){
        if(footerView != null){
            footerState = state;
            dispatchState(state, (RefreshStateView)footerView);
        }
    }
    /**
     * touch按压时功能调用
     * @param ev
     */
    public void onTouchDown(MotionEvent ev){
        // getY is relative to the list, which matches the move events later compared against it.
        touchStartY = (int)ev.getY();
    }
    /**
     * touch抬起时功能调用
     * @param ev
     */
    public void onTouchUp(MotionEvent ev){
        if(headerView != null){
            // REFRESHING has no case, so a lift during a refresh leaves the header shown.
            switch(headerState){
                case STATE_NORMAL:
                    headerView.setPadding(0, -headerHeight, 0, 0);
                    setHeaderState(STATE_NORMAL);
                    break;

                case STATE_PULL_BACK:
                    headerView.setPadding(0, -headerHeight, 0, 0);
                    setHeaderState(STATE_NORMAL);
                    break;

                case STATE_READY:
                    // Zero padding shows the whole header while refreshing. Without a listener, or
                    // with refresh closed, the header is hidden again at once.
                    headerView.setPadding(0, 0, 0, 0);
                    setHeaderState(STATE_REFRESHING);
                    if(onRefreshListener != null && !closeLatestLoad){
                        onRefreshListener.onRefresh();
                    }else{
                        resetHeader();
                    }
                    break;
            }
        }
    }

    /**
     * touch移动时功能调用
     * @param ev
     * @return 是否消费该事件
     */
    public boolean onTouchMove(MotionEvent ev){
        if(headerView != null){
            // Dividing by 3 makes the header move a third as far as the finger. Example: with a
            // header 60 high, a finger 90 below the start gives move 30 and padding -30, so NORMAL
            // becomes PULL_BACK. At 240 below, it gives 80 and padding 20, so PULL_BACK becomes
            // READY. Coming back to 150 gives padding -10, and READY returns to PULL_BACK.
            int movePosition = ((int)ev.getY() - touchStartY) / 3;
            int topPadding = movePosition - headerHeight;

            // 列表位于顶部时才处理下拉
            if(scrollState == 0 && headerState != STATE_REFRESHING){
                headerView.setPadding(0, topPadding, 0, 0);

                switch(headerState){
                    case STATE_NORMAL:
                        if(topPadding > -headerHeight){
                            setHeaderState(STATE_PULL_BACK);
                        }
                        break;

                    case STATE_PULL_BACK:
                        if(topPadding > 0){
                            setHeaderState(STATE_READY);
                        }else if(topPadding <= -headerHeight){
                            setHeaderState(STATE_NORMAL);
                        }
                        break;

                    case STATE_READY:
                        if(topPadding < 0){
                            setHeaderState(STATE_PULL_BACK);
                        }
                        break;
                }

                // Since topPadding plus headerHeight equals movePosition, this is true exactly
                // when the finger is at or below its starting point. The move is then consumed and
                // the list does not scroll; an upward move is left for the list to handle.
                return movePosition >= 0 || topPadding > -headerHeight;
            }
        }

        return false;
    }
    /**
     * 更改滚动状态
     * @param scrollState
     * @param lastVisibleItem
     * @param totalItemCount
     */
    public void updateScrollState(int scrollState, int lastVisibleItem,  int totalItemCount){
        this.scrollState = scrollState;

        // The total counts the header and footer rows, so this is true when the footer row is on
        // screen. Example: 10 items plus both rows give 12, and a last visible position of 11 sets
        // it.
        if(lastVisibleItem == totalItemCount - 1){
            lastItemVisible = true;
        }else{
            lastItemVisible = false;
        }
    }
    /**
     * 触发加载更多功能调用
     */
    public void triggerLoadMore(){

        // loadingMore stops repeated idle or fling callbacks from starting a second load before
        // resetFooter.
        if(footerView != null && lastItemVisible && !loadingMore){
            loadingMore = true;
            footerView.setPadding(0, 0, 0, 0);
            setFooterState(STATE_REFRESHING);
            // Asking for the position equal to the item count moves the list to its end, where the
            // footer now shows.
            refreshView.setRefreshSelection(refreshView.getRefreshCount());

            if(onRefreshListener != null && !closeLoadMore){
                onRefreshListener.onLoadMore();
            }else{
                resetFooter();
            }
        }
    }
    public interface OnRefreshListener{
        /**
         * 刷新数据
         */
        void onRefresh();

        /**
         * 加载更多
         */
        void onLoadMore();

    }

    public interface RefreshStateView{
        void onNormal();

        void onPullBack();

        void onReadyToRelease();

        void onRefreshing();


    }

    public interface RefreshView{
        void setRefreshHeaderView(View headerView);

        View getRefreshHeaderView();

        void setRefreshFooterView(View footerView);

        View getRefreshFooterView();

        void resetHeader();

        void resetFooter();

        OnRefreshListener getOnRefreshListener();

        void setOnRefreshListener(OnRefreshListener onRefreshListener);

        void setRefreshSelection(int position);

        int getRefreshCount();


    }

    public interface ScrollListener{
        public void onScrollStateChanged(AbsListView view, int scrollState);

        public void onScroll(AbsListView view,
                             int firstVisibleItem,
                             int visibleItemCount,
                             int totalItemCount);

    }

    public View getFooterView(){
        return footerView;
    }

    public void setFooterView(View footerView){
        // Assigning the view measures it, hides it and dispatches NORMAL right away.
        this.footerView = footerView;
        initFooter();
    }

    public View getHeaderView(){
        return headerView;
    }

    public void setHeaderView(View headerView){
        this.headerView = headerView;
        initHeader();
    }

    public OnRefreshListener getOnRefreshListener(){
        return onRefreshListener;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener){
        this.onRefreshListener = onRefreshListener;
    }

    public boolean isCloseLatestLoad(){
        return closeLatestLoad;
    }

    public void setCloseLatestLoad(boolean isCloseLoadLatest){
        this.closeLatestLoad = isCloseLoadLatest;
    }

    public boolean isCloseLoadMore(){
        return closeLoadMore;
    }

    public void setCloseLoadMore(boolean isCloseLoadMore){
        this.closeLoadMore = isCloseLoadMore;
    }

}
