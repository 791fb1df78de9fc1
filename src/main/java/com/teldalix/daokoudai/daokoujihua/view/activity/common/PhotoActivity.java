/*
 * Shows the image in activity_photo and lets the user zoom it by touch, through a
 * ZoomTouchListener bound to that ImageView.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.widget.ImageView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.view.widget.touchgallery.ZoomTouchListener;

public class PhotoActivity extends BaseActivity {


    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_photo);
    }

    @Override
    protected void readArguments() {
        super.readArguments();

        ImageView imageView = (ImageView) ViewUtils.findViewCached(getContentView(), R.id.imageView);
        // All touch handling lives in the listener, which is given the same ImageView to act on.
        imageView.setOnTouchListener(new ZoomTouchListener(imageView));
    }
}
