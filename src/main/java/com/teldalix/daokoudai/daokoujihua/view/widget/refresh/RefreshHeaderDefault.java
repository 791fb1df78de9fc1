/*
 * A pull-down header view that inflates an arrow, a progress bar and two text labels into itself,
 * then redraws them for each refresh state it is told about. The normal state shows the arrow,
 * hides the progress bar and stamps the current clock time. Pulling back flips the arrow down and
 * ready flips it up, each with a half-second rotation. Refreshing hides the arrow and shows the
 * progress bar. Views are looked up and the animations built once, in initView.
 */
package com.teldalix.daokoudai.daokoujihua.view.widget.refresh;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;

import java.text.SimpleDateFormat;

public class RefreshHeaderDefault extends LinearLayout implements RefreshManager.RefreshStateView {
    private Context context;
    private Resources resources;
    private Animation flipUpAnimation;// 向上翻转180°
    private Animation flipDownAnimation;// 向下翻转-180°
    private TextView stateText;
    private TextView lastUpdateText;
    private ImageView arrowView;
    private ProgressBar progressBar;

    private LinearLayout rootView;
    public RefreshHeaderDefault(Context context) {
        super(context);
        initView(context, null);
    }

    public RefreshHeaderDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RefreshHeaderDefault(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        this.context = context;
        resources = this.context.getResources();
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.nalib_nlistview_pull_head, this);
        // In the layout editor it stops after inflating, so the child views and animations stay
        // unset.
        if (isInEditMode())
            return;
        arrowView = (ImageView) rootView.findViewById(R.id.iv_listview_header_arrow);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_listview_header);
        stateText = (TextView) rootView.findViewById(R.id.tv_listview_header_state);
        lastUpdateText = (TextView) rootView.findViewById(R.id.tv_listview_header_last_update_time);
        initAnimations();
    }

    @Override
    public void onNormal() {
        arrowView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        stateText.setText("下拉刷新");
        lastUpdateText.setText("最后刷新时间: " + getLastUpdateTime());
    }

    @Override
    public void onPullBack() {
        arrowView.startAnimation(flipDownAnimation);
        stateText.setText("下拉刷新");
    }

    @Override
    public void onReadyToRelease() {
        arrowView.startAnimation(flipUpAnimation);
        stateText.setText("松开刷新");
    }

    @Override
    public void onRefreshing() {
        // Clearing first drops the fill-after rotation left by onReadyToRelease before the arrow
        // is hidden.
        arrowView.clearAnimation();
        arrowView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        stateText.setText("正在刷新中...");
    }

    @Override
    public LinearLayout getRootView() {
        return rootView;
    }

    private void initAnimations() {
        // Both rotations pivot on the arrow's centre and keep their end angle. Up turns from 0 to
        // -180 degrees; down continues from -180 to -360, which looks the same as 0, so the arrow
        // ends where it started.
        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setDuration(500);
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180, -360, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setDuration(500);
        flipDownAnimation.setFillAfter(true);
    }

    private String getLastUpdateTime() {
        // Formats the moment of this call in year-month-day hour:minute:second form with the
        // default locale, so the label shows when onNormal last ran.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(System.currentTimeMillis());
    }
}
