/*
 * Sizes the RecyclerView to the full width spec and to the height of the item at position 0 once
 * any child is attached; before that, default LinearLayoutManager measuring applies.
 */
package com.teldalix.daokoudai.daokoujihua.view.widget.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 纵向LinearLayoutManager，高度适应width_match模式ViewHolder的高度
 * Item需宽度match_parent,高度自适应wrap_content
 */
public class MeasuredLinearLayoutManager extends LinearLayoutManager {


    public MeasuredLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (getChildCount() > 0) {
            View childView = recycler.getViewForPosition(0);
            if (childView != null) {
                measureChild(childView, widthSpec, heightSpec);
                // Only the first item counts: with a 120px first item the list is 120px tall
                // whatever the item count.
                setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), childView.getMeasuredHeight());
            }
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }

}
