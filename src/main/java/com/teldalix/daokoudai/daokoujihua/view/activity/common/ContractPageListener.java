/*
 * Keeps the contract browser's header in step with the gallery. On each page selection it stores
 * the index on the activity, shows a one-based counter with the image name, and hides whichever
 * arrow has no page beyond it.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.entity.ImageItem;
import com.teldalix.daokoudai.daokoujihua.view.widget.touchgallery.gallery.TouchGalleryView;

class ContractPageListener implements TouchGalleryView.PageSelectedListener {
    final ContractBrowseActivity activity;
    final TextView countView;
    final TextView titleView;
    final ImageView prevArrow;
    final ImageView nextArrow;

    ContractPageListener(ContractBrowseActivity activity, TextView countView, TextView titleView,
                         ImageView prevArrow, ImageView nextArrow) {
        this.activity = activity;
        this.countView = countView;
        this.titleView = titleView;
        this.prevArrow = prevArrow;
        this.nextArrow = nextArrow;
    }

    @Override
    public boolean onPageSelected(int index) {
        activity.currentIndex = index;
        // Java evaluates left to right, so index + 1 is added as an integer before the string
        // join. For example, index 2 of 5 images shows "3 / 5".
        countView.setText(index + 1 + " / " + activity.images.size());
        titleView.setText(((ImageItem) activity.images.get(index)).getName());
        prevArrow.setVisibility(index != 0 ? View.VISIBLE : View.INVISIBLE);
        nextArrow.setVisibility(index != activity.images.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        return false;
    }
}
