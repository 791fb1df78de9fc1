/*
 * A ListView that hands pull-down refresh and bottom load-more to a RefreshManager, which it
 * creates with itself as the RefreshView. Touch events feed the manager's down, move and up
 * handlers. Scroll callbacks report the first and last visible positions to it, and an idle or
 * fling scroll state asks it to start load-more. The refresh header and footer are added to the
 * list and then given to the manager, which hides them with padding. Scroll events are also passed
 * on to an optional ScrollListener.
 */
package com.teldalix.daokoudai.daokoujihua.view.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener, RefreshManager.RefreshView{
    private RefreshManager refreshManager = new RefreshManager(this);
    private RefreshManager.ScrollListener scrollListener;

    public RefreshListView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        // this implements the platform OnScrollListener but not RefreshManager.ScrollListener, so
        // this binds to the platform method; the other overload below only stores a listener to
        // forward to.
        setOnScrollListener(this);
    }

    public RefreshListView(Context context, AttributeSet attrs){
        super(context, attrs);
        setOnScrollListener(this);
    }

    public RefreshListView(Context context){
        super(context);
        setOnScrollListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev){
        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN: //手指按下
                refreshManager.onTouchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE: //手指滑动屏幕
                // When the manager moves the header it consumes the move, so the list does not
                // scroll under the finger.
                if(refreshManager.onTouchMove(ev)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP: //手指离开屏幕
            // A cancel is treated like a lift, so the header either settles back or starts
            // refreshing.
            case MotionEvent.ACTION_CANCEL:
                refreshManager.onTouchUp(ev);
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState){
        if(scrollState == OnScrollListener.SCROLL_STATE_IDLE
                || scrollState == OnScrollListener.SCROLL_STATE_FLING){
            refreshManager.triggerLoadMore();
        }
        if(scrollListener != null){
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem,
                         int visibleItemCount,
                         int totalItemCount){

        // The first visible position is passed as the manager's scroll state; a value of 0 there
        // is what lets a pull move the header.
        refreshManager.updateScrollState(firstVisibleItem, getLastVisiblePosition(),  totalItemCount);
        if(scrollListener != null){
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void setRefreshHeaderView(View headerView){
        // The header is added to the list before the manager measures it and hides it with
        // negative padding. It must implement RefreshStateView, since the manager casts it.
        addHeaderView(headerView);
        refreshManager.setHeaderView(headerView);
    }
    @Override
    public View getRefreshHeaderView(){
        return refreshManager.getHeaderView();
    }
    @Override
    public void setRefreshFooterView(View footerView){
        addFooterView(footerView);
        refreshManager.setFooterView(footerView);
    }
    @Override
    public View getRefreshFooterView(){
        return refreshManager.getFooterView();
    }

    @Override
    public void resetHeader(){
        refreshManager.resetHeader();
    }

    @Override
    public void resetFooter(){
        refreshManager.resetFooter();
    }
    @Override
    public RefreshManager.OnRefreshListener getOnRefreshListener(){
        return refreshManager.getOnRefreshListener();
    }
    @Override
    public void setOnRefreshListener(RefreshManager.OnRefreshListener onRefreshListener){
        refreshManager.setOnRefreshListener(onRefreshListener);
    }

    @Override
    public void setRefreshSelection(int position){
        setSelection(position);
    }

    @Override
    public int getRefreshCount(){
        return getCount();
    }

    public RefreshManager getRefreshManager(){
        return refreshManager;
    }

    /**
     * The replacement keeps its own header, footer, listener and RefreshView; nothing is copied
     * from the old manager.
     */
    public void setRefreshManager(RefreshManager s){
        refreshManager = s;
    }

    public RefreshManager.ScrollListener getOnScrollListener(){
        return scrollListener;
    }

    public void setOnScrollListener(RefreshManager.ScrollListener scrollListener){
        this.scrollListener = scrollListener;
    }

    public boolean isCloseLatestLoad(){
        return refreshManager.isCloseLatestLoad();
    }

    public void setIsCloseLoadLatest(boolean isCloseLoadLatest){
        refreshManager.setCloseLatestLoad(isCloseLoadLatest);
    }

    public boolean isCloseLoadMore(){
        return refreshManager.isCloseLoadMore();
    }

    public void setIsCloseLoadMore(boolean isCloseLoadMore){
        refreshManager.setCloseLoadMore(isCloseLoadMore);
    }

}
