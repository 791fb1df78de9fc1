/*
 * Click handler that cancels the dialog in a DreamCreateSummaryActivity's dialog field, which is
 * read when the click arrives, not at construction.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;

class DreamCreateSummaryCancelListener implements View.OnClickListener {

    final DreamCreateSummaryActivity activity;

    DreamCreateSummaryCancelListener(DreamCreateSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.cancel();
    }
}
