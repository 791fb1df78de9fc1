/*
 * Confirm button for the term picker. It copies the chosen term into the subtitle of the third
 * list row, refreshes the list, closes the popup and updates the summary.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;


class DreamCreateTipOptionTwoConfirmListener implements View.OnClickListener {

    final DreamCreateTipActivity activity;

    DreamCreateTipOptionTwoConfirmListener(DreamCreateTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.items.get(2).setSubtitle(activity.term);
        // The row object was changed in place, so the adapter must be told to redraw.
        activity.adapter.notifyDataSetChanged();
        activity.popupWindow.dismiss();
        activity.updateSummary();

    }
}
