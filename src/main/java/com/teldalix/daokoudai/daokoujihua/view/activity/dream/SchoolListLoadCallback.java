/*
 * Loads the school list for DreamCreateEducationActivity. It parses schoolList into educationList
 * and turns that into wheel labels in degreeNames. It then fills the school wheel, moves it to its
 * first entry, and closes the progress dialog when the request ends.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import antistatic.spinnerwheel.AbstractWheel;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.core.model.school.SchoolOption;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SchoolListLoadCallback extends ResponseCallback {
    final DreamCreateEducationActivity activity;

    SchoolListLoadCallback(DreamCreateEducationActivity dreamCreateEducationActivity) {
        this.activity = dreamCreateEducationActivity;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            this.activity.educationList = SchoolOption.parseList(((JSONObject) result).getJSONArray("schoolList"));
            this.activity.degreeNames = SchoolOption.toWheelOptions(this.activity.educationList);
            this.activity.schoolAdapter.setItems(this.activity.degreeNames);
            ((AbstractWheel) this.activity.schoolDialogView.findViewById(R.id.wheel_center)).setCurrentItem(0);
            // selectedStatus is reset to 0 together with setCurrentItem(0), so the stored index
            // matches the wheel's position. A JSONException skips every step from the failing call
            // onward and leaves the earlier assignments in place.
            this.activity.selectedStatus = 0;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
    }
}
