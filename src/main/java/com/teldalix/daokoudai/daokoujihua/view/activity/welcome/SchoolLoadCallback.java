/*
 * Stores the school list for the current city and shows it in the picker. The wheel used depends
 * on whether the user is a student, and the school selection is then reset to the first entry.
 */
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
            // Students see schools in the center wheel through cityAdapter, which replaces the
            // cities that centerWheelNames held. Other users see them in the right wheel through
            // schoolAdapter, and the center wheel is left alone.
            if (this.activity.isStudent) {
                this.activity.centerWheelNames = SchoolOption.toWheelOptions(this.activity.schoolList);
                this.activity.cityAdapter.setItems(this.activity.centerWheelNames);
                ((AbstractWheel) this.activity.schoolDialogView.findViewById(R.id.wheel_center)).setCurrentItem(0);
            } else {
                this.activity.schoolNames = SchoolOption.toWheelOptions(this.activity.schoolList);
                this.activity.schoolAdapter.setItems(this.activity.schoolNames);
                ((AbstractWheel) this.activity.schoolDialogView.findViewById(R.id.wheel_right)).setCurrentItem(0);
            }
            // schoolIndex is reset in both branches. If schoolList is missing, the list, the
            // wheels and the index all keep their old values.
            this.activity.schoolIndex = 0;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
