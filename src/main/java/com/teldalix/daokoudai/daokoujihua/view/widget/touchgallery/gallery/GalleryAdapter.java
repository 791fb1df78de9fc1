/*
 * Supplies a ViewPager with one TouchGalleryView per URL, each filled through ImageDisplay with a
 * default drawable. When the pager marks a page as primary, the adapter stores that view in the
 * GalleryViewPager's current field. It reports the position to the listener once per change of
 * position.
 */
package com.teldalix.daokoudai.daokoujihua.view.widget.touchgallery.gallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;

import java.util.List;

/**
 * Pages of zoomable images loaded from URLs; tells the listener which page is shown.
 */
public class GalleryAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> urls;
    private TouchGalleryView.PageSelectedListener listener;
    /**
     * Starts at -1 so the first primary page, position 0 included, counts as a change and is
     * reported.
     */
    private int currentPosition = -1;

    public GalleryAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    public void setOnItemChangeListener(TouchGalleryView.PageSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TouchGalleryView view = new TouchGalleryView(context);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageDisplay.display(view, urls.get(position), R.drawable.bg_default_img);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page view itself is the key object returned by instantiateItem, which is why it can
        // be removed directly and why isViewFromObject compares by identity.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The container must be a GalleryViewPager, because the shown view is stored in its
        // current field for touch interception.
        super.setPrimaryItem(container, position, object);
        ((GalleryViewPager) container).current = (TouchGalleryView) object;
        if (position != currentPosition) {
            currentPosition = position;
            if (listener != null) listener.onPageSelected(position);
        }
    }
}
