/*
 * Collects a user's education background (degree, school, institute, enrollment year and, for
 * alumni, graduation year) as tappable rows in a ListView, each row's action opening a bottom
 * sheet. All five sheets share one PopupWindow whose content view is swapped before showing. The
 * "key" extra (isStudent) decides which rows exist, which wheels are visible and which school
 * endpoint is used; alumni load provinces, then cities, then schools through the load methods and
 * their callback objects. The front block of rows always edits educationList index 0. On confirm,
 * validateInput gates either a direct upload or a hand-off to RegisterActivity.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.user.ActionItem;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.core.model.school.InstituteParser;
import com.teldalix.daokoudai.daokoujihua.core.model.school.RegionInfo;
import com.teldalix.daokoudai.daokoujihua.core.model.school.SchoolOption;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateTimeUtils;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.NetworkUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.model2.SchoolInfo;
import com.teldalix.daokoudai.daokoujihua.view.adapter.common.DoubleTextWheelAdapter;
import com.teldalix.daokoudai.daokoujihua.view.adapter.common.EditingBarAdapter;
import com.teldalix.daokoudai.daokoujihua.view.adapter.common.NumberRangeWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户背景
 */
public class BackgroundActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * The one popup reused by every sheet; the show methods call setContentView on it before
     * showAtLocation, so only one sheet is visible at a time.
     */
    PopupWindow popupWindow;
    View schoolDialogView;
    private View instituteDialogView;
    /**
     * True for current students, false for alumni; set from the "key" extra and saved under the
     * same key so a restored screen rebuilds the same layout.
     */
    boolean isStudent;

    /**
     * Rows of the block being edited sit at indices 0..3 (students) or 0..4 (alumni);
     * addEducationRow pushes earlier blocks further down the list.
     */
    List<ActionItem> formItems;
    EditingBarAdapter formAdapter;

    private boolean isFromLogin;

    /**
     * Selected positions in provinceList and cityList; loadCities and loadSchools read the entry
     * at these indices to build their request ids.
     */
    int provinceIndex;
    int cityIndex;
    /**
     * Null until loaded; loadCities and loadSchools index into them, so they must be filled before
     * those calls.
     */
    ArrayList<RegionInfo> provinceList;
    ArrayList<RegionInfo> cityList;
    ArrayList<SchoolOption> schoolList;
    int schoolIndex;
    ArrayList<InstituteParser> instituteList;
    /**
     * Index 0 is always the entry tied to the top block of rows; initFormItems appends an entry
     * each time refresh runs, and addEducationRow inserts new ones at the front.
     */
    ArrayList<SchoolInfo> educationList = new ArrayList<>();
    /**
     * -1 means no degree option to hide; values 0..3 name a degree option that resetDialogRows
     * hides once and then clears.
     */
    int removedRow = -1;

    /**
     * School and institute chosen for the current entry; schoolId is the only field that
     * loadInstitutes sends.
     */
    String schoolId;
    String instituteId;
    String instituteName;

    String[] provinceNames,centerWheelNames,schoolNames;
    DoubleTextWheelAdapter<String> provinceAdapter, cityAdapter, schoolAdapter, instituteAdapter;
    private String[] instituteNames;
    private View enrollDialogView, graduationDialogView,
          degreeDialogView;
    /**
     * Selected years held as strings.
     */
    String graduationYear, enrollYear;
    /**
     * Flags for each school-sheet wheel.
     */
    boolean provinceScrolling, cityScrolling, schoolScrolling;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_background);
    }

    @Override
    protected void initData() {
        super.initData();
        // Both extras must be read before refresh, because the title, the rows and the sheets all
        // branch on isStudent.
        isFromLogin = getIntent().getBooleanExtra("isFromLogin", false);
        isStudent=getIntent().getBooleanExtra("key",false);
        refresh();
        // Students fetch the school list straight away; alumni start the province, city and school
        // chain here.
        if(isStudent){
            loadSchools();
        }else {
            loadProvinces();
        }
    }

    @Override
    protected void saveState(Bundle bundle) {
        super.saveState(bundle);
        bundle.putBoolean("isFromLogin", isFromLogin);
        bundle.putBoolean("key",isStudent);
    }

    @Override
    protected void restoreState(Bundle bundle) {
        // Restores the two flags and then repeats the same rebuild and first load as initData.
        super.restoreState(bundle);
        isFromLogin = bundle.getBoolean("isFromLogin");
        isStudent =bundle.getBoolean("key");
        refresh();
        if(isStudent){
            loadSchools();
        }else {
            loadProvinces();
        }
    }

    @Override
    protected void readArguments() {
        super.readArguments();
    }

    @Override
    public void refresh() {
        // Order matters: setupListView binds formAdapter, which initFormItems creates just before
        // it.
        super.refresh();
        setActionBarTitle();
        initFormItems();
        setupListView();
        initDialogs();
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the RegisterActivity launch from onClick; a RESULT_OK there is passed
        // back and this screen closes too.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK){
                    setResult(RESULT_OK);
                    finish();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.actionbar_left:
                // The back button in the action bar closes an open sheet first and leaves the
                // screen only when no sheet is showing.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    return;
                }else {
                    finish();
                }
                break;
            case R.id.rl_add:
                addEducationRow();
                break;
            case R.id.bt:
                // validateInput returns true when something is wrong, so this branch runs only on
                // a complete form. When AppPrefs.isDkdFirst() is true the list is uploaded here;
                // otherwise RegisterActivity receives the mode flags and educationList and is
                // started for result with code 1.
                if (!validateInput()) {
                    if (AppPrefs.isDkdFirst()) {
                        submitEducation();
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(activity, RegisterActivity.class);
                    intent.putExtra("isFromLogin", isFromLogin);
                    intent.putExtra("key",isStudent);
                    intent.putExtra("list", educationList);
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Runs whatever action object the tapped row carries, so each row's behaviour comes from
        // how initFormItems or addEducationRow built it.
        ActionItem.launch(activity, formItems.get(position));
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same rule as the action-bar back button: close an open
        // sheet first, otherwise finish.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setActionBarTitle() {
        // The title is chosen from the mode, so isStudent must be set before refresh runs.
        TextView textView = (TextView) ViewUtils.findViewCached(getContentView(), R.id.actionbar_middle);
        if (isStudent) {
            textView.setText("在校学生注册");
        } else {
            textView.setText("毕业校友注册");
        }
    }

    private void initFormItems() {
        formItems = new ArrayList<>();
        // Pairs the new block of rows with a fresh SchoolInfo; each refresh call adds one more
        // entry.
        educationList.add(new SchoolInfo());

        formItems.add(new ActionItem("学历选择", "", 0, R.drawable.ic_arrow_right, false, new ShowDegreeDialogTask(this)));

        formItems.add(new ActionItem("就读学校", "", 0, R.drawable.ic_arrow_right, false, new BackgroundLoadRunnable(this)));

        // For alumni the institute row gets no arrow icon and no action.
        if (!isStudent) {
            formItems.add(new ActionItem("所属学院", "", 0, 0, false));
        } else {
            formItems.add(new ActionItem("所属学院", "", 0, R.drawable.ic_arrow_right, false, new SchoolNameCheckRunnable(this)));
        }

        formItems.add(new ActionItem("入学时间", "", 0, R.drawable.ic_arrow_right, isStudent, new ShowEnrollYearDialogTask(this)));

        if (!isStudent) {
            formItems.add(new ActionItem("毕业时间", "", 0, R.drawable.ic_arrow_right, !isStudent, new FStepTask(this)));
        }

        // Applies the same gray colour, highlight flag and weight of 3 to every row in the first
        // block.
        for (int i = 0; i < formItems.size(); i++) {
            formItems.get(i).setPriority(resources.getColor(R.color.text_gray));
            formItems.get(i).setHighlighted(true);
            formItems.get(i).setWeight(3);
        }
        formItems.get(0).setSubtitle("请选择您的学历");
        formItems.get(1).setSubtitle("请填写就读学校全称");
        // For alumni, row 2's hint goes through setUrl rather than setSubtitle, so validateInput
        // checks that row with TextUtils.isEmpty instead of comparing it with the hint text.
        if (!isStudent) {
            formItems.get(2).setUrl("请填写您所在学院");
        } else {
            formItems.get(2).setSubtitle("请填写您所在学院");
        }
        formItems.get(3).setSubtitle("请选择您的入学年份");
        if (!isStudent) {
            formItems.get(4).setSubtitle("请选择您的毕业年份");
        }

        formAdapter = new EditingBarAdapter(formItems);
    }

    private void addEducationRow() {
        // A new block is added only when formItems exists and the current block passes
        // validateInput, so every earlier entry is complete.
        if (formItems != null && !validateInput()) {
            // Inserting at 0 keeps the rule that educationList index 0 belongs to the top block of
            // rows.
            educationList.add(0, new SchoolInfo());
            // Before inserting, the current block still sits at indices 0..3 or 0..4; its rows
            // lose their arrow column and get EditLockedToastTask, so they can no longer be
            // changed.
            for (int i = 0; i < (isStudent ? 4 : 5); i++) {
                formItems.get(i).setColumnSpan(0);
                formItems.get(i).setAction(new EditLockedToastTask(this));
            }

            // The new rows go in at indices 0..4, pushing the locked block down. For example, an
            // alumnus with one block has 5 rows; after this the new block is at 0..4 and the old
            // one at 5..9.
            formItems.add(0, new ActionItem("学历选择", "", 0, R.drawable.ic_arrow_right, false, new InitDataTask(this)));
            formItems.add(1, new ActionItem("就读学校", "", 0, R.drawable.ic_arrow_right, false, new LoadDataTask(this)));
            if (!isStudent) {
                formItems.add(2, new ActionItem("所属学院", "", 0, 0, false));
            } else {
                formItems.add(2, new ActionItem("所属学院", "", 0, R.drawable.ic_arrow_right, false,new SchoolCheckTask(this)));
            }

            formItems.add(3, new ActionItem("入学时间", "", 0, R.drawable.ic_arrow_right, isStudent, new DataLoadTask(this)));

            if (!isStudent) {
                formItems.add(4, new ActionItem("毕业时间", "", 0, R.drawable.ic_arrow_right, !isStudent, new BackgroundInitRunnable(this)));
            }

            // Styles only the new front block; the rows shifted further down keep their earlier
            // styling.
            for (int i = 0; i < (isStudent ? 4 : 5); i++) {
                formItems.get(i).setPriority(resources.getColor(R.color.text_gray));
                formItems.get(i).setHighlighted(true);
                formItems.get(i).setWeight(3);
            }
            formItems.get(0).setSubtitle("请选择您的学历");
            formItems.get(1).setSubtitle("请填写就读学校全称");
            if (!isStudent) {
                formItems.get(2).setUrl("请填写您所在学院");
            } else {
                formItems.get(2).setSubtitle("请填写您所在学院");
            }
            formItems.get(3).setSubtitle("请选择您的入学年份");
            if (!isStudent) {
            formItems.get(4).setSubtitle("请选择您的毕业年份");
            }

            // The adapter gets the whole list again because rows were inserted, not just changed.
            formAdapter.resetItems(formItems);

            // Hides any degree option that removedRow marks, then updateAddButton may hide the add
            // control.
            resetDialogRows();
            updateAddButton();
        }
    }

    private boolean validateInput() {
        // The return value is inverted: true means the form is incomplete or invalid and a toast
        // has been shown; false means it may proceed.
        if (!isStudent) {
            // Rows 0, 1, 3 and 4 still holding their hint text count as unfilled.
            if (formItems.get(0).getSubtitle().equals("请选择您的学历")
                    || formItems.get(1).getSubtitle().equals("请填写就读学校全称")
                    || TextUtils.isEmpty(formItems.get(2).getSubtitle())
                    || formItems.get(3).getSubtitle().equals("请选择您的入学年份")
                    || formItems.get(4).getSubtitle().equals("请选择您的毕业年份")) {
                ToastUtils.showToast("信息不全");
                return true;
            } else if (formItems.get(2).getSubtitle().length() < 1 || formItems.get(2).getSubtitle().length() > 50) {
                ToastUtils.showToast("请填写1~50个字符的学院");
                return true;
            } else if (Integer.parseInt(formItems.get(3).getSubtitle()) > Integer.parseInt(formItems.get(4).getSubtitle())) {
                ToastUtils.showToast("毕业时间填写错误！");
                return true;
            }
            // On success for alumni, the institute row text is copied into the current entry as
            // its clazz, the value submitEducation sends as "institute".
            educationList.get(0).setClazz(formItems.get(2).getSubtitle());
            return false;
        }
        // Students have no graduation row, and their institute row holds its hint as subtitle, so
        // all four rows are compared against their hint text.
        if (formItems.get(0).getSubtitle().equals("请选择您的学历")
                || formItems.get(1).getSubtitle().equals("请填写就读学校全称")
                || formItems.get(2).getSubtitle().equals("请填写您所在学院")
                || formItems.get(3).getSubtitle().equals("请选择您的入学年份")) {
            ToastUtils.showToast("信息不全");
            return true;
        }
        return false;
    }

    private void updateAddButton() {
        // Checks equality and not a bound, relying on addEducationRow calling this after every
        // single insert: alumni stop at 4 entries, students at 3. Nothing in this class shows the
        // control again.
        if (!isStudent) {
            if (educationList.size() == 4) {
                RelativeLayout addEducationRl = (RelativeLayout) ViewUtils.findViewCached(getContentView(), R.id.rl_add);
                addEducationRl.setVisibility(View.GONE);
            }
        } else {
            if (educationList.size() == 3) {
                RelativeLayout addEducationRl = (RelativeLayout) ViewUtils.findViewCached(getContentView(), R.id.rl_add);
                addEducationRl.setVisibility(View.GONE);
            }
        }

    }

    /**
     * @description 重置dialog
     */
    private void resetDialogRows() {
        // Finds the same views that initDegreeDialog set up on degreeDialogView, so it must run
        // after initDialogs.
        TextView dialogLowerTv = (TextView) ViewUtils.findView(degreeDialogView, R.id.dialog_tv_1);
        TextView dialogMostTv = (TextView) ViewUtils.findView(degreeDialogView, R.id.dialog_tv_2);
        TextView dialogMaxTv = (TextView) ViewUtils.findView(degreeDialogView, R.id.dialog_tv_3);
        TextView dialogPhdTv = (TextView) ViewUtils.findView(degreeDialogView, R.id.dialog_tv_4);

        View dialogV2 = ViewUtils.findView(degreeDialogView, R.id.dialog_v_2);
        View dialogV3 = ViewUtils.findView(degreeDialogView, R.id.dialog_v_3);
        View dialogV4 = ViewUtils.findView(degreeDialogView, R.id.dialog_v_4);

        // Option 0 (tv_1) has no divider of its own to hide; options 1..3 also hide dividers
        // v_2..v_4.
        if (removedRow == 0) {
            dialogLowerTv.setVisibility(View.GONE);
        } else if (removedRow == 1) {
            dialogMostTv.setVisibility(View.GONE);
            dialogV2.setVisibility(View.GONE);
        } else if (removedRow == 2) {
            dialogMaxTv.setVisibility(View.GONE);
            dialogV3.setVisibility(View.GONE);
        } else if (removedRow == 3) {
            dialogPhdTv.setVisibility(View.GONE);
            dialogV4.setVisibility(View.GONE);
        }
        // Clearing to -1 makes each hide apply once per value set in removedRow.
        removedRow = -1;
    }

    private void setupListView() {
        ListView formListView = (ListView) ViewUtils.findViewCached(getContentView(), R.id.listview);
        formListView.setAdapter(formAdapter);
        formListView.setOnItemClickListener(this);
    }

    /**
     * 初始化Dialog
     */
    public void initDialogs() {
        // Full screen width and full height so the sheet's blank area covers the screen above the
        // panel; the transparent background paired with outside touch lets taps outside close it.
        popupWindow = new PopupWindow(ViewUtils2.getScreenWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Each init method inflates new views, so every refresh replaces the earlier sheet views
        // and the adapters they held.
        initDegreeDialog();
        initSchoolDialog();
        initInstituteDialog();
        initEnrollYearDialog();
        initGraduationYearDialog();
    }

    /**
     * 初始化学历Dialog
     */
    public void initDegreeDialog() {
        // The layout has five option slots; only four are labelled here, and slot 5 with its
        // divider is always hidden below.
        degreeDialogView = getLayoutInflater().inflate(R.layout.dialog_select_five, null);
        TextView dialogBackTv = (TextView) ViewUtils.findView(degreeDialogView, R.id.dialog_blank_btn);
        TextView dialogCancelTv = (TextView) ViewUtils.findView(degreeDialogView, R.id.dialog_tv_cancel);
        TextView dialogLowerTv = (TextView) ViewUtils.findView(degreeDialogView, R.id.dialog_tv_1);
        TextView dialogMostTv = (TextView) ViewUtils.findView(degreeDialogView, R.id.dialog_tv_2);
        TextView dialogMaxTv = (TextView) ViewUtils.findView(degreeDialogView, R.id.dialog_tv_3);
        TextView dialogPhdTv = (TextView) ViewUtils.findView(degreeDialogView, R.id.dialog_tv_4);
        TextView dialogTv5 = (TextView) ViewUtils.findView(degreeDialogView, R.id.dialog_tv_5);
        View dialogV2 = ViewUtils.findView(degreeDialogView, R.id.dialog_v_2);
        View dialogV3 = ViewUtils.findView(degreeDialogView, R.id.dialog_v_3);
        View dialogV4 = ViewUtils.findView(degreeDialogView, R.id.dialog_v_4);
        View dialogV5 = ViewUtils.findView(degreeDialogView, R.id.dialog_v_5);

        // The blank area and the cancel text each get a dismiss listener; the four options each
        // get their own degree listener.
        dialogBackTv.setOnClickListener(new DismissPopupClickListener(this));
        dialogCancelTv.setOnClickListener(new DismissPopupCancelClickListener(this));
        dialogLowerTv.setOnClickListener(new DegreeUndergraduateClickListener(this));
        dialogMostTv.setOnClickListener(new DegreeMasterClickListener(this));
        dialogMaxTv.setOnClickListener(new DegreeDoctorClickListener(this));
        dialogPhdTv.setOnClickListener(new DegreeEmbaClickListener(this));

        dialogLowerTv.setText("本科");
        dialogMostTv.setText("硕士");
        dialogMaxTv.setText("博士");
        dialogPhdTv.setText("EMBA");

        // Students are not offered the fourth option, EMBA, nor its divider.
        if (isStudent) {
            dialogPhdTv.setVisibility(View.GONE);
            dialogV4.setVisibility(View.GONE);
        }

        dialogTv5.setVisibility(View.GONE);
        dialogV5.setVisibility(View.GONE);
    }

    /**
     * 显示学历Dialog
     */
    public void showDegreeDialog() {
        if (popupWindow != null) {
            // Nothing is shown if popupWindow is null; the sheet is anchored to the bottom of the
            // activity's content view.
            popupWindow.setContentView(degreeDialogView);
            popupWindow.showAtLocation(ViewUtils2.getContentView(this),
                    Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 初始化学校Dialog
     */
    public void initSchoolDialog() {
        schoolDialogView = getLayoutInflater().inflate(R.layout.dialog_triple_wheel, null);
        TextView dialogDoneTv = (TextView) schoolDialogView.findViewById(R.id.dialog_blank_btn);
        dialogDoneTv.setOnClickListener(new DismissPopupDoneClickListener(this));
        TextView doneTv = (TextView) schoolDialogView.findViewById(R.id.actionbar_left);
        doneTv.setText("取消");
        doneTv.setOnClickListener(new DismissPopupBackClickListener(this));
        TextView titleTv = (TextView) schoolDialogView.findViewById(R.id.actionbar_middle);
        titleTv.setText("就读学校");
        TextView cityTv = (TextView) schoolDialogView.findViewById(R.id.actionbar_right);
        cityTv.setText("确定");
        cityTv.setOnClickListener(new SelectionConfirmClickListener(this));

        // Each visible wheel starts with the single placeholder item "北京" until loaded data
        // replaces it.
        final AbstractWheel provinceWheel = (AbstractWheel) schoolDialogView.findViewById(R.id.wheel_left);
        // Students see only the center wheel, and provinceAdapter and schoolAdapter stay null in
        // that mode. Listeners are still attached to the hidden wheels.
        if (isStudent) {
            provinceWheel.setVisibility(View.GONE);
        } else {
            provinceWheel.setVisibleItems(5);
            provinceAdapter = new DoubleTextWheelAdapter<>(context,
                    new String[]{"北京"}, null);
            provinceAdapter.setRightPadding(resources.getDimensionPixelOffset(R.dimen.dimen_24));
            provinceWheel.setViewAdapter(provinceAdapter);
        }

        final AbstractWheel cityWheel = (AbstractWheel) schoolDialogView.findViewById(R.id.wheel_center);
        cityWheel.setVisibleItems(5);
        cityAdapter = new DoubleTextWheelAdapter<>(context,
                new String[]{"北京"}, null);
        cityAdapter.setRightPadding(resources.getDimensionPixelOffset(R.dimen.dimen_24));
        cityAdapter.setCentered(true);
        cityWheel.setViewAdapter(cityAdapter);

        AbstractWheel schoolWheel = (AbstractWheel) schoolDialogView.findViewById(R.id.wheel_right);
        if (isStudent) {
            schoolWheel.setVisibility(View.GONE);
        } else {
            schoolWheel.setVisibleItems(5);
            schoolAdapter = new DoubleTextWheelAdapter<>(context,
                    new String[]{"北京"}, null);
            schoolAdapter.setLeftPadding(resources.getDimensionPixelOffset(R.dimen.dimen_24));
            schoolWheel.setViewAdapter(schoolAdapter);
        }

        // Listeners are attached to all three wheels; each wheel is then reset to its first item.
        provinceWheel.addScrollingListener(new WheelScrollingOListener(this));
        provinceWheel.addChangingListener(new WheelValueChangeListener(this));

        cityWheel.addScrollingListener(new WheelScrollingPListener(this));
        cityWheel.addChangingListener(new WheelSelectionListener(this));

        schoolWheel.addScrollingListener(new WheelScrollingQListener(this));
        schoolWheel.addChangingListener(new WheelPositionListener(this));

        provinceWheel.setCurrentItem(0);
        cityWheel.setCurrentItem(0);
        schoolWheel.setCurrentItem(0);
    }

    /**
     * 显示学校Dialog
     */
    public void showSchoolDialog() {
        // The sheet opens only once schoolList holds at least one school; until then a toast asks
        // the user to wait.
        if (schoolList == null || schoolList.size() == 0) {
            ToastUtils.showToast("学校还未加载完成，请稍等！");
            return;
        }
        if (popupWindow != null) {
            popupWindow.setContentView(schoolDialogView);
            popupWindow.showAtLocation(ViewUtils2.getContentView(this),
                    Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 初始化学院Dialog
     */
    public void initInstituteDialog() {
        // Same three-wheel layout as the school sheet, but only the center wheel is used, starting
        // with the placeholder "建筑".
        instituteDialogView = getLayoutInflater().inflate(R.layout.dialog_triple_wheel, null);
        TextView dialogDoneTv = (TextView) instituteDialogView.findViewById(R.id.dialog_blank_btn);
        dialogDoneTv.setOnClickListener(new DismissPopupHideClickListener(this));
        TextView doneTv = (TextView) instituteDialogView.findViewById(R.id.actionbar_left);
        doneTv.setText("取消");
        doneTv.setOnClickListener(new DismissPopupOkClickListener(this));
        TextView titleTv = (TextView) instituteDialogView.findViewById(R.id.actionbar_middle);
        titleTv.setText("所属学院");
        TextView cityTv = (TextView) instituteDialogView.findViewById(R.id.actionbar_right);
        cityTv.setText("确定");
        cityTv.setOnClickListener(new SchoolConfirmClickListener(this));

        AbstractWheel provinceWheel = (AbstractWheel) instituteDialogView.findViewById(R.id.wheel_left);
        provinceWheel.setVisibility(View.GONE);

        AbstractWheel cityWheel = (AbstractWheel) instituteDialogView.findViewById(R.id.wheel_center);
        cityWheel.setVisibleItems(5);
        instituteAdapter = new DoubleTextWheelAdapter<>(context,
                new String[]{"建筑"}, null);
        instituteAdapter.setCentered(true);
        cityWheel.setViewAdapter(instituteAdapter);

        AbstractWheel schoolWheel = (AbstractWheel) instituteDialogView.findViewById(R.id.wheel_right);
        schoolWheel.setVisibility(View.GONE);

        cityWheel.addScrollingListener(new WheelScrollingPopupListener(this));
        cityWheel.addChangingListener(new SchoolWheelListener(this));

        cityWheel.setCurrentItem(0);
    }

    /**
     * 显示学院Dialog
     */
    public void showInstituteDialog() {
        if (popupWindow != null) {
            popupWindow.setContentView(instituteDialogView);
            popupWindow.showAtLocation(ViewUtils2.getContentView(this), Gravity.BOTTOM, 0, 0);
        }
    }

    public void updateInstituteWheel() {
        // Reads the names from instituteList; if that yields an empty array, the wheel, row 2 and
        // the current entry are left unchanged.
        instituteNames = InstituteParser.getInstituteNames(instituteList);
        if (instituteAdapter != null && instituteNames.length > 0) {
            instituteAdapter.setItems(instituteNames);
            final AbstractWheel instituteWheel = (AbstractWheel) instituteDialogView.findViewById(R.id.wheel_center);
            instituteWheel.setCurrentItem(0);
            // The first institute is taken as the default at once, so row 2 and the current entry
            // get a value even if the user never scrolls. Name and id are both read at index 0 of
            // two arrays built from the same list.
            instituteName = instituteNames[0];
            instituteId = InstituteParser.getInstituteIds(instituteList)[0];


            formItems.get(2).setSubtitle(instituteName);
            // The institute name is stored in clazz and its id in major; submitEducation sends
            // these as "institute" and "instituteId".
            educationList.get(0).setClazz(instituteName);
            educationList.get(0).setMajor(instituteId);
            formAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化课入学年份Dialog
     */
    public void initEnrollYearDialog() {
        enrollDialogView = getLayoutInflater().inflate(R.layout.dialog_triple_wheel, null);
        TextView dialogDoneTv = (TextView) enrollDialogView.findViewById(R.id.dialog_blank_btn);
        dialogDoneTv.setOnClickListener(new DismissClickListener(this));
        TextView doneTv = (TextView) enrollDialogView.findViewById(R.id.actionbar_left);
        doneTv.setText("取消");
        doneTv.setOnClickListener(new DismissPopupCloseClickListener(this));
        TextView titleTv = (TextView) enrollDialogView.findViewById(R.id.actionbar_middle);
        titleTv.setText("入学时间");
        TextView cityTv = (TextView) enrollDialogView.findViewById(R.id.actionbar_right);
        cityTv.setText("确定");
        cityTv.setOnClickListener(new ApplySelectionClickListener(this));

        AbstractWheel provinceWheel = (AbstractWheel) enrollDialogView.findViewById(R.id.wheel_left);
        provinceWheel.setVisibility(View.GONE);

        AbstractWheel cityWheel = (AbstractWheel) enrollDialogView.findViewById(R.id.wheel_center);
        cityWheel.setVisibleItems(5);
        // Years run from 1980 to the later of the current year and 2015, with a "年" suffix and
        // four-digit format.
        final NumberRangeWheelAdapter yearAdapter = new NumberRangeWheelAdapter(this, 1980,
                DateTimeUtils.getCurrentYear() >= 2015 ? DateTimeUtils.getCurrentYear() : 2015,
                "年", "%04d");
        yearAdapter.setCentered(true);
        cityWheel.setViewAdapter(yearAdapter);

        AbstractWheel schoolWheel = (AbstractWheel) enrollDialogView.findViewById(R.id.wheel_right);
        schoolWheel.setVisibility(View.GONE);

        cityWheel.addScrollingListener(new WheelScrollListener(this));

        cityWheel.addChangingListener(new WheelChangeListener(this, yearAdapter));

        // Index is the upper bound minus 1980, which selects the last year, e.g. an upper bound of
        // 2015 gives index 35, the item for 2015.
        cityWheel.setCurrentItem((DateTimeUtils.getCurrentYear() >= 2015 ? DateTimeUtils.getCurrentYear() : 2015) - 1980);
    }

    /**
     * 显示入学年份Dialog
     */
    public void showEnrollYearDialog() {
        if (popupWindow != null) {
            popupWindow.setContentView(enrollDialogView);
            popupWindow.showAtLocation(ViewUtils2.getContentView(this), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 初始化毕业Dialog
     */
    public void initGraduationYearDialog() {
        graduationDialogView = getLayoutInflater().inflate(R.layout.dialog_triple_wheel, null);
        TextView dialogDoneTv = (TextView) graduationDialogView.findViewById(R.id.dialog_blank_btn);
        dialogDoneTv.setOnClickListener(new CloseClickListener(this));
        TextView doneTv = (TextView) graduationDialogView.findViewById(R.id.actionbar_left);
        doneTv.setText("取消");
        doneTv.setOnClickListener(new CancelClickListener(this));
        TextView titleTv = (TextView) graduationDialogView.findViewById(R.id.actionbar_middle);
        titleTv.setText("毕业时间");
        TextView cityTv = (TextView) graduationDialogView.findViewById(R.id.actionbar_right);
        cityTv.setText("确定");
        cityTv.setOnClickListener(new ApplyAlternateSelectionClickListener(this));

        AbstractWheel provinceWheel = (AbstractWheel) graduationDialogView.findViewById(R.id.wheel_left);
        provinceWheel.setVisibility(View.GONE);

        AbstractWheel cityWheel = (AbstractWheel) graduationDialogView.findViewById(R.id.wheel_center);
        cityWheel.setVisibleItems(5);
        // The upper bound is at least 2025, so the range 1980..2025 always has at least 46 items
        // and index 45 used below always exists, whatever the current year.
        NumberRangeWheelAdapter yearAdapter2 = new NumberRangeWheelAdapter(this, 1980,
                DateTimeUtils.getCurrentYear() >= 2025 ? DateTimeUtils.getCurrentYear() : 2025,
                "年", "%04d");
        yearAdapter2.setCentered(true);
        cityWheel.setViewAdapter(yearAdapter2);

        AbstractWheel schoolWheel = (AbstractWheel) graduationDialogView.findViewById(R.id.wheel_right);
        schoolWheel.setVisibility(View.GONE);

        cityWheel.addScrollingListener(new ScrollPopupToggle(this));
        cityWheel.addChangingListener(new WheelValueListener(this, yearAdapter2));

        // 默认选中 2025 年（1980 + 45）
        cityWheel.setCurrentItem(45);
    }

    /**
     * 显示毕业时间Dialog
     */
    public void showGraduationYearDialog() {
        if (popupWindow != null) {
            popupWindow.setContentView(graduationDialogView);
            popupWindow.showAtLocation(ViewUtils2.getContentView(this), Gravity.BOTTOM, 0, 0);
        }
    }

    private void submitEducation() {
        // Nothing is sent and no message is shown when the network is down; a missing cached user
        // stops with a login toast instead.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (UserCache.getInstance().getValue() == null) {
                ToastUtils.showToast("请先登录");
                return;
            }

            Map<String, String> params = new HashMap<>();
            JSONObject requestObject = new JSONObject();
            JSONArray educationInfoArray = new JSONArray();
            // Every entry in educationList is sent, including ones from earlier blocks, mapping
            // clazz to "institute" and major to "instituteId".
            for (SchoolInfo educationInfo : educationList) {
                JSONObject eduObject = new JSONObject();
                try {
                    eduObject.put("school", educationInfo.getSchool());
                    eduObject.put("schoolId", educationInfo.getSchoolId());
                    eduObject.put("institute", educationInfo.getClazz());
                    eduObject.put("instituteId", educationInfo.getMajor());
                    eduObject.put("schoolYear", educationInfo.getSchoolYear());
                    eduObject.put("degrees", educationInfo.getUserDegrees());
                    eduObject.put("graduationYear", educationInfo.getGraduatedTime());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                educationInfoArray.put(eduObject);
            }


            try {
                requestObject.put("token", UserCache.getInstance().getValue().getToken());
                requestObject.put("educationList", educationInfoArray);
                // Alumni are sent with the identity value "TEACHER" and students with "STUDENT".
                requestObject.put("myIdentity", isStudent ? "STUDENT" : "TEACHER");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The whole JSON object travels as one form field named "params", the same wrapping
            // every request in this class uses.
            params.put("params", requestObject.toString());

            // A progress dialog opens before the post; RecommendNavCallback receives the response.
            DialogHelper.showProgress(activity, getString(R.string.doing));
            ApiClient.getInstance().post(baseUrl + "addUserEducationInfoAndUpdateMyIdentity", params, new RecommendNavCallback(this));

        }
    }

    private void loadProvinces() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            Map<String, String> params = new HashMap<>();
            JSONObject requestObject = new JSONObject();
            // Provinces need no filter, so the field carries an empty JSON object.
            params.put("params", requestObject.toString());
            ApiClient.getInstance().post(baseUrl + "getProvinceList", params, new ProvinceLoadCallback(this));
        }
    }

    final void loadCities() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            Map<String, String> params = new HashMap<>();
            JSONObject requestObject = new JSONObject();
            try {
                // Sends the id of the province at provinceIndex as "pid"; provinceList must
                // already be loaded.
                requestObject.put("pid", provinceList.get(provinceIndex).getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("params", requestObject.toString());
            ApiClient.getInstance().post(baseUrl + "getCityList", params, new CityLoadCallback(this));
        }
    }

    final void loadSchools() {
        // Unlike the other loaders, this one has no network check.
        Map<String, String> params = new HashMap<>();
        JSONObject requestObject = new JSONObject();
        // Students send an empty object to getSupSchoolList; alumni send the id of the city at
        // cityIndex to getSupSchoolListByAddress.
        if (!isStudent) {
            try {
                requestObject.put("cityId", cityList.get(cityIndex).getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        params.put("params", requestObject.toString());
        ApiClient.getInstance().post(baseUrl + (isStudent ? "getSupSchoolList" : "getSupSchoolListByAddress"), params, new SchoolLoadCallback(this));
    }

    final void loadInstitutes() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            Map<String, String> params = new HashMap<>();
            JSONObject requestObject = new JSONObject();
            try {
                // Sends schoolId as the only filter and shows a progress dialog while
                // InstituteLoadCallback waits for the list.
                requestObject.put("schoolId", schoolId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("params", requestObject.toString());
            DialogHelper.showProgress(activity, getString(R.string.doing));
            ApiClient.getInstance().post(baseUrl + "getSupInstituteList", params, new InstituteLoadCallback(this));
        }
    }

}
