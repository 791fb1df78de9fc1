/*
 * Hosts a two-tab screen where a radio group drives a ViewPager. Page 0 lists dreams and page 1
 * lists teachers, each inside a swipe-refresh list that also loads more items on scroll.
 * readArguments builds the tabs first, then the refresh layouts and the lists inside the inflated
 * pages, and initData then requests the first page of each list. loadDreams and loadTeachers post
 * a paged request, and the callbacks call showDreams or showTeachers before advancing the page
 * counters, so page 1 replaces a list and later pages append to it. Refresh listeners reset the
 * counters to 1, while load listeners only ask for the next page.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseFragment;
import com.teldalix.daokoudai.daokoujihua.common.base.RadioTabController;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.NetworkUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.model2.UserSummary;
import com.teldalix.daokoudai.daokoujihua.model2.VideoUser;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.view.alumni.DreamSummaryAdapter;
import com.teldalix.daokoudai.daokoujihua.view.alumni.TeacherListAdapter;
import com.teldalix.daokoudai.daokoujihua.view.adapter.pager.PagerViewsAdapter;
import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DreamFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Pages for the pager: index 0 holds the dream list and index 1 the teacher list, and the init
     * and show methods look up their views by these indexes.
     */
    private List<View> tabPages;
    private ViewPager tabPager;
    private RadioGroup tabGroup;

    RefreshForSwipeListView dreamListView;
    SwipeRefreshLayout dreamRefresh;
    private DreamSummaryAdapter dreamAdapter;
    private ArrayList<VideoUser> students;

    RefreshForSwipeListView teacherListView;
    SwipeRefreshLayout teacherRefresh;
    private TeacherListAdapter teacherAdapter;
    private ArrayList<UserSummary> teachers;

    /**
     * Next dream page to request, counted from 1; the callback increments it after showing a page,
     * and a swipe refresh sets it back to 1.
     */
    int dreamPage = 1;
    /**
     * Total dream pages reported by the last response; starting at 1 lets the first request pass
     * the guard in loadDreams.
     */
    int dreamPageCount = 1;

    /**
     * Same paging pair as the dream fields, used by the teacher tab.
     */
    int teacherPage = 1;
    int teacherPageCount = 1;


    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static DreamFragment newInstance() {
        DreamFragment fragment = new DreamFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_dream, null);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        super.initData();

        loadTeachers();
        loadDreams();
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);

        outState.putSerializable("students", (ArrayList) dreamAdapter.getItems());
        outState.putSerializable("teachers", (ArrayList) teacherAdapter.getItems());
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        students = (ArrayList) savedInstanceState.getSerializable("students");
        teachers = (ArrayList) savedInstanceState.getSerializable("teachers");

        showDreams(students);
        showTeachers(teachers);
    }

    @Override
    protected void readArguments() {
        super.readArguments();

        initRadioTabs();
        initTabPages();

        initDreamRefresh();
        initTeacherRefresh();

        initDreamList();
        initTeacherList();
    }

    private void initRadioTabs() {
        tabGroup = ViewUtils.findView(getView(), R.id.tab_group);
        tabPager = ViewUtils.findView(getView(), R.id.tab_content);
        // Passes the group, start index 0 and pager to the controller; the instance itself is not
        // kept in a field.
        new RadioTabController(tabGroup, 0, tabPager);
    }

    private void initTabPages() {
        tabPages = new ArrayList<>();
        // Both page layouts provide the swipeLayout and listview ids that the init methods below
        // look up.
        tabPages.add(View.inflate(activity, R.layout.page_list_with_divider, null));
        tabPages.add(View.inflate(activity, R.layout.page_list_without_divider, null));

        tabPager.setAdapter(new PagerViewsAdapter(tabPages));
        tabPager.setCurrentItem(0);
    }

    private void initTeacherRefresh() {
        // The teacher refresh layout lives in page 1 of the pager.
        teacherRefresh = ViewUtils.findView(tabPages.get(1), R.id.swipeLayout);
        ViewUtils2.setupSwipeRefresh(teacherRefresh);
        // A swipe resets the teacher paging and reloads from page 1.
        teacherRefresh.setOnRefreshListener(new TeacherRefreshListener(DreamFragment.this));
    }

    private void initDreamRefresh() {
        dreamRefresh = ViewUtils.findView(tabPages.get(0), R.id.swipeLayout);
        ViewUtils2.setupSwipeRefresh(dreamRefresh);
        dreamRefresh.setOnRefreshListener(new DreamRefreshListener(DreamFragment.this));
    }

    private void initDreamList() {
        dreamListView = ViewUtils.findView(tabPages.get(0), R.id.listview);
        dreamAdapter = new DreamSummaryAdapter();
        dreamListView.setAdapter(dreamAdapter);
        dreamListView.setOnItemClickListener(DreamFragment.this);
        // The load-more event asks for the next dream page without resetting the counters.
        dreamListView.setOnLoadListener(new DreamLoadListener(DreamFragment.this));
    }

    private void initTeacherList() {
        teacherListView = ViewUtils.findView(tabPages.get(1), R.id.listview);
        teacherAdapter = new TeacherListAdapter(teachers);
        teacherListView.setAdapter(teacherAdapter);
        teacherListView.setOnItemClickListener(DreamFragment.this);
        teacherListView.setOnLoadListener(new TeacherLoadListener(DreamFragment.this));
    }


    @Override
    protected void afterViewCreated() {
        super.afterViewCreated();

        TextView leftButton = ViewUtils.findView(getView(), R.id.actionbar_left);
        TextView rightButton = ViewUtils.findView(getView(), R.id.actionbar_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    protected void afterLoad() {
        super.afterLoad();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.actionbar_left: {
                Intent intent = new Intent();
                intent.setClass(activity, DreamCreateTipActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.actionbar_right: {
                Intent intent = new Intent();
                intent.setClass(activity, RecommendActivity.class);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();

        if (parent == dreamListView) {
            intent.setClass(activity, DreamDetailActivity.class);
            intent.putExtra("id", dreamAdapter.getItem(position).getDreamInfo().getDreamId());
        } else {
            intent.setClass(activity, SpaceTeacherActivity.class);
            intent.putExtra("id", teacherAdapter.getItem(position).getUserId());
        }

        startActivity(intent);
    }


    /**
     * Every early return clears both the pull spinner and the load-more state, so the list is not
     * left busy.
     */
    final void loadTeachers() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast("网络不好");
            teacherRefresh.setRefreshing(false);
            teacherListView.setLoading(false);
            return;
        }

        // A request needs the cached user's token, so when no user is cached the method stops here
        // with a toast.
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            teacherRefresh.setRefreshing(false);
            teacherListView.setLoading(false);
            return;
        }

        // every page has already been loaded
        if (teacherPage > teacherPageCount) {
            teacherRefresh.setRefreshing(false);
            teacherListView.setLoading(false);
            return;
        }

        // Example: with 3 total pages, successful responses move teacherPage from 1 to 2 to 3 to
        // 4; at 4 the guard above returns without sending a request.
        Map<String, String> args = new HashMap<>();
        JSONObject json = new JSONObject();
        try {
            json.put("token", UserCache.getInstance().getValue().getToken());
            json.put("page", teacherPage);
            // Each page holds 10 items, and the whole JSON object is sent as the single "params"
            // form field.
            json.put("size", 10);

            args.put("params", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The progress dialog opened here is closed by the callback's onFinish.
        DialogHelper.showProgress(activity, getString(R.string.doing));
        ApiClient.getInstance().post(baseUrl + "getTeacherList", args, new TeacherListCallback(DreamFragment.this));
    }

    /**
     * Mirrors loadTeachers for the dream tab: it posts to getDreamList with dreamPage and the same
     * page size of 10.
     */
    final void loadDreams() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast("网络不好");
            dreamRefresh.setRefreshing(false);
            dreamListView.setLoading(false);
            return;
        }

        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            dreamRefresh.setRefreshing(false);
            dreamListView.setLoading(false);
            return;
        }

        // every page has already been loaded
        if (dreamPage > dreamPageCount) {
            dreamRefresh.setRefreshing(false);
            dreamListView.setLoading(false);
            return;
        }

        Map<String, String> args = new HashMap<>();
        JSONObject json = new JSONObject();
        try {
            json.put("token", UserCache.getInstance().getValue().getToken());
            json.put("page", dreamPage);
            json.put("size", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        args.put("params", json.toString());

        DialogHelper.showProgress(activity, getString(R.string.doing));
        ApiClient.getInstance().post(baseUrl + "getDreamList", args, new DreamListCallback(DreamFragment.this));
    }


    /**
     * Runs before dreamPage is incremented, so dreamPage still holds the page these items came
     * from: page 1 replaces the adapter's items, and any later page appends.
     */
    void showDreams(ArrayList<VideoUser> items) {
        if (dreamPage == 1) {
            dreamAdapter.resetItems(items);
        } else {
            dreamAdapter.addAll(items);
        }

        // Updates the empty-state view on page 0 from the adapter's contents.
        ViewUtils2.toggleEmptyView(tabPages.get(0), dreamListView, dreamAdapter);
    }

    /**
     * Uses the same replace-or-append rule as showDreams, driven by teacherPage, and updates the
     * empty view on page 1.
     */
    void showTeachers(ArrayList<UserSummary> items) {
        if (teacherPage == 1) {
            teacherAdapter.resetItems(items);
        } else {
            teacherAdapter.addAll(items);
        }

        ViewUtils2.toggleEmptyView(tabPages.get(1), teacherListView, teacherAdapter);
    }
}
