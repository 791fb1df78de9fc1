/*
 * Turns touches on one ImageView into its image matrix: one finger drags the image, and two
 * fingers scale it around their midpoint. Each move rebuilds matrix from savedMatrix, the state
 * when the gesture began, so offsets and ratios are totals. The first touch adopts the view's
 * current matrix and records its x scale as baseScale, which isZoomed compares against.
 */
package com.teldalix.daokoudai.daokoujihua.view.widget.touchgallery;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Pinch to zoom and drag to move an ImageView's image through its matrix.
 */
public class ZoomTouchListener implements View.OnTouchListener {
    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private float startDistance;
    private float baseScale;
    private boolean zooming;

    public ZoomTouchListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This runs on the first touch, and again if the view's scale type was switched away from
        // MATRIX.
        if (imageView.getScaleType() != ImageView.ScaleType.MATRIX || baseScale == 0) {
            // The first touch takes over the matrix the view shows now.
            matrix.set(imageView.getImageMatrix());
            baseScale = getScale();
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                zooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                // Pinches with fingers closer than 10 px stay drags. This also keeps the later
                // division by startDistance away from tiny or zero values.
                if (startDistance > 10f) {
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    zooming = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                zooming = false;
                savedMatrix.set(matrix);
                // The finger still down becomes the drag anchor: if pointer 0 lifted, pointer 1 is
                // used, otherwise pointer 0.
                start.set(event.getX(event.getActionIndex() == 0 ? 1 : 0), event.getY(event.getActionIndex() == 0 ? 1 : 0));
                break;
            case MotionEvent.ACTION_MOVE:
                // The matrix is reset to the gesture's start on each move. For example, fingers
                // 100 px apart that spread to 150 px scale by 1.5 from savedMatrix, without
                // compounding earlier moves.
                matrix.set(savedMatrix);
                if (zooming) {
                    float scale = distance(event) / startDistance;
                    matrix.postScale(scale, scale, mid.x, mid.y);
                } else {
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                }
                break;
        }
        imageView.setImageMatrix(matrix);
        return true;
    }

    /**
     * True while the image is shown larger than at the first touch.
     */
    public boolean isZoomed() {
        // There is a 1% margin: with baseScale 1.0, a scale of 1.005 still counts as not zoomed.
        return baseScale != 0 && getScale() > baseScale * 1.01f;
    }

    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static float distance(MotionEvent event) {
        if (event.getPointerCount() < 2) return 0f;
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
