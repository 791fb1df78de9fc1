/*
 * Lets a logged-in user fill in a school-education record and send it to the server. On start it
 * requests the user's existing record and the list of schools. A seven-row list shows one field
 * per row, and tapping a row runs that row's action. The pickers opened this way all share one
 * bottom PopupWindow, which swaps in the picker's view each time. The rows' subtitles hold the
 * entered values, and submit() validates them in a fixed order and posts them with the chosen
 * school and institute ids and the text of the location result view. Network replies and location
 * fixes return through callback, listener and handler objects that are given this activity.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import com.baidu.location.BDLocationListener;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.base.LocationHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.NetworkUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;
import com.teldalix.daokoudai.daokoujihua.model2.SchoolInfo;
import com.teldalix.daokoudai.daokoujihua.model.Education;
import com.teldalix.daokoudai.daokoujihua.core.model.school.InstituteParser;
import com.teldalix.daokoudai.daokoujihua.core.model.school.SchoolOption;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.common.user.ActionItem;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.core.util.text.StringUtils;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateTimeUtils;
import com.teldalix.daokoudai.daokoujihua.view.adapter.common.DoubleTextWheelAdapter;
import com.teldalix.daokoudai.daokoujihua.view.adapter.common.EditingBarAdapter;
import com.teldalix.daokoudai.daokoujihua.view.adapter.common.NumberRangeWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the item-click listener of the field list, so a tap on row n runs the action of
 * items.get(n).
 */
public class DreamCreateEducationActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    String[] degreeNames;
    ArrayList<SchoolOption> educationList;
    /**
     * Source for updateInstituteWheel, which reads names and ids from it at the same index, so
     * both arrays must stay aligned.
     */
    ArrayList<InstituteParser> instituteList;
    private String[] titleNames;
    private String[] levelNames;

    /**
     * One popup serves every picker; each show method replaces its content view first, so only one
     * picker can be visible at a time.
     */
    PopupWindow popupWindow;
    private View degreeDialogView;
    View schoolDialogView;
    View buildingDialogView;
    private View enrollDialogView;
    private View graduateDialogView;
    SchoolInfo helper = new SchoolInfo();

    /**
     * Starts with a single placeholder entry so the wheel has something to draw before the school
     * list arrives.
     */
    DoubleTextWheelAdapter<String> schoolAdapter;
    private DoubleTextWheelAdapter<String> titleAdapter;
    private DoubleTextWheelAdapter<String> levelAdapter;
    DoubleTextWheelAdapter<String> instituteAdapter;

    /**
     * Set by initGraduateDialog to the graduate wheel's first year text.
     */
    String selectedLevel;
    int selectedStatus;
    String selectedYear;

    /**
     * Current institute choice; submit sends instituteId, and schoolId alongside it, as they stand
     * at that moment.
     */
    String instituteName;
    String instituteId;
    String schoolId;

    String[] instituteNames;

    /**
     * Declared before locationListener because field initializers run in order, so the handler
     * already exists when it is passed to createBaiduListener.
     */
    public Handler handler = new EducationMessageHandler(this);
    private BDLocationListener locationListener = LocationHelper.createBaiduListener(handler);
    EditingBarAdapter listAdapter;
    List<ActionItem> items;

    /**
     * Package-private, like most fields here, so classes in this package that hold this activity
     * can reach them.
     */
    boolean isLocating;
    boolean isSubmitting;
    /**
     * Taken from the launching intent's "state" extra and carried across recreation by saveState
     * and restoreState.
     */
    String state;
    boolean isLoadingFlag;

    /**
     * Sets the layout that initListView later searches, and hooks the location listener into the
     * shared LocationHelper.
     */
    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_dream_create_education);

        // The client option is set before the listener is registered, so any fix started later
        // uses the default option.
        LocationHelper.getInstance(AppRoot.getAppContext()).setClientOption(LocationHelper.createDefaultOption());
        // The listener is registered on the shared LocationHelper instance; onDestroy stops
        // location and unregisters it.
        LocationHelper.getInstance(AppRoot.getAppContext()).registerListener(locationListener);
    }

    @Override
    protected void initData() {
        super.initData();

        state = getIntent().getStringExtra("state");

        // Both requests show the progress dialog, and each runs only when the network is
        // available.
        loadMyEducation();

        loadSupSchools();
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        // Only this value is saved; restoreState reads it back and then runs both server requests
        // again.
        outState.putString("state", state);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        state = savedInstanceState.getString("state");
        loadMyEducation();

        loadSupSchools();
    }

    @Override
    protected void readArguments() {
        // Order matters: initItems creates listAdapter, which initListView attaches, and the
        // dialogs are built only after the list exists.
        super.readArguments();
        initItems();
        initListView();
        initDialogs();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_location_start:
                // Location is started only when the device's location service is on; otherwise a
                // toast asks the user to enable it and nothing else happens.
                if (!LocationHelper.isLocationEnabled(activity)) {
                    ToastUtils.showToast("定位服务未打开，请前往设置开启定位服务！");
                    return;
                }
                startLocation();
                break;
            case R.id.actionbar_left:
                finish();
                break;
            case R.id.bt_submit:
                submit();
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes items directly, so the list must show the items in the same order as
        // this list holds them.
        ActionItem.launch(activity, items.get(position));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location and removes this activity's listener so the shared helper does not keep
        // delivering fixes to a destroyed activity.
        LocationHelper.getInstance(activity).stopLocation();
        LocationHelper.getInstance(activity).unregisterListener(locationListener);
    }

    /**
     * Builds the seven field rows in a fixed order: 0 degree, 1 school, 2 institute, 3 student
     * number, 4 enrolment year, 5 graduation year, 6 dormitory. Later code addresses them by these
     * indexes.
     */
    private void initItems() {
        items = new ArrayList<ActionItem>();
        // Without a cached user the list stays empty; the adapter then shows nothing and submit
        // returns at its isEmpty check.
        if (UserCache.getInstance().getValue() != null) {
            items.add(new ActionItem("学历选择", "", 0, R.drawable.ic_arrow_right, false, new LoadEducationRunnable(this)));
            items.add(new ActionItem("就读学校", "", 0, R.drawable.ic_arrow_right, false, new ReloadEducationRunnable(this)));
            items.add(new ActionItem("所属学院", "", 0, R.drawable.ic_arrow_right, false, new SchoolSelectedCheckRunnable(this)));
            // Rows 3 and 6 get no action, so tapping them runs nothing; submit still reads their
            // subtitles and requires them to be non-empty.
            items.add(new ActionItem("个人学号", "", 0, 0, false));
            items.add(new ActionItem("入学时间", "", 0, R.drawable.ic_arrow_right, false, new EducationLoadRunnable(this)));
            items.add(new ActionItem("毕业时间", "", 0, R.drawable.ic_arrow_right, false, new EducationInitRunnable(this)));
            items.add(new ActionItem("宿舍信息", "", 0, 0, false));
            // Every row gets the gray text color, the highlighted flag and a weight of 3.0 before
            // the individual prompts are set.
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setPriority(resources.getColor(R.color.text_gray));
                items.get(i).setHighlighted(true);
                items.get(i).setWeight(3.0f);

            }
            // These prompt strings are the exact values submit compares against to detect an
            // unfilled row, so any change here must be made there too.
            items.get(0).setSubtitle("请选择对应学历");
            items.get(1).setSubtitle("请选择就读学校");
            items.get(2).setSubtitle("请填写所属院系");
            // Rows 3 and 6 get their prompt through setUrl rather than setSubtitle, so their
            // subtitle starts unset and fails submit's isEmpty test until filled.
            items.get(3).setUrl("请准确填写有效个人学号");
            items.get(4).setSubtitle("请选择对应年份");
            items.get(5).setSubtitle("请选择对应年份");
            items.get(6).setUrl("请精确到具体房间号");

        }
        listAdapter = new EditingBarAdapter(items);
    }

    private void initListView() {
        // Looks the list up in the content view, so the layout from initViews must already be set.
        ListView listView = (ListView) ViewUtils.findViewCached(getContentView(), R.id.listview);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
    }

    public void initDialogs() {
        // Full screen width and full parent height, with the dialog layouts placing their content
        // inside.
        popupWindow = new PopupWindow(ViewUtils2.getScreenWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so touches outside the
        // popup reach it; transparent keeps the layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initDegreeDialog();
        initSchoolDialog();
        initInstituteDialog();
        initEnrollDialog();
        initGraduateDialog();
    }

    /**
     * Uses a five-slot layout but fills only three: the fourth slot gets text and a listener yet
     * is hidden along with its divider, and the fifth slot and its divider are hidden too.
     */
    public void initDegreeDialog() {
        degreeDialogView = getLayoutInflater().inflate(R.layout.dialog_select_five, null);
        TextView vBlankBtn = (TextView) ViewUtils.findView(degreeDialogView, R.id.dialog_blank_btn);
        TextView cancel = (TextView) ViewUtils.findView(degreeDialogView, R.id.dialog_tv_cancel);
        TextView doa = (TextView) ViewUtils.findView(degreeDialogView, R.id.dialog_tv_1);
        TextView master = (TextView) ViewUtils.findView(degreeDialogView, R.id.dialog_tv_2);
        TextView doctor = (TextView) ViewUtils.findView(degreeDialogView, R.id.dialog_tv_3);
        TextView emba = (TextView) ViewUtils.findView(degreeDialogView, R.id.dialog_tv_4);
        TextView five = (TextView) ViewUtils.findView(degreeDialogView, R.id.dialog_tv_5);
        ViewUtils.findView(degreeDialogView, R.id.dialog_v_2);
        ViewUtils.findView(degreeDialogView, R.id.dialog_v_3);
        View line3 = ViewUtils.findView(degreeDialogView, R.id.dialog_v_4);
        View line4 = ViewUtils.findView(degreeDialogView, R.id.dialog_v_5);
        // Blank area and cancel both get their own dismiss listeners, separate from the listeners
        // of the three visible degree options.
        vBlankBtn.setOnClickListener(new EducationPopupDismissListener(this));
        cancel.setOnClickListener(new MajorPopupDismissListener(this));
        doa.setOnClickListener(new UndergraduateClickListener(this));
        master.setOnClickListener(new MasterDegreeClickListener(this));
        doctor.setOnClickListener(new DoctorDegreeClickListener(this));
        emba.setOnClickListener(new EmbaDegreeClickListener(this));
        doa.setText("本科");
        master.setText("硕士");
        doctor.setText("博士");
        emba.setText("EMBA");
        emba.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);
        five.setVisibility(View.GONE);
        line4.setVisibility(View.GONE);
    }

    /**
     * Does nothing if initDialogs has not run yet; the popup is anchored at the bottom of the
     * activity's content view.
     */
    public void showDegreeDialog() {
        if (popupWindow != null) {
            popupWindow.setContentView(degreeDialogView);
            popupWindow.showAtLocation(ViewUtils2.getContentView(this),
                    Gravity.BOTTOM, 0, 0);
        }
    }


    /**
     * Reuses the three-wheel layout but shows only the center wheel as the school list; the left
     * and right wheels are hidden.
     */
    public void initSchoolDialog() {
        schoolDialogView = getLayoutInflater().inflate(
                R.layout.dialog_triple_wheel, null);
        ((TextView) schoolDialogView.findViewById(R.id.dialog_blank_btn)).setOnClickListener(new CancelPickerClickListener(this));
        TextView cancelBtn = (TextView) schoolDialogView.findViewById(R.id.actionbar_left);
        cancelBtn.setText("取消");
        cancelBtn.setOnClickListener(new ClosePickerClickListener(this));
        TextView titleText = (TextView) schoolDialogView.findViewById(R.id.actionbar_middle);
        titleText.setText("就读学校");
        TextView doneBtn = (TextView) schoolDialogView.findViewById(R.id.actionbar_right);
        doneBtn.setText("确定");
        doneBtn.setOnClickListener(new ConfirmEducationClickListener(this));
        final AbstractWheel wheelSchoolType = (AbstractWheel) schoolDialogView
                .findViewById(R.id.wheel_left);
        wheelSchoolType.setVisibility(View.GONE);
        final AbstractWheel wheelProvince = (AbstractWheel) schoolDialogView
                .findViewById(R.id.wheel_center);
        wheelProvince.setVisibleItems(5);
        schoolAdapter = new DoubleTextWheelAdapter<String>(
                context, new String[]{"北京"}, null);
        schoolAdapter.setRightPadding(resources.getDimensionPixelOffset(R.dimen.dimen_24));
        schoolAdapter.setCentered(true);
        wheelProvince.setViewAdapter(schoolAdapter);
        final AbstractWheel wheelTitle = (AbstractWheel) schoolDialogView.findViewById(R.id.wheel_right);
        wheelTitle.setVisibility(View.GONE);

        // Scroll and change listeners are attached to all three wheels, including the two hidden
        // ones.
        wheelSchoolType.addScrollingListener(new EducationWheelScrollListener(this));
        wheelSchoolType.addChangingListener(new EducationWheelChangedListener(this));
        wheelProvince.addScrollingListener(new SecondWheelScrollListener(this));
        wheelProvince.addChangingListener(new WheelSelectionListener(this));
        wheelTitle.addScrollingListener(new ThirdWheelScrollListener(this));
        wheelTitle.addChangingListener(new ThirdWheelChangedListener(this));

        // All three wheels start at index 0, which on the center wheel is the single placeholder
        // until the school list is loaded.
        wheelSchoolType.setCurrentItem(0);
        wheelProvince.setCurrentItem(0);
        wheelTitle.setCurrentItem(0);
    }

    public void showSchoolDialog() {
        if (popupWindow != null) {
            popupWindow.setContentView(schoolDialogView);
            popupWindow.showAtLocation(ViewUtils2.getContentView(this),
                    Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Same three-wheel layout as the school picker, with only the center wheel showing institute
     * names.
     */
    public void initInstituteDialog() {
        buildingDialogView = getLayoutInflater().inflate(
                R.layout.dialog_triple_wheel, null);
        ((TextView) buildingDialogView.findViewById(R.id.dialog_blank_btn)).setOnClickListener(new DismissPickerClickListener(this));
        TextView cancelBtn = (TextView) buildingDialogView.findViewById(R.id.actionbar_left);
        cancelBtn.setText("取消");
        cancelBtn.setOnClickListener(new HidePickerClickListener(this));
        TextView titleText = (TextView) buildingDialogView.findViewById(R.id.actionbar_middle);
        titleText.setText("所属学院");
        TextView doneBtn = (TextView) buildingDialogView.findViewById(R.id.actionbar_right);
        doneBtn.setText("确定");
        doneBtn.setOnClickListener(new ConfirmSchoolClickListener(this));
        final AbstractWheel wheelBuildingType = (AbstractWheel) buildingDialogView
                .findViewById(R.id.wheel_left);
        wheelBuildingType.setVisibility(View.GONE);
        final AbstractWheel wheelBuilding = (AbstractWheel) buildingDialogView
                .findViewById(R.id.wheel_center);
        wheelBuilding.setVisibleItems(5);
        instituteAdapter = new DoubleTextWheelAdapter<String>(
                context, new String[]{"建筑"}, null);
        instituteAdapter.setCentered(true);
        wheelBuilding.setViewAdapter(instituteAdapter);
        final AbstractWheel wheelFloor = (AbstractWheel) buildingDialogView.findViewById(R.id.wheel_right);
        wheelFloor.setVisibility(View.GONE);
        wheelBuilding.addScrollingListener(new PickerTouchableListener(this));
        wheelBuilding.addChangingListener(new SchoolSelectionListener(this));
        wheelBuilding.setCurrentItem(0);

    }

    public void showInstituteDialog() {
        if (popupWindow != null) {
            popupWindow.setContentView(buildingDialogView);
            popupWindow.showAtLocation(ViewUtils2.getContentView(this),
                    Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Refreshes the institute picker from instituteList and preselects its first entry. The wheel
     * is reset to 0, instituteName and instituteId take the first name and id, and row 2 shows
     * that name.
     */
    public void updateInstituteWheel() {
        instituteNames = InstituteParser.getInstituteNames(instituteList);
        // With an empty list, or before the adapter exists, nothing changes and the previous
        // institute choice stays.
        if (null != instituteAdapter && instituteNames.length > 0) {
            instituteAdapter.setItems(instituteNames);
            AbstractWheel wheelBuilding = (AbstractWheel) buildingDialogView.findViewById(R.id.wheel_center);
            wheelBuilding.setCurrentItem(0);
            instituteName = instituteNames[0];
            // Taking index 0 from the ids array relies on it matching names index 0; for example,
            // names {A, B} and ids {7, 9} select A with id 7.
            instituteId = InstituteParser.getInstituteIds(instituteList)[0];
            items.get(2).setSubtitle(instituteName);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Enrolment-year picker: one center wheel listing years from 1980 up to the current year, with
     * 2015 as the lowest end year.
     */
    public void initEnrollDialog() {
        enrollDialogView = getLayoutInflater().inflate(R.layout.dialog_triple_wheel, null);
        ((TextView) enrollDialogView.findViewById(R.id.dialog_blank_btn)).setOnClickListener(new ReleasePickerClickListener(this));
        TextView cancelBtn = (TextView) enrollDialogView.findViewById(R.id.actionbar_left);
        cancelBtn.setText("取消");
        cancelBtn.setOnClickListener(new ExitPickerClickListener(this));
        TextView titleText = (TextView) enrollDialogView.findViewById(R.id.actionbar_middle);
        titleText.setText("入学时间");
        TextView doneBtn = (TextView) enrollDialogView.findViewById(R.id.actionbar_right);
        doneBtn.setText("确定");
        doneBtn.setOnClickListener(new ConfirmFieldClickListener(this));
        final AbstractWheel wheelYear = (AbstractWheel) enrollDialogView.findViewById(R.id.wheel_left);
        wheelYear.setVisibility(View.GONE);
        AbstractWheel wheelMonth = (AbstractWheel) enrollDialogView.findViewById(R.id.wheel_center);
        wheelMonth.setVisibleItems(5);
        // End year is max(current year, 2015); in 2024 the wheel lists 1980 to 2024, which is 45
        // entries, while in 2013 it would still end at 2015.
        final NumberRangeWheelAdapter monthAdapter = new NumberRangeWheelAdapter(this
                , 1980,
                DateTimeUtils.getCurrentYear() < 2015 ? 2015 : DateTimeUtils.getCurrentYear(), "年", "%04d"
        );
        monthAdapter.setCentered(true);
        wheelMonth.setViewAdapter(monthAdapter);
        final AbstractWheel wheelDay = (AbstractWheel) enrollDialogView.findViewById(R.id.wheel_right);
        wheelDay.setVisibility(View.GONE);
        wheelMonth.addScrollingListener(new EducationPopupScrollListener(this));
        wheelMonth.addChangingListener(new EducationFieldWheelListener(this, monthAdapter));


        // Selects the last entry, the end year; in 2024 the index is 2024 - 1980 = 44, which is
        // "2024".
        wheelMonth.setCurrentItem((DateTimeUtils.getCurrentYear() < 2015 ? 2015 : DateTimeUtils.getCurrentYear()) - 1980);
    }

    public void showEnrollDialog() {
        if (null != popupWindow) {
            popupWindow.setContentView(enrollDialogView);
            popupWindow.showAtLocation(ViewUtils2.getContentView(this), Gravity.BOTTOM, 0, 0);
        }
    }

    public void initGraduateDialog() {
        graduateDialogView = getLayoutInflater().inflate(R.layout.dialog_triple_wheel, null);
        ((TextView) graduateDialogView.findViewById(R.id.dialog_blank_btn)).setOnClickListener(new SchoolPopupDismissListener(this));
        TextView cancelBtn = (TextView) graduateDialogView.findViewById(R.id.actionbar_left);
        cancelBtn.setText("取消");
        cancelBtn.setOnClickListener(new InstitutePopupDismissListener(this));
        TextView titleText = (TextView) graduateDialogView.findViewById(R.id.actionbar_middle);
        titleText.setText("毕业时间");
        TextView doneBtn = (TextView) graduateDialogView.findViewById(R.id.actionbar_right);
        doneBtn.setText("确定");
        doneBtn.setOnClickListener(new EducationConfirmClickListener(this));
        final AbstractWheel wheelYear = (AbstractWheel) graduateDialogView.findViewById(R.id.wheel_left);
        wheelYear.setVisibility(View.GONE);
        AbstractWheel wheelMonth = (AbstractWheel) graduateDialogView.findViewById(R.id.wheel_center);
        wheelMonth.setVisibleItems(5);
        // Years run from the current year (at least 2015) up to ten years after it.
        final NumberRangeWheelAdapter monthAdapter = new NumberRangeWheelAdapter(this
                , DateTimeUtils.getCurrentYear() < 2015 ? 2015 : DateTimeUtils.getCurrentYear(), (DateTimeUtils.getCurrentYear() < 2015 ? 2015 : DateTimeUtils.getCurrentYear()) + 10, "年", "%04d"
        );
        monthAdapter.setCentered(true);
        wheelMonth.setViewAdapter(monthAdapter);
        final AbstractWheel wheelDay = (AbstractWheel) graduateDialogView.findViewById(R.id.wheel_right);
        wheelDay.setVisibility(View.GONE);
        wheelMonth.addScrollingListener(new InstitutePopupScrollListener(this));
        wheelMonth.addChangingListener(new InstituteWheelListener(this, monthAdapter));
        // Index 0 selects the earliest year, i.e. the current year or 2015. The wheel already
        // stands there, so no change fires and the first year is taken here.
        wheelMonth.setCurrentItem(0);
        // Stored as text from the adapter, so it holds the formatted item as the adapter returns
        // it.
        selectedLevel = (String) monthAdapter.getItemText(0);

    }

    public void showGraduateDialog() {
        if (null != popupWindow) {
            popupWindow.setContentView(graduateDialogView);
            popupWindow.showAtLocation(ViewUtils2.getContentView(this), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Sends an empty params object; without network no request is made and no message is shown.
     */
    private void loadSupSchools() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            Map<String,String> object = new HashMap<String, String>();
            JSONObject params = new JSONObject();
            object.put("params",params.toString());
            DialogHelper.showProgress(activity, getString(R.string.doing));
            ApiClient.getInstance().post(baseUrl + "getSupSchoolList", object, new SchoolListLoadCallback(this));
        }
    }


    /**
     * Needs schoolId to be chosen first. With org.json, putting a null value removes the key, so a
     * null schoolId sends params without it. setFirst is only handed on to the callback.
     */
    void loadSupInstitutes(final boolean setFirst) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            Map<String,String> object = new HashMap<String, String>();
            JSONObject params = new JSONObject();
            try {
                params.put("schoolId", schoolId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            object.put("params",params.toString());
            DialogHelper.showProgress(activity, getString(R.string.doing));
            ApiClient.getInstance().post(baseUrl + "getSupInstituteList", object, new InstituteListLoadCallback(this, setFirst));
        }
    }

    /**
     * Fixes arrive at locationListener, which forwards them to handler.
     */
    private void startLocation() {
        LocationHelper.getInstance(AppRoot.getAppContext()).startLocation();
    }

    private void loadMyEducation() {
        // Skipped silently when offline or when no user is cached, so the token lookup below
        // cannot see a null user.
        if (NetworkUtils.isNetworkAvailable(activity) && UserCache.getInstance().getValue() != null) {
            Map<String,String> object = new HashMap<String, String>();
            JSONObject params = new JSONObject();
            try {
                // Requires a logged-in user; the request is skipped when there is none.
                params.put("token", UserCache.getInstance().getValue().getToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            object.put("params",params.toString());
            DialogHelper.showProgress(activity, getString(R.string.doing));
            ApiClient.getInstance().post(baseUrl + "getMyDreamEducation", object, new DreamEducationInfoLoadCallback(this));
        }
    }

    /**
     * Does nothing when offline or when the list is empty. Otherwise checks run in order and only
     * the first failing one shows its toast: completeness, student-number format, dormitory
     * length, year order. Only then is the request sent.
     */
    private void submit() {
        if (NetworkUtils.isNetworkAvailable(activity) && items != null && !items.isEmpty()) {
            // The location text is read from the result view as shown; the prompt text in that
            // view counts as missing location.
            String location = (String) ((TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_location_result)).getText();
            // A row counts as unfilled when its subtitle is empty (rows 3 and 6) or still equals
            // its initItems prompt (rows 0, 1, 2, 4, 5).
            if (TextUtils.isEmpty(items.get(3).getSubtitle()) || TextUtils.isEmpty(items.get(6).getSubtitle()) ||
                    items.get(0).getSubtitle().equals("请选择对应学历") || items.get(1).getSubtitle().equals("请选择就读学校") || items.get(2).getSubtitle().equals("请填写所属院系") ||
                    items.get(4).getSubtitle().equals("请选择对应年份") || items.get(5).getSubtitle().equals("请选择对应年份") ||
                    location.equals("此操作请在校园内进行以便")
                    ) {
                ToastUtils.showToast("信息不全");
            } else if (!StringUtils.isDigits(items.get(3).getSubtitle()) || items.get(3).getSubtitle().length() < 2 || items.get(3).getSubtitle().length() > 12 || !StringUtils.isDigits(items.get(3).getSubtitle())) {
                ToastUtils.showToast("请填写2~12个数字的学号");
            } else if (TextUtils.isEmpty(items.get(6).getSubtitle()) || items.get(6).getSubtitle().length() < 2 || items.get(6).getSubtitle().length() > 21) {
                ToastUtils.showToast("请填写2~21个字数的宿舍信息");
            } else if (Integer.parseInt(items.get(4).getSubtitle()) > Integer.parseInt(items.get(5).getSubtitle())) {
                ToastUtils.showToast("毕业时间填写错误！");
            } else {
                Map<String,String> object = new HashMap<String, String>();
                JSONObject params = new JSONObject();
                try {
                    params.put("token", UserCache.getInstance().getValue().getToken());
                    // The degree label shown in row 0 is converted back into a degree type for the
                    // server.
                    params.put("currentDegree", Education.degreeTypeFromLabel(items.get(0).getSubtitle()));
                    params.put("schoolId", schoolId);
                    params.put("instituteId", instituteId);
                    params.put("studentID", items.get(3).getSubtitle());
                    params.put("schoolYear", items.get(4).getSubtitle());
                    params.put("graduatedTime", items.get(5).getSubtitle());
                    params.put("dormitoryNum", items.get(6).getSubtitle());
                    params.put("location", location);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                object.put("params",params.toString());
                DialogHelper.showProgress(activity, getString(R.string.doing));
                // The outcome, including hiding the progress dialog, is left to
                // DreamCreateSubmitCallback.
                ApiClient.getInstance().post(baseUrl + "addDreamEducationInfo", object, new DreamCreateSubmitCallback(this));
            }
        }
    }

}
