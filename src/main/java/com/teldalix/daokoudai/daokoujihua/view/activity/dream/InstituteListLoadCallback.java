/*
 * Handles the institute list reply for DreamCreateEducationActivity. It always stores the parsed
 * instituteList. With schoolSelected false it hands off to updateInstituteWheel; otherwise it
 * rebuilds instituteNames and loads them into the institute wheel, reset to its first entry. The
 * progress dialog closes when the request finishes.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import antistatic.spinnerwheel.AbstractWheel;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.core.model.school.InstituteParser;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class InstituteListLoadCallback extends ResponseCallback {
    final DreamCreateEducationActivity activity;
    final boolean schoolSelected;

    InstituteListLoadCallback(DreamCreateEducationActivity dreamCreateEducationActivity, boolean schoolSelected) {
        this.activity = dreamCreateEducationActivity;
        this.schoolSelected = schoolSelected;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            this.activity.instituteList = InstituteParser.parseList(((JSONObject) result).getJSONArray("instituteList"));
            if (!this.schoolSelected) {
                this.activity.updateInstituteWheel();
                // This path returns before instituteNames is rebuilt, so the names array keeps
                // whatever it held before.
                return;
            }
            this.activity.instituteNames = InstituteParser.getInstituteNames(this.activity.instituteList);
            // If the adapter is missing or the name array is empty, the wheel is left untouched,
            // so an empty reply never wipes items already shown.
            if (this.activity.instituteAdapter != null && this.activity.instituteNames.length > 0) {
                this.activity.instituteAdapter.setItems(this.activity.instituteNames);
                ((AbstractWheel) this.activity.buildingDialogView.findViewById(R.id.wheel_center)).setCurrentItem(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
    }
}
