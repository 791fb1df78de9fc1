/*
 * Shows one enterprise's recruitment details on two tabbed pages: a job list under a job-count
 * banner, and an introduction page. The Enterprise arrives under the "key" extra or the
 * saved-state key. readArguments builds the tabs, pages and job list, and afterCreate fills them
 * from the enterprise, so afterCreate needs both recruit and those views. Tapping a job opens
 * RecruitJobActivity with that job and the enterprise's small logo URL.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.base.RadioTabController;
import com.teldalix.daokoudai.daokoujihua.common.util.SpanUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.model3.Enterprise;
import com.teldalix.daokoudai.daokoujihua.view.feed.RecruitJobAdapter;
import com.teldalix.daokoudai.daokoujihua.view.adapter.pager.PagerViewsAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecruitDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    
    /**
     * Read from the intent in initData or from the bundle in restoreState; every fill method that
     * afterCreate calls dereferences it.
     */
    private Enterprise recruit;
    
    private RadioGroup tabGroup;
    private ViewPager tabPager;
    /**
     * Index 0 is the job page and index 1 the introduction page; initTipView, initIntroPage and
     * initJobList look up their views by these positions.
     */
    private List<View> pageViews;
    private ListView jobListView;
    private RecruitJobAdapter jobAdapter;
    
    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_recruit_detail);
    }
    
    @Override
    protected void initData() {
        super.initData();
        recruit = (Enterprise) getIntent().getSerializableExtra("key");
    }
    
    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putSerializable("key", recruit);
    }
    
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        recruit = (Enterprise) savedInstanceState.getSerializable("key");
    }
    
    @Override
    protected void readArguments() {
        super.readArguments();
        initTabs();
        initPager();
        initJobList();
    }
    
    @Override
    protected void afterCreate() {
        super.afterCreate();
        initTitle();
        initTipView();
        initIntroPage();
    }
    
    private void initTitle() {
        ((TextView) ViewUtils.findView(getContentView(), R.id.actionbar_middle)).setText(recruit.getEnterpriseName() + "招聘信息");
    }
    
    private void initTipView() {
        TextView tv = ViewUtils.findView(pageViews.get(0), R.id.tv_tip);
        // SpanUtils keeps its text between static calls, so setText, setForegroundColor and
        // getSpannable must run in this order. The colour range starts at 6, just after the
        // six-character prefix, and ends at length minus 1. With 12 jobs the text is 9 characters
        // long, so the range is 6 to 8.
        SpanUtils.setText("本期在招职位" + recruit.getJobInfoNum() + "个");
        // highlight the job count
        SpanUtils.setForegroundColor(resources.getColor(R.color.text_red), 6, SpanUtils.getLength() - 1);
        tv.setText(SpanUtils.getSpannable());
        // The adapter gets the enterprise's small logo URL and its job list; onItemClick later
        // passes the same URL on to RecruitJobActivity.
        jobAdapter.setImageUrl(recruit.getEnterpriseLogoSmall());
        jobAdapter.resetItems(recruit.getJobInfoList());
    }
    
    private void initIntroPage() {
        ((TextView) ViewUtils.findView(pageViews.get(1), R.id.tv_title)).setText(recruit.getEnterpriseName());
        ((TextView) ViewUtils.findView(pageViews.get(1), R.id.tv_intro)).setText(recruit.getEnterpriseIntroduction());
    }
    
    @Override
    public void onClick(View v) {
        // BaseActivity sees the click first; then only the back button is handled here, by
        // finishing the screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.actionbar_left:
                finish();
                break;
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position goes straight to jobAdapter.getItemAt. The job goes under "key" and the logo
        // URL under "pic", the two extras that RecruitJobActivity reads.
        Intent intent = new Intent();
        intent.setClass(activity, RecruitJobActivity.class);
        intent.putExtra("key", jobAdapter.getItemAt(position));
        intent.putExtra("pic", recruit.getEnterpriseLogoSmall());
        startActivity(intent);
    }
    
    private void initTabs() {
        tabGroup = ViewUtils.findView(getContentView(), R.id.tab_group);
        tabPager = ViewUtils.findView(getContentView(), R.id.tab_content);
        // Links the radio group to the pager, starting at tab 0; the controller is not stored, so
        // this activity holds no reference to it.
        new RadioTabController(tabGroup, 0, tabPager);
    }
    
    private void initPager() {
        pageViews = new ArrayList<View>();
        pageViews.add(View.inflate(activity, R.layout.page_recruit_detail_job, null));
        pageViews.add(View.inflate(activity, R.layout.page_recruit_detail_intro, null));
        // The pager shows the two inflated pages in list order and starts on the job page.
        tabPager.setAdapter(new PagerViewsAdapter(pageViews));
        tabPager.setCurrentItem(0);
    }
    
    private void initJobList() {
        // The list lives inside the job page, so initPager must run before this; item clicks come
        // back to onItemClick.
        jobListView = ViewUtils.findView(pageViews.get(0), R.id.listview);
        jobAdapter = new RecruitJobAdapter();
        jobListView.setAdapter(jobAdapter);
        jobListView.setOnItemClickListener(this);
    }
}
