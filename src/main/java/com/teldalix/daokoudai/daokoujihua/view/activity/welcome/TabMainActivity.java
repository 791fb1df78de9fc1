/*
 * Main screen that hosts three fragments behind a RadioGroup tab bar: news, dream and account, in
 * that list order. RadioTabController swaps them into tab_content and is given index 1, which in
 * the list is DreamFragment. TabRadioCheckListener receives check changes. The most recent
 * instance is kept statically for getInstance, and back must be pressed twice within 1500 ms to
 * exit.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.support.v4.app.Fragment;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.base.RadioTabController;
import com.teldalix.daokoudai.daokoujihua.view.activity.account.AccountFragment;
import com.teldalix.daokoudai.daokoujihua.view.activity.dream.DreamFragment;
import com.teldalix.daokoudai.daokoujihua.view.activity.news.NewsTabFragment;

import java.util.ArrayList;
import java.util.List;

public class TabMainActivity extends BaseActivity {

    public List<Fragment> fragments;
    public RadioGroup tabGroup;
    public RadioTabController tabController;
    int defaultTabId = R.id.tab_dream;
    private long lastBackPressTime;

    @Override
    protected void setupCommon() {
        // The layout is set before the base setup runs, so it is already in place during
        // super.setupCommon().
        setContentView(R.layout.activity_tab_main);
        super.setupCommon();
    }

    /**
     * Assigned in initViews and never cleared here, so getInstance returns the most recently
     * created activity, or null before any has been created.
     */
    private static TabMainActivity instance;

    @Override
    protected void initViews() {
        super.initViews();
        instance = this;
        initTabs();
    }

    private void initTabs() {
        fragments = new ArrayList<>();
        fragments.add(NewsTabFragment.newInstance());
        fragments.add(DreamFragment.newInstance());
        fragments.add(AccountFragment.newInstance());

        tabGroup = (RadioGroup) findViewById(R.id.tab_group);
        tabController = new RadioTabController(tabGroup, 1, getSupportFragmentManager(), fragments, R.id.tab_content);
        tabController.setCheckedListener(new TabRadioCheckListener(this));
    }

    @Override
    public void onBackPressed() {
        // A press at 10000 ms stores the time and shows a toast. A press at 11200 ms is 1200 ms
        // later and finishes. A press at 12000 ms is 2000 ms later and only restarts the window.
        // The zero check makes the very first press show the toast.
        if (lastBackPressTime != 0 && (System.currentTimeMillis() - lastBackPressTime) <= 1500) {
            finish();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        }
    }

    public static TabMainActivity getInstance() {
        return instance;
    }
}
