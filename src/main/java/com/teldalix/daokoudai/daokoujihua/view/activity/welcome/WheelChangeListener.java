package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

import com.teldalix.daokoudai.daokoujihua.view.adapter.common.NumberRangeWheelAdapter;

/**
 * Stores the text of the newly selected wheel item in enrollYear. Nothing reaches the form until
 * ApplySelectionClickListener runs.
 */
final class WheelChangeListener implements OnWheelChangedListener {

    final BackgroundActivity activity;
    final NumberRangeWheelAdapter adapter;

    WheelChangeListener(BackgroundActivity activity, NumberRangeWheelAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        activity.enrollYear = (String) adapter.getItemText(newValue);
    }
}
