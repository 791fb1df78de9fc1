/*
 * Click handler that ends the WindowActivity with result code -25 and no data intent, so the
 * caller receives only that code.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.view.View;

class WindowCloseListener implements View.OnClickListener {
    final WindowActivity activity;

    WindowCloseListener(WindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(-25);
        activity.finish();
    }
}
