/*
 * Reacts to the province wheel of the education picker by recording the new position in the
 * activity and then calling its loadCities.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

class EducationFirstWheelChangeListener implements OnWheelChangedListener {
    final EducationEditActivity activity;

    EducationFirstWheelChangeListener(EducationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // A new province reloads its cities, which in turn reload the schools.
        if (activity.provinces != null && newValue < activity.provinces.size()) {
            // This is skipped while provinces is null or the position lies past its end, so the
            // old index stays.
            activity.provinceIndex = newValue;
            activity.loadCities();
        }
    }
}
