package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import antistatic.spinnerwheel.AbstractWheel;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.core.model.school.SchoolOption;

import org.json.JSONException;
import org.json.JSONObject;

class SchoolLoadCallback extends ResponseCallback {
    final BackgroundActivity activity;

    SchoolLoadCallback(BackgroundActivity backgroundActivity) {
        this.activity = backgroundActivity;
    }

    @Override
    public void onFinish(boolean z) {
    }

    @Override
    public void onSuccess(Object obj) {
        try {
            JSONObject jSONObject = (JSONObject) obj;
            this.activity.schoolList = SchoolOption.parseList(jSONObject.getJSONArray("schoolList"));
            if (this.activity.isStudent) {
                this.activity.degreeOptions = SchoolOption.toWheelOptions(this.activity.schoolList);
                this.activity.cityAdapter.setItems(this.activity.degreeOptions);
                ((AbstractWheel) this.activity.schoolDialogView.findViewById(R.id.wheel_center)).setCurrentItem(0);
            } else {
                this.activity.extraOptions = SchoolOption.toWheelOptions(this.activity.schoolList);
                this.activity.districtAdapter.setItems(this.activity.extraOptions);
                ((AbstractWheel) this.activity.schoolDialogView.findViewById(R.id.wheel_right)).setCurrentItem(0);
            }
            this.activity.instituteIndex = 0;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
