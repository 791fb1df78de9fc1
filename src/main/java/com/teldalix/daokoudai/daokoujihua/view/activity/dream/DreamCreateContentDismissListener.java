/*
 * Click handler that closes the popup window held by a DreamCreateContentActivity, reading the
 * activity's popupWindow field at the moment of the click.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;

class DreamCreateContentDismissListener implements android.view.View.OnClickListener {

    final DreamCreateContentActivity activity;

    DreamCreateContentDismissListener(DreamCreateContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
