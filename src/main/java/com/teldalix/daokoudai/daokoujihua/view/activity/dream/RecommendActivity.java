/*
 * Shows recommended users to follow in two tabbed, pull-to-refresh, load-more lists: students on
 * the first pager page and teachers on the second, optionally filtered by a school picked from the
 * title. loadStudents and loadTeachers post the token, an optional schoolId, an identityType, the
 * page number and a size of 10 to getRecommendUsers, and hand the reply to callback objects built
 * with this activity. setStudents and setTeachers replace the list when the page counter is 1 and
 * append to it otherwise. Both load methods use the swipe layouts and lists that readArguments
 * builds, so those views must exist before a load runs.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.base.RadioTabController;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.core.model.school.SchoolOption;
import com.teldalix.daokoudai.daokoujihua.model2.UserProfile;
import com.teldalix.daokoudai.daokoujihua.model2.UserSummary;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.view.alumni.DreamStudentAdapter;
import com.teldalix.daokoudai.daokoujihua.view.alumni.TeacherListAdapter;
import com.teldalix.daokoudai.daokoujihua.view.adapter.pager.PagerViewsAdapter;
import com.teldalix.daokoudai.daokoujihua.view.activity.welcome.TabMainActivity;
import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐关注对象
 */
public class RecommendActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    // 在校学生、毕业校友
    private RadioGroup tabGroup;
    /**
     * Second half of the tabs: the radio group above switches this pager between the two pages.
     */
    private ViewPager tabPager;
    /**
     * Two pages in a fixed order: index 0 holds the student list and index 1 the teacher list.
     */
    private List<View> pages;

    // 在校学生
    SwipeRefreshLayout studentRefresh;
    /**
     * Gets its adapter, its item-click handler and its load-more listener in initStudentList.
     */
    RefreshForSwipeListView studentList;

    /**
     * Set only in initStudentList and restoreState; the screen itself reads from studentAdapter.
     */
    private ArrayList<UserProfile> students;
    private DreamStudentAdapter studentAdapter;

    /**
     * loadStudents sends nothing once studentPage is above studentMaxPage; both start at 1, so the
     * first request always goes out.
     */
    int studentPage = 1, studentMaxPage = 1;

    // 毕业校友
    SwipeRefreshLayout teacherRefresh;
    RefreshForSwipeListView teacherList;

    private ArrayList<UserSummary> teachers;
    private TeacherListAdapter teacherAdapter;

    /**
     * Same paging rule as the student counters, applied by loadTeachers.
     */
    int teacherPage = 1, teacherMaxPage = 1;

    /**
     * The title shows the school at schoolIndex, and the picker opens only when there are at least
     * two schools.
     */
    ArrayList<SchoolOption> schools;
    int schoolIndex = 0;
    /**
     * A value below 0, such as the initial -1, leaves schoolId out of both list requests, so they
     * are not filtered by school.
     */
    int schoolId = -1;

    /**
     * Counts shown in the tab labels; refresh shows 0 when a count is null or empty.
     */
    String studentNum;
    String teacherNum;

    /**
     * Read from the "key" extra; updateActionBar uses it to choose between the back button and the
     * button that opens TabMainActivity.
     */
    private boolean fromTabMain;
    
    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_recommend);
    }

    @Override
    protected void initData() {
        super.initData();
        // The extra defaults to false, so the screen shows a back button unless the caller sets
        // it.
        fromTabMain = getIntent().getBooleanExtra("key", false);

        // Requests the first page of both tabs as soon as data setup runs.
        loadTeachers();
        loadStudents();
    }

    @Override
    protected void saveState(Bundle savedInstanceState) {
        super.saveState(savedInstanceState);
        savedInstanceState.putBoolean("key", fromTabMain);
        // Saves what the adapters hold, which covers every page loaded so far, rather than the
        // students field.
        savedInstanceState.putSerializable("students", (ArrayList) studentAdapter.getItems());
        savedInstanceState.putSerializable("teachers", (ArrayList) teacherAdapter.getItems());
        savedInstanceState.putSerializable("schools", schools);
        savedInstanceState.putString("studentNum", studentNum);
        savedInstanceState.putString("teacherNum", teacherNum);
        savedInstanceState.putInt("schoolIndex", schoolIndex);
        savedInstanceState.putInt("schoolId", schoolId);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        fromTabMain = savedInstanceState.getBoolean("key");
        students = (ArrayList) savedInstanceState.getSerializable("students");
        teachers = (ArrayList) savedInstanceState.getSerializable("teachers");
        schools = (ArrayList) savedInstanceState.getSerializable("schools");
        studentNum = savedInstanceState.getString("studentNum");
        teacherNum = savedInstanceState.getString("teacherNum");
        schoolIndex = savedInstanceState.getInt("schoolIndex");
        schoolId = savedInstanceState.getInt("schoolId");
        // refresh first redraws the title and the tab counts from the restored values; the two
        // setters then fill the adapters, replacing their contents because the page counters are
        // not saved and start at 1.
        refresh();
        setStudents(students);
        setTeachers(teachers);
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // The order matters: initTabPages needs the pager found in initTabs, and the refresh and
        // list setup look up views inside pages.get(0) and pages.get(1).
        initTabs();
        initTabPages();
        initStudentRefresh();
        initTeacherRefresh();
        initStudentList();
        initTeacherList();
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        // Runs after creation, once fromTabMain has been read, so the action bar matches how the
        // screen was opened.
        updateActionBar();
    }

    @Override
    public void refresh() {
        super.refresh();

        TextView tvTitle = ViewUtils.findView(this.getContentView(), R.id.actionbar_middle);
        // The title uses schools.get(schoolIndex), so schoolIndex must stay within the list.
        if (schools != null && schools.size() > 0)  {
            tvTitle.setText(schools.get(schoolIndex).getName());
        }
        // The expand arrow is shown only when there are two or more schools, which matches when
        // showSchoolPicker actually opens.
        if (schools != null && schools.size() > 1) {
            ViewUtils2.setCompoundDrawables(tvTitle, 4, null, null,
                    resources.getDrawable(R.drawable.sl_expand_arrow), null);
        } else {
            ViewUtils2.setCompoundDrawables(tvTitle, 0, null, null, null, null);
        }

        RadioButton tabStudents = ViewUtils.findViewCached(this.getContentView(), R.id.tab_left);
        RadioButton tabTeachers = ViewUtils.findViewCached(this.getContentView(), R.id.tab_right);
        // For example, a studentNum of "12" gives "在校学生(12)", and null or "" gives "在校学生(0)".
        if (TextUtils.isEmpty(studentNum))  tabStudents.setText("在校学生(0)");
        else tabStudents.setText("在校学生(" + studentNum + ")");
        if (TextUtils.isEmpty(teacherNum))      tabTeachers.setText("毕业校友(0)");
        else tabTeachers.setText("毕业校友(" + teacherNum + ")");
    }

    private void updateActionBar() {
        TextView tvLeft = ViewUtils.findView(getContentView(), R.id.actionbar_left);
        TextView tvRight = ViewUtils.findView(getContentView(), R.id.actionbar_right);
        TextView tvMiddle = ViewUtils.findView(getContentView(), R.id.actionbar_middle);
        // When opened from the main tabs, the back button is hidden and the right button, which
        // opens TabMainActivity, is shown instead.
        if (fromTabMain) {
            tvLeft.setVisibility(View.GONE);
            tvRight.setVisibility(View.VISIBLE);
        } else {
            tvLeft.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
        }
        // Always adds the arrow here; refresh removes it again when there are fewer than two
        // schools.
        ViewUtils2.setCompoundDrawables(tvMiddle, 4, null, null,
                resources.getDrawable(R.drawable.sl_expand_arrow), null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 21 is the one onItemClick uses when it opens a profile page.
        switch (requestCode) {
            case 21:

                // -11 reloads the students from page 1 and -12 reloads the teachers. Setting the
                // maximum back to 1 makes sure page 1 passes the guard in the load method even if
                // the last reply lowered it.
                if (resultCode == -11) {
                    studentPage = 1;
                    studentMaxPage = 1;
                    loadStudents();

                } else if (resultCode == -12) {
                    teacherPage = 1;
                    teacherMaxPage = 1;
                    loadTeachers();
                }
                break;
        }
    }

     @Override
    public void onClick(View view) {
         super.onClick(view);
         switch (view.getId()) {
             case R.id.actionbar_left:
                 finish();
                 break;
             // Opens the main tab screen and closes this one, so back does not return here.
             case R.id.actionbar_right:
                 Intent intent = new Intent();
                 intent.setClass(activity, TabMainActivity.class);
                 startActivity(intent);
                 finish();
                 break;
             case R.id.actionbar_middle:
                 showSchoolPicker();
                 break;
             // The tag is read as the row's position in the adapter; a row with no tag sends no
             // request.
             case R.id.ctv_follow:
                 // 关注学生
                 if (view.getTag() != null) {
                     followUser(studentAdapter.getItem((int) view.getTag()).getUserId());
                 }
                 break;
             case R.id.ctv_teacher_follow:
                 // 关注老师
                 if (view.getTag() != null) {
                     followUser(teacherAdapter.getItem((int) view.getTag()).getUserId());
                 }
                 break;
         }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Any list other than the student list is treated as the teacher list.
        if (parent == studentList) {
            intent.setClass(activity, SpaceStudentActivity.class);
            intent.putExtra("id", studentAdapter.getItemAt(position).getUserId());
        } else {
            intent.setClass(activity, SpaceTeacherActivity.class);
            intent.putExtra("id", teacherAdapter.getItemAt(position).getUserId());
        }
        // Uses request code 21, so onActivityResult can reload the matching list when the profile
        // page returns.
        startActivityForResult(intent, 21);
    }

    private void initTabs() {
        tabGroup = ViewUtils.findView(this.getContentView(), R.id.tab_group);
        tabPager = ViewUtils.findView(this.getContentView(), R.id.tab_content);

        // Built with the radio group, starting tab 0 and the pager; no reference to it is kept.
        new RadioTabController(tabGroup, 0, tabPager);
    }

    private void initTabPages() {
        pages = new ArrayList<View>();
        // Both pages come from the same layout, so each list and swipe layout is found by the same
        // ids within its own page.
        pages.add(View.inflate(activity, R.layout.page_list_without_divider, null));
        pages.add(View.inflate(activity, R.layout.page_list_without_divider, null));
        PagerViewsAdapter adapter = new PagerViewsAdapter(pages);
        tabPager.setAdapter(adapter);
        tabPager.setCurrentItem(0);
    }

    private void initStudentRefresh() {
        studentRefresh = ViewUtils.findView(pages.get(0), R.id.swipeLayout);
        ViewUtils2.setupSwipeRefresh(studentRefresh);
        // The listener holds this activity; it is created here rather than being the activity
        // itself.
        studentRefresh.setOnRefreshListener(new RecommendPrimaryRefreshListener(RecommendActivity.this));
    }

    private void initTeacherRefresh() {
        teacherRefresh = ViewUtils.findView(pages.get(1), R.id.swipeLayout);
        ViewUtils2.setupSwipeRefresh(teacherRefresh);
        teacherRefresh.setOnRefreshListener(new RecommendSecondaryRefreshListener(RecommendActivity.this));
    }

    private void initStudentList() {
        studentList = ViewUtils.findView(pages.get(0), R.id.listview);
        // The adapter created here is the one that setStudents, saveState and the click handlers
        // use.
        students = new ArrayList<>();
        studentAdapter = new DreamStudentAdapter();
        studentList.setAdapter(studentAdapter);
        studentList.setOnItemClickListener(this);
        studentList.setOnLoadListener(new RecommendPrimaryLoadMoreListener(RecommendActivity.this));
    }

    private void initTeacherList() {
        teacherList = ViewUtils.findView(pages.get(1), R.id.listview);
        teachers = new ArrayList<>();
        teacherAdapter = new TeacherListAdapter();
        teacherList.setAdapter(teacherAdapter);
        teacherList.setOnItemClickListener(this);
        teacherList.setOnLoadListener(new RecommendSecondaryLoadMoreListener(RecommendActivity.this));
    }

    final void loadStudents() {
        // Past the last page or no logged-in user: stop both the pull-to-refresh spinner and the
        // load-more state, and send no request.
        if (studentPage > studentMaxPage || UserCache.getInstance().getValue() == null) {
            studentRefresh.setRefreshing(false);
            studentList.setLoading(false);
            return;
        }

        // The request has one form field, "params", holding JSON such as
        // {"identityType":"STUDENT","page":1,"size":10} plus the token and any schoolId.
        Map<String, String> params = new HashMap<>();
        JSONObject objParam = new JSONObject();

        try {
            objParam.put("token", UserCache.getInstance().getValue().getToken());
            // Only a school id of 0 or more is sent; -1 means no school filter.
            if (schoolId >= 0) {
                objParam.put("schoolId", schoolId);
            }
            objParam.put("identityType", "STUDENT");
            objParam.put("page", studentPage);
            objParam.put("size", 10);
            params.put("params", objParam.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress dialog is shown just before the post; this method does not close it.
        DialogHelper.showProgress(activity, getString(R.string.doing));
        ApiClient.getInstance().post(baseUrl + "getRecommendUsers", params, new RecommendStudentListCallback(RecommendActivity.this));
    }


    /**
     * 设置在校学生列表
     * @param userData 用户个人信息
     */
    void setStudents(ArrayList<UserProfile> userData) {
        // Page 1 replaces the list, so a refresh or a school change clears the old rows; for
        // example, with studentPage at 2 the next 10 rows are appended.
        if (studentPage == 1) {
            studentAdapter.resetItems(userData);
        } else {
            studentAdapter.addAll(userData);
        }

        // 根据数据是否为空 判断空视图的显示与隐藏
        ViewUtils2.toggleEmptyView(pages.get(0), studentList, studentAdapter);
    }

    /**
     * Same guard as loadStudents: past the last page or with no logged-in user, both loading
     * indicators stop and nothing is sent.
     */
    final void loadTeachers() {

        if (teacherPage > teacherMaxPage || UserCache.getInstance().getValue() == null) {
            teacherRefresh.setRefreshing(false);
            teacherList.setLoading(false);
            return;
        }

        Map<String, String> params = new HashMap<>();
        JSONObject objParam = new JSONObject();

        try {
            objParam.put("token", UserCache.getInstance().getValue().getToken());
            if (schoolId >= 0) {
                objParam.put("schoolId", schoolId);
            }
            // Differs from loadStudents only in this identity type, the page counter it reads and
            // the callback it uses.
            objParam.put("identityType", "TEACHER");
            objParam.put("page", teacherPage);
            objParam.put("size", 10);
            params.put("params", objParam.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogHelper.showProgress(activity, getString(R.string.doing));
        ApiClient.getInstance().post(baseUrl + "getRecommendUsers", params, new RecommendTeacherListCallback(RecommendActivity.this));
    }

    /**
     * 设置毕业校友列表
     * @param userData 用户个人信息
     */
    void setTeachers(ArrayList<UserSummary> userData) {
        // Page 1 replaces the rows and any later page appends them, as in setStudents.
        if (teacherPage == 1)   teacherAdapter.resetItems(userData);
        else teacherAdapter.addAll(userData);
        // 根据数据是否为空 判断空视图的显示与隐藏
        ViewUtils2.toggleEmptyView(pages.get(1), teacherList, teacherAdapter);
    }

    /**
     * Follows one user by id, used by both tabs' follow buttons.
     */
    private void followUser(String userId) {
        // Without a logged-in user, a login toast is shown and no request is sent.
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            return;
        }
        Map<String, String> params = new HashMap<>();
        JSONObject objParam = new JSONObject();
        try {
            objParam.put("token", UserCache.getInstance().getValue().getToken());
            // The "ADD" action together with toUserId tells the attention endpoint whom to follow.
            objParam.put("actionType", "ADD");
            objParam.put("toUserId", userId);
            params.put("params", objParam.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogHelper.showProgress(this, getString(R.string.doing));

        // The reply goes to a callback built with this activity; this method does not close the
        // progress dialog.
        ApiClient.getInstance().post(baseUrl + "attention", params, new RecommendFollowCallback(RecommendActivity.this));
    }

    private void showSchoolPicker() {
        // With no schools or only one, there is nothing to choose, so no dialog opens.
        if (schools == null || schools.size()<= 1)   return;

        // The labels come from the schools list through SchoolOption.toWheelOptions; the click
        // listener receives the activity, not these labels.
        String[] schoolNames = SchoolOption.toWheelOptions(schools);

        new AlertDialog.Builder(this)
                .setTitle("请选择学校")
                .setItems(schoolNames, new RecommendSchoolFilterListener(this))
                .create().show();
    }
}
