/*
 * Click handler that starts a camera capture with a newly made media URI. WindowActivity's
 * onActivityResult later crops the photo from inputUri.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.view.View;

import com.teldalix.daokoudai.daokoujihua.common.util.ImageCropUtil;
import com.teldalix.daokoudai.daokoujihua.storage.file.MediaPaths;

class WindowCaptureListener implements View.OnClickListener {
    final WindowActivity activity;

    WindowCaptureListener(WindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The URI is stored on the activity before capture so that it is still there, or in saved
        // state, when the result comes back.
        activity.inputUri = MediaPaths.newCaptureImageUri();
        ImageCropUtil.captureImage(activity.activity, activity.inputUri);
    }
}
