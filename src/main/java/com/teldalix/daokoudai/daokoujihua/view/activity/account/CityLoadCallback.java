/*
 * Handles the city list reply in the region picker. It replaces the activity's cities and their
 * wheel labels, moves the center wheel back to its first entry and asks for that city's schools.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import antistatic.spinnerwheel.AbstractWheel;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.core.model.school.RegionInfo;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CityLoadCallback extends ResponseCallback {
    final EducationEditActivity activity;

    CityLoadCallback(EducationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        try {
            activity.cities = RegionInfo.parseList(((JSONObject) response).getJSONArray("cityList"));
            activity.cityNames = RegionInfo.toWheelOptions(activity.cities);
            activity.cityAdapter.setItems(activity.cityNames);
            ((AbstractWheel) activity.schoolDialogView.findViewById(R.id.wheel_center)).setCurrentItem(0);
            // Set to 0 to match the wheel position just set, before the school request goes out.
            activity.cityIndex = 0;
            activity.loadSchools();
        } catch (JSONException e) {
            // A reply without a "cityList" array lands here before any field changes, so no school
            // request follows.
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish(boolean success) {
    }
}
