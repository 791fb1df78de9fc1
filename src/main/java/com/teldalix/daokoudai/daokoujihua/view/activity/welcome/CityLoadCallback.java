/*
 * Handles the city-list response for the school picker. It parses the cities, shows them in the
 * center wheel and moves that wheel to its first item, then asks the activity to load schools for
 * the new selection.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import antistatic.spinnerwheel.AbstractWheel;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.core.model.school.RegionInfo;

import org.json.JSONException;
import org.json.JSONObject;

class CityLoadCallback extends ResponseCallback {
    final BackgroundActivity activity;

    CityLoadCallback(BackgroundActivity backgroundActivity) {
        this.activity = backgroundActivity;
    }

    @Override
    public void onFinish(boolean z) {
    }

    @Override
    public void onSuccess(Object obj) {
        try {
            JSONObject jSONObject = (JSONObject) obj;
            this.activity.cityList = RegionInfo.parseList(jSONObject.getJSONArray("cityList"));
            this.activity.centerWheelNames = RegionInfo.toWheelOptions(this.activity.cityList);
            this.activity.cityAdapter.setItems(this.activity.centerWheelNames);
            ((AbstractWheel) this.activity.schoolDialogView.findViewById(R.id.wheel_center)).setCurrentItem(0);
            // cityIndex is set to 0 to match the wheel that was just moved to item 0, and this
            // happens before loadSchools runs. If cityList is missing, the JSONException is only
            // printed and neither the wheel nor loadSchools is touched.
            this.activity.cityIndex = 0;
            this.activity.loadSchools();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
