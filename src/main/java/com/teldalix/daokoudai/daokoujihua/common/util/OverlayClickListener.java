/*
 * Click listener for the overlay image that showOverlayById adds. A click removes the image from
 * its FrameLayout parent first, so the callback's onComplete runs only after the overlay is gone.
 */
package com.teldalix.daokoudai.daokoujihua.common.util;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

final class OverlayClickListener implements View.OnClickListener {
    final FrameLayout overlayParent;
    final ImageView overlayView;
    final ViewUtils2.OverlayCallback callback;

    OverlayClickListener(FrameLayout overlayParent, ImageView overlayView, ViewUtils2.OverlayCallback callback) {
        this.overlayParent = overlayParent;
        this.overlayView = overlayView;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        overlayParent.removeView(overlayView);
        callback.onComplete();
    }
}
