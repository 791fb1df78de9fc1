/*
 * Handles the province list reply, the first step of the region chain. It loads "provinceList"
 * into provinces and their wheel labels, moves the left wheel to the top and then requests cities
 * for that province.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import antistatic.spinnerwheel.AbstractWheel;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.core.model.school.RegionInfo;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ProvinceLoadCallback extends ResponseCallback {
    final EducationEditActivity activity;

    ProvinceLoadCallback(EducationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        try {
            activity.provinces = RegionInfo.parseList(((JSONObject) response).getJSONArray("provinceList"));
            activity.provinceNames = RegionInfo.toWheelOptions(activity.provinces);
            activity.provinceAdapter.setItems(activity.provinceNames);
            ((AbstractWheel) activity.schoolDialogView.findViewById(R.id.wheel_left)).setCurrentItem(0);
            // provinceIndex is reset to 0 to match the wheel before loadCities() runs.
            activity.provinceIndex = 0;
            activity.loadCities();
        } catch (JSONException e) {
            // Without "provinceList", nothing is assigned and no city request is made.
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish(boolean success) {
    }
}
