package com.teldalix.daokoudai.daokoujihua.view.widget.touchgallery.gallery;

import android.content.Context;

import com.teldalix.daokoudai.daokoujihua.common.image.FetchImageView;
import com.teldalix.daokoudai.daokoujihua.view.widget.touchgallery.ZoomTouchListener;

/**
 * One page of the gallery: an image that can be zoomed and dragged.
 */
public class TouchGalleryView extends FetchImageView {
    final ZoomTouchListener zoomListener = new ZoomTouchListener(this);

    public TouchGalleryView(Context context) {
        super(context);
        setOnTouchListener(zoomListener);
    }

    public interface PageSelectedListener {
        boolean onPageSelected(int index);
    }
}
