/*
 * Feeds a pager with ready-made views: instantiateItem puts the list's view for a position into
 * the container and returns that same view as the page key, so isViewFromObject is an identity
 * check, and destroyItem takes it out again.
 */
package com.teldalix.daokoudai.daokoujihua.view.adapter.pager;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages are the View objects of the caller's list, held without copying, so getCount() reports the list's
 * current size.
 */
public class PagerViewsAdapter extends PagerAdapter {

    private List<View> views;

    public PagerViewsAdapter(List<View> views) {
        this.views = views;
    }

    /**
     * Removes whatever view is at that position in the list now, not the passed object, so the
     * list must keep its order while pages are attached.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewGroup) container).removeView(views.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewGroup) container).addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * No page state is saved, and restoreState ignores what it receives.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {

    }
}
