/*
 * Shows a four-page introductory pager. Every page's exit control goes to one shared
 * GuideSkipClickListener: a start button on the last page and a skip text on each of the first
 * three. All of the setup happens in readArguments.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.view.adapter.pager.PagerViewsAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    private ViewPager pager;
    private View.OnClickListener clickListener;
    private List<View> pageViews;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        pageViews = new ArrayList<>();
        // The page order here sets the swipe order. Index 3 must stay the last page, since only
        // that page is searched for the start button.
        pageViews.add(View.inflate(getApplicationContext(), R.layout.part_launch_page1, null));
        pageViews.add(View.inflate(getApplicationContext(), R.layout.part_launch_page2, null));
        pageViews.add(View.inflate(getApplicationContext(), R.layout.part_launch_page3, null));
        pageViews.add(View.inflate(getApplicationContext(), R.layout.part_launch_page4, null));
        clickListener = new GuideSkipClickListener(this);
        // findViewById returns null unless activity_guide was already set in initViews before this
        // method runs.
        pager = (ViewPager) findViewById(R.id.v_Pager);
        PagerViewsAdapter adapter = new PagerViewsAdapter(pageViews);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        View startView = pageViews.get(3);
        Button startButton = (Button) startView.findViewById(R.id.start);
        startButton.setOnClickListener(clickListener);
        // The bound of 3 covers pages 0 to 2, each of which must contain an R.id.skip view, or the
        // lookup fails.
        for (int i=0; i<3; ++i){
            View view = pageViews.get(i);
            TextView skipView = (TextView) view.findViewById(R.id.skip);
            skipView.setOnClickListener(clickListener);

        }

    }

}
