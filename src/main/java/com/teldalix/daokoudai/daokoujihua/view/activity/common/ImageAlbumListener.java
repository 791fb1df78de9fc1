/*
 * Click handler that asks ImageCropUtil to open the photo album, passing the activity reference
 * held by the ImageActivity it was built with.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.view.View;

import com.teldalix.daokoudai.daokoujihua.common.util.ImageCropUtil;

class ImageAlbumListener implements View.OnClickListener {
    final ImageActivity activity;

    ImageAlbumListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageCropUtil.openAlbum(activity.activity);
    }
}
