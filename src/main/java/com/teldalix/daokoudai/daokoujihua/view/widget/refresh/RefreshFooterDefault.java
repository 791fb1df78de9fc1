/*
 * A list footer view that inflates a fixed layout into itself and reports that view as its root.
 * It takes part in the refresh-state protocol, but every state callback is empty, so its look
 * never changes as states change.
 */
package com.teldalix.daokoudai.daokoujihua.view.widget.refresh;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.teldalix.daokoudai.daokoujihua.R;

public class RefreshFooterDefault extends LinearLayout implements RefreshManager.RefreshStateView {
    private Context context;
    private Resources resources;
    private LinearLayout rootView;
    public RefreshFooterDefault(Context context) {
        super(context);
        initView(context, null);
    }

    public RefreshFooterDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RefreshFooterDefault(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        this.context = context;
        resources = this.context.getResources();
        // Inflating with this view as the parent attaches the layout and returns the parent, so
        // rootView is this footer itself and the cast always holds.
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.nalib_nlistview_pull_foot, this);
        if (isInEditMode())
            return;
    }

    @Override
    public void onNormal() {

    }

    @Override
    public void onPullBack() {

    }

    @Override
    public void onReadyToRelease() {

    }

    @Override
    public void onRefreshing() {

    }

    @Override
    public LinearLayout getRootView() {
        return rootView;
    }
}
