/*
 * Shows five inflated demo pages in a ViewPager with an "n/5" indicator whose page number is
 * enlarged. readArguments builds the page list, attaches the adapter and this activity as page
 * listener, and writes the initial "1/5", while onPageSelected rewrites the indicator on each page
 * change. Both places make the same three static SpanUtils calls in the same order: set the text,
 * size the first character, then fetch the spannable.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.SpanUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.view.adapter.pager.PagerViewsAdapter;

import java.util.ArrayList;
import java.util.List;

public class DreamCreateAuthDemoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager pager;
    /**
     * Five views inflated with the application context and no parent; their count must stay in
     * step with the hard-coded "/5" in the indicator.
     */
    private List<View> pages;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_dream_create_auth_demo);
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        pages = new ArrayList<>();
        pages.add(View.inflate(getApplicationContext(), R.layout.part_demo_page_1, null));
        pages.add(View.inflate(getApplicationContext(), R.layout.part_demo_page_2, null));
        pages.add(View.inflate(getApplicationContext(), R.layout.part_demo_page_3, null));
        pages.add(View.inflate(getApplicationContext(), R.layout.part_demo_page_4, null));
        pages.add(View.inflate(getApplicationContext(), R.layout.part_demo_page_5, null));

        // findViewById here relies on the layout from initViews already being set.
        pager = (ViewPager) findViewById(R.id.v_Pager);
        pager.setAdapter(new PagerViewsAdapter(pages));
        pager.setCurrentItem(0);
        pager.addOnPageChangeListener(this);

        // page indicator, the current page number drawn 1.5 times larger
        TextView tv_tip = (TextView) ViewUtils.findView(getContentView(), R.id.tv_tip);
        SpanUtils.setText("1" + "/5");
        // The span range 0 to 1 covers exactly one character, the page digit, which holds because
        // there are fewer than ten pages.
        SpanUtils.setRelativeSize(1.5f, 0, 1);
        tv_tip.setText(SpanUtils.getSpannable());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {

            case R.id.actionbar_left:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Required by OnPageChangeListener; scroll progress is not used.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        TextView tv_tip = (TextView) ViewUtils.findView(getContentView(), R.id.tv_tip);
        // i is zero-based, so selecting index 2 shows "3/5" with the 3 enlarged.
        SpanUtils.setText((i + 1) + "/5");
        SpanUtils.setRelativeSize(1.5f, 0, 1);
        tv_tip.setText(SpanUtils.getSpannable());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
