/*
 * Fills DreamCreateEducationActivity's form from a saved education record. It parses the
 * dreamEducation object and makes it the activity's helper. It then copies each non-empty field
 * into its list row and the location text, records the school and institute ids, and calls
 * loadSupInstitutes(true). Whether or not parsing worked, the form is then locked when the
 * activity's state shows the info was already submitted.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.model2.SchoolInfo;
import com.teldalix.daokoudai.daokoujihua.model.Education;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class DreamEducationInfoLoadCallback extends ResponseCallback {
    final DreamCreateEducationActivity activity;

    DreamEducationInfoLoadCallback(DreamCreateEducationActivity dreamCreateEducationActivity) {
        this.activity = dreamCreateEducationActivity;
    }

    @Override
    public void onSuccess(Object result) {
        SchoolInfo saved = null;
        try {
            // Without a complete saved record, helper keeps its value and every row update below
            // is skipped.
            saved = SchoolInfo.parseWithDormitory(((JSONObject) result).getJSONObject("dreamEducation"));
        } catch (JSONException e) {
            // The exception is only logged, and execution still reaches the state check at the
            // end.
            e.printStackTrace();
        }
        if (saved != null) {
            this.activity.helper = saved;
            // Rows are fixed by position: 0 degree, 1 school, 2 institute, 3 student id, 4 school
            // year, 5 graduation time, 6 dormitory, so items must hold at least seven entries. An
            // empty field leaves that row's current subtitle in place rather than blanking it.
            if (!TextUtils.isEmpty(this.activity.helper.getUserDegrees())) {
                // The saved degree is a type code and is turned back into its display label here.
                // UndergraduateClickListener does the reverse with degreeTypeFromLabel.
                this.activity.items.get(0).setSubtitle(Education.degreeLabelFromType(this.activity.helper.getUserDegrees()));
            }
            if (!TextUtils.isEmpty(this.activity.helper.getSchool())) {
                this.activity.items.get(1).setSubtitle(this.activity.helper.getSchool());
            }
            if (!TextUtils.isEmpty(this.activity.helper.getInstitute())) {
                this.activity.items.get(2).setSubtitle(this.activity.helper.getInstitute());
            }
            if (!TextUtils.isEmpty(this.activity.helper.getStudentId())) {
                this.activity.items.get(3).setSubtitle(this.activity.helper.getStudentId());
            }
            if (!TextUtils.isEmpty(this.activity.helper.getSchoolYear())) {
                this.activity.items.get(4).setSubtitle(this.activity.helper.getSchoolYear());
            }
            if (!TextUtils.isEmpty(this.activity.helper.getGraduatedTime())) {
                this.activity.items.get(5).setSubtitle(this.activity.helper.getGraduatedTime());
            }
            if (!TextUtils.isEmpty(this.activity.helper.getDormitoryNumOrEmpty())) {
                this.activity.items.get(6).setSubtitle(this.activity.helper.getDormitoryNumOrEmpty());
            }
            // The list is refreshed once, after all seven rows are set, rather than once per row.
            this.activity.listAdapter.notifyDataSetChanged();
            TextView textView = (TextView) ViewUtils.findViewCached(this.activity.getContentView(), R.id.tv_location_result);
            if (!TextUtils.isEmpty(this.activity.helper.getLocation())) {
                textView.setText(this.activity.helper.getLocation());
            }
            // The ids and institute name are copied onto the activity before loadSupInstitutes
            // runs, which is the last step of this branch.
            this.activity.schoolId = this.activity.helper.getSchoolId();
            this.activity.instituteId = this.activity.helper.getInstituteId();
            this.activity.instituteName = this.activity.helper.getInstitute();
            this.activity.loadSupInstitutes(true);
        }
        // Lock the form once the education info has been submitted
        if (this.activity.state.equals("INIT_STATUS") || this.activity.state.equals("AUDIT_STATUS") || this.activity.state.equals("PASS_STATUS")) {
            ((Button) ViewUtils.findViewCached(this.activity.getContentView(), R.id.bt_submit)).setEnabled(false);
            ((TextView) ViewUtils.findViewCached(this.activity.getContentView(), R.id.tv_cover)).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
    }
}
