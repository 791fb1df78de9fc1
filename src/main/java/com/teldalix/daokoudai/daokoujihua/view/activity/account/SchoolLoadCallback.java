/*
 * Parses the "schoolList" reply into schools and turns them into wheel labels. It resets the right
 * wheel to its first entry and sets schoolIndex to match, so the index and the visible row start
 * out equal for each new list.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import antistatic.spinnerwheel.AbstractWheel;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.core.model.school.SchoolOption;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Last step of the chain: the school names go into schoolAdapter on the right wheel, and nothing
 * further is loaded.
 */
class SchoolLoadCallback extends ResponseCallback {
    final EducationEditActivity activity;

    SchoolLoadCallback(EducationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        try {
            activity.schools = SchoolOption.parseList(((JSONObject) response).getJSONArray("schoolList"));
            activity.schoolNames = SchoolOption.toWheelOptions(activity.schools);
            activity.schoolAdapter.setItems(activity.schoolNames);
            ((AbstractWheel) activity.schoolDialogView.findViewById(R.id.wheel_right)).setCurrentItem(0);
            // Must stay equal to the wheel position just set, or the stored index and the visible
            // school would disagree.
            activity.schoolIndex = 0;
        } catch (JSONException e) {
            // A reply without "schoolList" leaves schools, schoolNames and the wheel untouched.
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish(boolean success) {
    }
}
