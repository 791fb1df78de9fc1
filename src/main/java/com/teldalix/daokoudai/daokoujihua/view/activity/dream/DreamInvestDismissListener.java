/*
 * Dialog button handler for the invest screen that only dismisses the clicked dialog and leaves
 * the activity's state unchanged.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.DialogInterface;

class DreamInvestDismissListener implements DialogInterface.OnClickListener {

    final DreamInvestActivity activity;

    DreamInvestDismissListener(DreamInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
