/*
 * Starts the region chain for the school picker. It parses the provinces into the left wheel,
 * moves that wheel to the first province and then calls loadCities.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import antistatic.spinnerwheel.AbstractWheel;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.core.model.school.RegionInfo;

import org.json.JSONException;
import org.json.JSONObject;

class ProvinceLoadCallback extends ResponseCallback {
    final BackgroundActivity activity;

    ProvinceLoadCallback(BackgroundActivity backgroundActivity) {
        this.activity = backgroundActivity;
    }

    @Override
    public void onFinish(boolean z) {
    }

    @Override
    public void onSuccess(Object obj) {
        try {
            JSONObject jSONObject = (JSONObject) obj;
            this.activity.provinceList = RegionInfo.parseList(jSONObject.getJSONArray("provinceList"));
            this.activity.provinceNames = RegionInfo.toWheelOptions(this.activity.provinceList);
            this.activity.provinceAdapter.setItems(this.activity.provinceNames);
            ((AbstractWheel) this.activity.schoolDialogView.findViewById(R.id.wheel_left)).setCurrentItem(0);
            // provinceIndex is kept separately from the wheel's position, so it is reset to 0 here
            // to match. If provinceList is missing, nothing after the parse runs and loadCities is
            // not called.
            this.activity.provinceIndex = 0;
            this.activity.loadCities();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
