/*
 * Horizontally scrolling row that holds a screen-wide content area followed by an action area,
 * both LinearLayouts from bar_slide. A SlideTouchListener snaps the scroll position when the
 * finger lifts, so the row either shows only the content or is shifted left to reveal the actions.
 */
package com.teldalix.daokoudai.daokoujihua.view.widget.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;

public class SlideBar extends HorizontalScrollView {

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        inflate(context, R.layout.bar_slide, this);
        setOnTouchListener(new SlideTouchListener(this));
    }

    /**
     * 设置主体View
     *
     * @param view
     */
    public void setSlideContentView(View view) {
        LinearLayout llContent = (LinearLayout) findViewById(R.id.ll_content);
        llContent.addView(view);
        // Making the content exactly one screen wide pushes the action area past the right edge
        // until the row is scrolled. Each call adds another child rather than replacing the
        // previous one.
        llContent.getLayoutParams().width = ViewUtils2.getScreenWidth(getContext());

        invalidate();
    }

    /**
     * 设置Item的操作按钮
     *
     * @param view
     */
    public void setSlideActionView(View view) {
        LinearLayout llAction = (LinearLayout) findViewById(R.id.ll_action);
        llAction.addView(view);

        invalidate();
    }

}
