/*
 * Lets a page's image keep touches that the pager would otherwise take for paging. Events with
 * more than one finger, and any event while the current page reports isZoomed, are not
 * intercepted.
 */
package com.teldalix.daokoudai.daokoujihua.view.widget.touchgallery.gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that leaves pinches and the drags of a zoomed image to the image.
 */
public class GalleryViewPager extends ViewPager {
    /**
     * Set by GalleryAdapter.setPrimaryItem. While it is null, only the pointer count is checked.
     */
    TouchGalleryView current;

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getPointerCount() > 1 || current != null && current.zoomListener.isZoomed()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
