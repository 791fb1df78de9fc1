/*
 * Reacts to the city wheel of the education picker by storing the new position as cityIndex and
 * then calling loadSchools on the activity.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

class EducationSecondWheelChangeListener implements OnWheelChangedListener {
    final EducationEditActivity activity;

    EducationSecondWheelChangeListener(EducationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // A new city reloads its schools.
        if (activity.cities != null && newValue < activity.cities.size()) {
            // A null city list or an out-of-range position leaves cityIndex unchanged and loads
            // nothing.
            activity.cityIndex = newValue;
            activity.loadSchools();
        }
    }
}
