package com.teldalix.daokoudai.daokoujihua.view.adapter.pager;

import android.os.Parcelable;
import android.support.v4.view.ak;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages are the View objects of the caller's list, held without copying, so b() reports the list's
 * current size.
 */
public class PagerViewsAdapter extends ak {

    private List<View> views;

    public PagerViewsAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void a(View container, int position, Object object) {
        ((ViewGroup) container).removeView(views.get(position));
    }

    @Override
    public void b(View container) {
    }

    @Override
    public int b() {
        return views.size();
    }

    @Override
    public Object a(View container, int position) {
        ((ViewGroup) container).addView(views.get(position), 0);
        // The page view itself is returned, which the view == object identity check relies on.
        return views.get(position);
    }

    @Override
    public boolean a(View view, Object object) {
        return view == object;
    }

    @Override
    public void a(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable a() {
        // No state is saved, and restored state is ignored.
        return null;
    }

    @Override
    public void a(View container) {

    }
}
