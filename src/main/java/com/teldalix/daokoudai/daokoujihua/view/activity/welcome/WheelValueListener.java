/*
 * Tracks the graduation year picked on a number wheel by copying the text of the newly selected
 * item into the activity.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

import com.teldalix.daokoudai.daokoujihua.view.adapter.common.NumberRangeWheelAdapter;

class WheelValueListener implements OnWheelChangedListener {
    final BackgroundActivity activity;
    final NumberRangeWheelAdapter adapter;

    WheelValueListener(BackgroundActivity backgroundActivity, NumberRangeWheelAdapter numberRangeWheelAdapter) {
        this.activity = backgroundActivity;
        this.adapter = numberRangeWheelAdapter;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int i, int i2) {
        // i is the old index and i2 is the new one, and the adapter's text for i2 becomes
        // graduationYear. For example, moving to index 3 stores the label of item 3.
        this.activity.graduationYear = (String) this.adapter.getItemText(i2);
    }
}
