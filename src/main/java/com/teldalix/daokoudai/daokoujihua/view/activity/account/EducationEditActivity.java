/*
 * Edits or displays one education entry for a given degree label. The label comes in as an intent
 * extra, and an existing entry as a serialized Education; both are carried across state saves.
 * afterCreate lays out four label/input rows, hides the college row for school-level degrees, and
 * makes an existing entry read-only. One PopupWindow alternately shows a year wheel panel and a
 * three-wheel province/city/school panel. The panel's lists are fetched in a chain (provinces,
 * then cities by province id, then schools by city id) into package-private list and index fields,
 * and the listener and callback objects are built around this activity. Saving validates the
 * inputs and posts to an add or an edit endpoint, depending on whether an entry was passed in.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.NetworkUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.core.model.school.RegionInfo;
import com.teldalix.daokoudai.daokoujihua.core.model.school.SchoolOption;
import com.teldalix.daokoudai.daokoujihua.model.Education;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateTimeUtils;
import com.teldalix.daokoudai.daokoujihua.view.adapter.common.DoubleTextWheelAdapter;
import com.teldalix.daokoudai.daokoujihua.view.adapter.common.NumberRangeWheelAdapter;

/**
 * 编辑某一项学历信息界面
 */
public class EducationEditActivity extends BaseActivity {
    /**
     * Each input is the et_right view of its own row, found in afterCreate; only degreeEdit is
     * private.
     */
    private EditText degreeEdit;
    EditText schoolEdit;
    EditText collegeEdit;
    EditText enrollYearEdit;

    // 学历
    private String degree;
    // 已有的某项学历信息
    private Education educationInfo;

    // 缓存的省份列表
    ArrayList<RegionInfo> provinces;
    // 当前选中省份的索引
    int provinceIndex;
    // 缓存的城市列表
    ArrayList<RegionInfo> cities;
    // 当前选中城市的索引
    int cityIndex;
    // 缓存的学校列表
    ArrayList<SchoolOption> schools;
    // 当前选中学校的索引
    int schoolIndex;
    // 省份名称列表
    String[] provinceNames;
    // 城市名称列表
    String[] cityNames;
    // 学校名称列表
    String[] schoolNames;
    String selectedValue;

    /**
     * The year and school panel views are rebuilt on every refresh, and the show methods swap them
     * in as popupWindow's content.
     */
    private View yearDialogView;
    String selectedSchool;
    // 是否已选择新的省份
    boolean provinceChanged;
    // 是否已选择新的城市
    boolean cityChanged;
    // 是否已选择新的学校
    boolean schoolChanged;
    // 选择面板
    PopupWindow popupWindow;
    View schoolDialogView;
    // 第1列地址选择
    DoubleTextWheelAdapter<String> provinceAdapter;
    // 第2列地址选择
    DoubleTextWheelAdapter<String> cityAdapter;
    // 第3列地址选择
    DoubleTextWheelAdapter<String> schoolAdapter;

    private boolean notLoggedIn;

    @Override
    protected void initViews() {
        super.initViews();

        setContentView(R.layout.activity_education_edit);

        notLoggedIn = !AppPrefs.isUserTeacher();
    }

    @Override
    protected void initData() {
        super.initData();

        // The "degree" extra must be present: afterCreate calls degree.equals on it directly.
        degree = getIntent().getStringExtra("degree");

        // Passing "data" turns the screen into a view of an existing entry; without it the screen
        // adds a new one, as afterCreate and submitEducation show.
        if (getIntent().getSerializableExtra("data") != null) {
            educationInfo = (Education) getIntent().getSerializableExtra("data");
        }

        // refresh builds the popup and the adapters of both panels before loadProvinces sends its
        // request, so the adapters already exist when the request goes out.
        refresh();

        loadProvinces();
    }

    @Override
    protected void saveState(Bundle bundle) {
        super.saveState(bundle);

        // The keys match the intent extras, so restoreState reads them back the same way initData
        // does.
        bundle.putString("degree", degree);

        if (educationInfo != null) {
            bundle.putSerializable("data", educationInfo);
        }
    }

    @Override
    protected void restoreState(Bundle bundle) {
        super.restoreState(bundle);

        degree = bundle.getString("degree");

        if (bundle.getSerializable("data") != null) {
            educationInfo = (Education) bundle.getSerializable("data");
        }

        // Rebuilding here creates a new popup and resets all three address wheels to their
        // placeholder, and the province list is then fetched again.
        refresh();

        loadProvinces();
    }

    @Override
    public void refresh() {
        super.refresh();

        // 选择面板
        createPopupWindow();
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();

        // item1 to item4 are the degree, school, college and enrollment-year rows; each uses the
        // same tv_left/et_right layout, so the label and the input are looked up inside each row.
        LinearLayout item1 = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.item1);
        LinearLayout item2 = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.item2);
        LinearLayout item3 = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.item3);
        LinearLayout item4 = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.item4);
        TextView label1 = (TextView) ViewUtils.findViewCached(item1, R.id.tv_left);
        TextView label2 = (TextView) ViewUtils.findViewCached(item2, R.id.tv_left);
        TextView label3 = (TextView) ViewUtils.findViewCached(item3, R.id.tv_left);
        TextView label4 = (TextView) ViewUtils.findViewCached(item4, R.id.tv_left);
        degreeEdit = (EditText) ViewUtils.findViewCached(item1, R.id.et_right);
        schoolEdit = (EditText) ViewUtils.findViewCached(item2, R.id.et_right);
        collegeEdit = (EditText) ViewUtils.findViewCached(item3, R.id.et_right);
        enrollYearEdit = (EditText) ViewUtils.findViewCached(item4, R.id.et_right);

        // Two kinds of watcher are created; which one is attached depends on whether the college
        // row ends up visible below.
        EducationEditTextWatcher watcher1 = new EducationEditTextWatcher(this);
        SaveButtonTextWatcher watcher2 = new SaveButtonTextWatcher(this);

        label1.setText("学历");
        label2.setText("学校");
        label3.setText("学院");
        label4.setText("入学时间");

        degreeEdit.setText(degree);
        // Degree and year are not focusable by touch, so neither can be typed into; the year field
        // gets a click listener at the end of this method.
        degreeEdit.setFocusableInTouchMode(false);
        enrollYearEdit.setFocusableInTouchMode(false);

        // For any degree except 小学, 初中 and 高中 the school cannot be typed either; the same test
        // further down gives it a SubmitClickListener.
        if (!degree.equals("小学") && !degree.equals("初中") && !degree.equals("高中")) {
            schoolEdit.setFocusableInTouchMode(false);
        }

        // An existing entry is shown read-only: its values are filled in, all four inputs are
        // disabled, and both buttons are hidden further down.
        if (educationInfo != null) {
            schoolEdit.setText(educationInfo.getSchool());
            collegeEdit.setText(educationInfo.getMajor());
            enrollYearEdit.setText(educationInfo.getSchoolYearText());

            degreeEdit.setEnabled(false);
            schoolEdit.setEnabled(false);
            collegeEdit.setEnabled(false);
            enrollYearEdit.setEnabled(false);
        }

        TextView tvMiddle = (TextView) ViewUtils.findView(activity, R.id.actionbar_middle);
        tvMiddle.setText("我的" + degree);

        // The five higher degrees show the college row and the three school-level ones hide it;
        // any other label leaves the row at its layout default.
        if (degree.equals("EMBA")) {
            item3.setVisibility(View.VISIBLE);
        } else if (degree.equals("博士")) {
            item3.setVisibility(View.VISIBLE);
        } else if (degree.equals("硕士")) {
            item3.setVisibility(View.VISIBLE);
        } else if (degree.equals("本科")) {
            item3.setVisibility(View.VISIBLE);
        } else if (degree.equals("专科")) {
            item3.setVisibility(View.VISIBLE);
        } else if (degree.equals("高中")) {
            item3.setVisibility(View.GONE);
        } else if (degree.equals("初中")) {
            item3.setVisibility(View.GONE);
        } else if (degree.equals("小学")) {
            item3.setVisibility(View.GONE);
        }

        // This test reads the result of the chain above, so for an unlisted label it follows the
        // layout default. The college field gets a watcher only when its row shows.
        if (item3.getVisibility() == View.VISIBLE) {
            schoolEdit.addTextChangedListener(watcher1);
            enrollYearEdit.addTextChangedListener(watcher1);
            collegeEdit.addTextChangedListener(watcher1);
        } else {
            schoolEdit.addTextChangedListener(watcher2);
            enrollYearEdit.addTextChangedListener(watcher2);
        }

        TextView btnSave = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_save);
        TextView btnDel = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_remove);

        // Delete is hidden in both branches; with an existing entry save is hidden too, so the
        // screen then has no action buttons.
        if (educationInfo != null) {
            btnSave.setVisibility(View.GONE);
            btnDel.setVisibility(View.GONE);
        } else {
            btnSave.setVisibility(View.VISIBLE);
            btnDel.setVisibility(View.GONE);
        }

        if (!degree.equals("小学") && !degree.equals("初中") && !degree.equals("高中")) {
            // 所就读的学校
            schoolEdit.setOnClickListener(new SubmitClickListener(this));
        } else {
            // School-level degrees type the school name directly. setFilters replaces any earlier
            // filters with a 50-character cap, and submitEducation checks the same 1–50 range on
            // the trimmed text.
            schoolEdit.setHint("1~50个字符");
            schoolEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
        }

        // 所学专业
        collegeEdit.setHint("1~50个字符");
        // The college cap is set for every degree, including those whose college row is hidden.
        collegeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });

        // 入学日期选择
        enrollYearEdit.setOnClickListener(new PickerConfirmClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                submitEducation();
                break;
            case R.id.tv_remove:
                // The guard is needed because removeEducation dereferences educationInfo.
                if (educationInfo != null) {
                    removeEducation();
                }

                break;
            // The top-left button works like Back: an open panel is closed first, and only a press
            // with no panel showing finishes the screen.
            case R.id.actionbar_left:
                // 面板若正在显示，则关闭面板
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    finish();
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 面板若正在显示，则关闭面板
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            finish();
        }
    }

    /**
     * Called from refresh. Both panel views are built up front, so the show methods only attach
     * them.
     */
    public void createPopupWindow() {
        // The single popup is shared by both panels and is as wide as the screen.
        popupWindow = new PopupWindow(ViewUtils2.getScreenWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        // The transparent background is set together with outside touch, since on older platform
        // versions a PopupWindow only reacts to outside touches when it has a background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 初始化学年面板
        createYearDialog();

        // 初始化学校面板
        createSchoolDialog();
    }

    public void createYearDialog() {
        // The upper bound is at least 2015 and grows to the current year once that is later.
        int minYear = 1980;
        int maxYear = 2015;

        yearDialogView = getLayoutInflater().inflate(R.layout.dialog_triple_wheel, null);
        TextView btn = (TextView) yearDialogView.findViewById(R.id.dialog_blank_btn);
        btn.setOnClickListener(new DismissPopupClickListener(this));

        TextView tvLeft = (TextView) yearDialogView.findViewById(R.id.actionbar_left);
        tvLeft.setText("取消");
        tvLeft.setOnClickListener(new CancelPopupClickListener(this));

        TextView tvMiddle = (TextView) yearDialogView.findViewById(R.id.actionbar_middle);
        tvMiddle.setText("入学年份");

        TextView tvRight = (TextView) yearDialogView.findViewById(R.id.actionbar_right);
        tvRight.setText("确定");
        tvRight.setOnClickListener(new ConfirmPopupClickListener(this));

        AbstractWheel leftWheel = (AbstractWheel) yearDialogView.findViewById(R.id.wheel_left);
        leftWheel.setVisibility(View.GONE);

        AbstractWheel centerWheel = (AbstractWheel) yearDialogView.findViewById(R.id.wheel_center);
        centerWheel.setVisibleItems(5);
        // 年
        NumberRangeWheelAdapter yearAdapter = new NumberRangeWheelAdapter(this, minYear, DateTimeUtils.getCurrentYear() < maxYear ? maxYear : DateTimeUtils.getCurrentYear(), "年", "%04d");
        yearAdapter.setCentered(true);
        centerWheel.setViewAdapter(yearAdapter);

        AbstractWheel rightWheel = (AbstractWheel) yearDialogView.findViewById(R.id.wheel_right);
        rightWheel.setVisibility(View.GONE);

        // 添加日期滚轮拖动监听
        PopupWheelScrollListener scrollListener = new PopupWheelScrollListener(this);
        centerWheel.addScrollingListener(scrollListener);

        // 添加日期滚轮变化监听
        WheelValueListener changedListener = new WheelValueListener(this, yearAdapter);
        centerWheel.addChangingListener(changedListener);

        // initYear is also the larger of the current year and 2015, so it always equals the
        // wheel's last year.
        int initYear = DateTimeUtils.getCurrentYear() >= maxYear ? DateTimeUtils.getCurrentYear() : 2015;

        // Since initYear is the upper bound, the wheel starts on its last entry; for the range
        // 1980 to 2015 that is index 2015 − 1980 = 35.
        centerWheel.setCurrentItem(initYear - minYear);
    }

    public void showYearDialog() {
        // Does nothing before the popup exists; setContentView replaces whichever panel was
        // attached last.
        if (popupWindow != null) {
            popupWindow.setContentView(yearDialogView);
            popupWindow.showAtLocation(ViewUtils2.getContentView(this), Gravity.BOTTOM, 0, 0);
        }
    }

    public void createSchoolDialog() {
        // Uses the same triple-wheel layout as the year panel, but keeps all three wheels, for
        // province, city and school.
        schoolDialogView = getLayoutInflater().inflate(R.layout.dialog_triple_wheel, null);
        TextView btn = (TextView) schoolDialogView.findViewById(R.id.dialog_blank_btn);
        btn.setOnClickListener(new EducationCancelClickListener(this));

        // 关闭面板
        TextView tv1 = (TextView) schoolDialogView.findViewById(R.id.actionbar_left);
        tv1.setText("取消");
        tv1.setOnClickListener(new EducationDismissClickListener(this));

        TextView tv2 = (TextView) schoolDialogView.findViewById(R.id.actionbar_middle);
        tv2.setText("就读学校");

        // 选择地址
        TextView tv3 = (TextView) schoolDialogView.findViewById(R.id.actionbar_right);
        tv3.setText("确定");
        tv3.setOnClickListener(new EducationPickClickListener(this));

        // 父级地址选择
        AbstractWheel wheel1 = (AbstractWheel) schoolDialogView.findViewById(R.id.wheel_left);
        wheel1.setVisibleItems(5);
        // Each wheel starts with a one-entry placeholder list. The adapters are kept in fields so
        // the rest of the activity can reach them.
        provinceAdapter = new DoubleTextWheelAdapter<String>(context, new String[]{ "北京" }, null);
        provinceAdapter.setRightPadding(resources.getDimensionPixelOffset(R.dimen.dimen_24));
        wheel1.setViewAdapter(provinceAdapter);

        // 当前地址选择
        AbstractWheel wheel2 = (AbstractWheel) schoolDialogView.findViewById(R.id.wheel_center);
        wheel2.setVisibleItems(5);
        cityAdapter = new DoubleTextWheelAdapter<String>(context, new String[] { "北京" }, null);
        cityAdapter.setRightPadding(resources.getDimensionPixelOffset(R.dimen.dimen_24));
        cityAdapter.setCentered(true);
        wheel2.setViewAdapter(cityAdapter);

        AbstractWheel wheel3 = (AbstractWheel) schoolDialogView.findViewById(R.id.wheel_right);
        wheel3.setVisibleItems(5);
        schoolAdapter = new DoubleTextWheelAdapter<String>(context, new String[]{ "北京" }, null);
        schoolAdapter.setLeftPadding(resources.getDimensionPixelOffset(R.dimen.dimen_24));
        wheel3.setViewAdapter(schoolAdapter);

        // 添加地址滚轮监听
        wheel1.addScrollingListener(new EducationFirstWheelScrollListener(this));
        // Each wheel gets its own scroll listener class and change listener class, all built
        // around this activity.
        wheel1.addChangingListener(new EducationFirstWheelChangeListener(this));
        wheel2.addScrollingListener(new EducationSecondWheelScrollListener(this));
        wheel2.addChangingListener(new EducationSecondWheelChangeListener(this));
        wheel3.addScrollingListener(new WheelScrollPopupListener(this));
        wheel3.addChangingListener(new WheelSelectionListener(this));

        // All three wheels start on their first (placeholder) entry.
        wheel1.setCurrentItem(0);
        wheel2.setCurrentItem(0);
        wheel3.setCurrentItem(0);
    }

    public void showSchoolDialog() {
        if (popupWindow != null) {
            popupWindow.setContentView(schoolDialogView);
            popupWindow.showAtLocation(ViewUtils2.getContentView(this), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 加载省份
     */
    private void loadProvinces() {
        // With no network the method returns without notice and the wheels keep their placeholder.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            return;
        }

        // Every request sends a form map with a single "params" key that holds a JSON string; for
        // provinces that JSON is the empty object {}.
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        params.put("params", jsonObject.toString());

        ApiClient.getInstance().post(baseUrl + "getProvinceList", params,
                new ProvinceLoadCallback(this));
    }

    /**
     * 根据省份加载城市
     */
    final void loadCities() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();

        try {
            // provinces must already be loaded and provinceIndex must lie within it, or get
            // throws. A JSONException is only printed, and the request is still sent.
            jsonObject.put("pid", provinces.get(provinceIndex).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("params", jsonObject.toString());

        ApiClient.getInstance().post(baseUrl + "getCityList", params,
                new CityLoadCallback(this));
    }

    /**
     * 根据城市加载学校
     */
    final void loadSchools() {
        // Unlike loadProvinces and loadCities, this method sends its request without checking the
        // network first.
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();

        try {
            // cities must already be loaded and cityIndex must lie within it, or get throws.
            jsonObject.put("cityId", cities.get(cityIndex).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("params", jsonObject.toString());

        ApiClient.getInstance().post(baseUrl + "getSupSchoolListByAddress", params,
                new SchoolLoadCallback(this));
    }

    private void submitEducation() {
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();

        try {
            String school = schoolEdit.getText().toString().trim();
            String major = collegeEdit.getText().toString().trim();
            String schoolYear = enrollYearEdit.getText().toString().trim();

            // The checks run in order, year first and then school or college; the first failure
            // shows a toast and returns without sending a request.
            if (TextUtils.isEmpty(schoolYear)) {
                ToastUtils.showToast("请选择入学年份");
                return;
            }

            // School-level degrees have no college row, so they validate the school; the other
            // degrees validate the college text, which is sent as "major".
            if (degree.equals("小学") || degree.equals("初中") || degree.equals("高中")) {
                // For example, three spaces trim to an empty string and show the toast, while a
                // 50-character name passes.
                if (TextUtils.isEmpty(school) || school.length() < 1 || school.length() > 50) {
                    ToastUtils.showToast("请填写1~50个字符的学校");
                    return;
                }
            } else {
                if (TextUtils.isEmpty(major) || major.length() < 1 || major.length() > 50) {
                    ToastUtils.showToast("请填写1~50个字符的学院");
                    return;
                }
            }

            // The token is read from preferences at the moment of submitting.
            jsonObject.put("token", AppPrefs.getUserToken());
            if (educationInfo != null) {
                jsonObject.put("educationId", educationInfo.getEducationId());
            }
            // The label is converted by Education.degreeTypeFromLabel before it is sent.
            jsonObject.put("degrees", Education.degreeTypeFromLabel(degree));
            jsonObject.put("school", school);
            jsonObject.put("major", major);
            jsonObject.put("schoolYear", schoolYear);

            params.put("params", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The progress dialog is shown before the post is issued.
        DialogHelper.showProgress(this, getString(R.string.doing));
        // With an entry passed in, the post goes to editUserEducationInfo and carries its
        // educationId; without one it goes to addUserEducationInfo.
        ApiClient.getInstance().post(baseUrl + (educationInfo != null ? "editUserEducationInfo" : "addUserEducationInfo"), params,
                new EducationSaveCallback(this));
    }

    private void removeEducation() {
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("token", AppPrefs.getUserToken());
            // The caller must ensure educationInfo is non-null. This request uses the key
            // educationInfoId, whereas submitEducation uses educationId.
            jsonObject.put("educationInfoId", educationInfo.getEducationId());

            params.put("params", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DialogHelper.showProgress(this, getString(R.string.doing));
        ApiClient.getInstance().post(baseUrl + "removeUserEducationInfo", params,
                new EducationSubmitCallback(this));
    }
}
