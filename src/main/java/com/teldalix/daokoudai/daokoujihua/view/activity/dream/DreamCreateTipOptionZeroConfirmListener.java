/*
 * Confirm button for the purpose picker. It copies the chosen purpose into the subtitle of the
 * first list row, refreshes the list, closes the popup and updates the summary.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;


class DreamCreateTipOptionZeroConfirmListener implements View.OnClickListener {

    final DreamCreateTipActivity activity;

    DreamCreateTipOptionZeroConfirmListener(DreamCreateTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.items.get(0).setSubtitle(activity.purpose);
        // The row object was changed in place, so the adapter must be told to redraw.
        activity.adapter.notifyDataSetChanged();
        activity.popupWindow.dismiss();
        activity.updateSummary();
    }
}
