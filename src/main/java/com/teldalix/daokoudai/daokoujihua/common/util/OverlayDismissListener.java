/*
 * Click listener with the same steps as the overlay click listener: it removes the overlay image
 * from its FrameLayout, then calls onComplete. showOverlay attaches it, and a null callback throws
 * after the removal.
 */
package com.teldalix.daokoudai.daokoujihua.common.util;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

final class OverlayDismissListener implements View.OnClickListener {
    final FrameLayout overlayParent;
    final ImageView overlayView;
    final ViewUtils2.OverlayCallback callback;

    OverlayDismissListener(FrameLayout overlayParent, ImageView overlayView, ViewUtils2.OverlayCallback callback) {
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
