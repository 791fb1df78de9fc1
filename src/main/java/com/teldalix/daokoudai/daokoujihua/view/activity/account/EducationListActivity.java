/*
 * Shows a list of degree levels the user can open to edit, and marks the levels already on record.
 * On creation it posts the stored token to getUserBaseInfo behind a progress dialog, and
 * EducationListLoadCallback handles the reply. refresh builds the rows according to whether the
 * cached user is a teacher, colors the rows whose label matches an entry in educations, and binds
 * them to the list view. educations survives recreation through saveState and restoreState under
 * the key "edu". A successful result for request code 20 repeats the server request and reports
 * RESULT_OK to the caller.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.model.Education;
import com.teldalix.daokoudai.daokoujihua.model.UserProfile;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.common.user.ActionItem;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.view.adapter.common.SettingBarAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EducationListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private SettingBarAdapter adapter;

    /**
     * Rebuilt from scratch on each refresh; its order sets the positions used by the marking loop
     * and by onItemClick.
     */
    private List<ActionItem> menuItems;

    /**
     * Degrees already on record, matched by getDegreeLabel; while it is null or empty, refresh
     * marks no row.
     */
    ArrayList<Education> educations;
    UserProfile userInfo;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_education_list);
    }

    @Override
    protected void initData() {
        super.initData();
        requestUserInfo();
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);

        if (educations != null) {
            // Nothing is written while educations is null, so restoreState then finds no "edu"
            // entry and skips the redraw.
            outState.putSerializable("edu", educations);
        }
    }

    @Override
    protected void restoreState(Bundle savedState) {
        super.restoreState(savedState);

        if (savedState.getSerializable("edu") != null) {
            educations = (ArrayList<Education>) savedState.getSerializable("edu");
            // Redraws at once from the saved degrees, without waiting for a server reply.
            refresh();
        }
    }

    @Override
    public void refresh() {
        super.refresh();

        menuItems = new ArrayList<>();
        // Teachers get five rows (EMBA, 博士, 硕士, 本科, 专科) and everyone else gets six (博士, 硕士, 本科,
        // 高中, 初中, 小学); the flag is read from UserCache each time, so a cached user must be
        // present.
        if (UserCache.getInstance().getValue().isTeacher()) {
            menuItems.add(new ActionItem("EMBA", "", 0, R.drawable.ic_arrow_right, false, new OpenEmbaEditRunnable(this)));
        }
        menuItems.add(new ActionItem("博士", "", 0, R.drawable.ic_arrow_right, false, new OpenDoctorEditRunnable(this)));
        menuItems.add(new ActionItem("硕士", "", 0, R.drawable.ic_arrow_right, false, new OpenMasterEditRunnable(this)));
        menuItems.add(new ActionItem("本科", "", 0, R.drawable.ic_arrow_right, false, new OpenBachelorEditRunnable(this)));
        if (UserCache.getInstance().getValue().isTeacher()) {
            menuItems.add(new ActionItem("专科", "", 0, R.drawable.ic_arrow_right, false, new OpenJuniorCollegeEditRunnable(this)));
        }else {
            menuItems.add(new ActionItem("高中", "", 0, R.drawable.ic_arrow_right, false, new OpenHighSchoolEditRunnable(this)));
            menuItems.add(new ActionItem("初中", "", 0, R.drawable.ic_arrow_right, false, new OpenMiddleSchoolEditRunnable(this)));
            menuItems.add(new ActionItem("小学", "", 0, R.drawable.ic_arrow_right, true, new OpenPrimarySchoolEditRunnable(this)));
        }
        // Item positions follow the order in which the list above was built
        if (educations != null && educations.size() > 0) {
            // Each entry colors the row at its label's index in the list built above: a teacher
            // holding 硕士 and 本科 changes rows 2 and 3, while a non-teacher holding 硕士 changes row
            // 1. Labels with no row for this user type, such as 专科 for a non-teacher, are skipped,
            // and a repeated label just sets the same row again.
            for (Education education : educations) {
                if (UserCache.getInstance().getValue().isTeacher()) {
                    if (education.getDegreeLabel().equals("EMBA")) {
                        menuItems.get(0).setIconId(activity.getResources().getColor(R.color.green_0));
                    } else if (education.getDegreeLabel().equals("博士")) {
                        menuItems.get(1).setIconId(activity.getResources().getColor(R.color.green_0));
                    } else if (education.getDegreeLabel().equals("硕士")) {
                        menuItems.get(2).setIconId(activity.getResources().getColor(R.color.green_0));
                    } else if (education.getDegreeLabel().equals("本科")) {
                        menuItems.get(3).setIconId(activity.getResources().getColor(R.color.green_0));
                    } else if (education.getDegreeLabel().equals("专科")) {
                        menuItems.get(4).setIconId(activity.getResources().getColor(R.color.green_0));
                    }
                }else {
                    if (education.getDegreeLabel().equals("博士")) {
                        menuItems.get(0).setIconId(activity.getResources().getColor(R.color.green_0));
                    } else if (education.getDegreeLabel().equals("硕士")) {
                        menuItems.get(1).setIconId(activity.getResources().getColor(R.color.green_0));
                    } else if (education.getDegreeLabel().equals("本科")) {
                        menuItems.get(2).setIconId(activity.getResources().getColor(R.color.green_0));
                    } else if (education.getDegreeLabel().equals("高中")) {
                        menuItems.get(3).setIconId(activity.getResources().getColor(R.color.green_0));
                    } else if (education.getDegreeLabel().equals("初中")) {
                        menuItems.get(4).setIconId(activity.getResources().getColor(R.color.green_0));
                    } else if (education.getDegreeLabel().equals("小学")) {
                        menuItems.get(5).setIconId(activity.getResources().getColor(R.color.green_0));
                    }
                }
            }
        }

        // A new adapter is made on every refresh and setupListView attaches it in place of the
        // previous one.
        adapter = new SettingBarAdapter(menuItems);
        setupListView();
    }

    private void setupListView() {
        ListView listView = ViewUtils.findViewCached(getContentView(), R.id.listview);
        listView.setAdapter(adapter);
        // The listener is this activity, so taps reach onItemClick.
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 20:
                // Only request code 20 with RESULT_OK is acted on: user info is reloaded and
                // RESULT_OK is set so the opening screen also sees a change; other codes are
                // ignored.
                if (resultCode == RESULT_OK) {
                    requestUserInfo();
                    setResult(RESULT_OK);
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
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes the adapter from the latest refresh, so it maps to the row
        // built there; ActionItem.launch gets that item and this activity.
        ActionItem.launch(this, adapter.getItem(position));
    }

    private void requestUserInfo() {
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            // The AppPrefs token is sent as a JSON string under the single form field "params"; if
            // building the JSON throws, the trace is printed and the request still goes out
            // without that field.
            jsonObject.put("token", AppPrefs.getUserToken());
            params.put("params", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DialogHelper.showProgress(this, getString(R.string.doing));
        // The reply goes to EducationListLoadCallback, which is handed this activity.
        ApiClient.getInstance().post(baseUrl + "getUserBaseInfo", params, new EducationListLoadCallback(this));
    }
}
