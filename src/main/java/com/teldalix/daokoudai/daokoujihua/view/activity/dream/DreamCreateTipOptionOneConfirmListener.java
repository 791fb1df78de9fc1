/*
 * Confirm button for the amount picker. It copies the chosen amount into the subtitle of the
 * second list row, refreshes the list, closes the popup and updates the summary.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;


class DreamCreateTipOptionOneConfirmListener implements View.OnClickListener {

    final DreamCreateTipActivity activity;

    DreamCreateTipOptionOneConfirmListener(DreamCreateTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.items.get(1).setSubtitle(activity.amount);
        // The row object was changed in place, so the adapter must be told to redraw.
        activity.adapter.notifyDataSetChanged();
        activity.popupWindow.dismiss();
        activity.updateSummary();
    }
}
