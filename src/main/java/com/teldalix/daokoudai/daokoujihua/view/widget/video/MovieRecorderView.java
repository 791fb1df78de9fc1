/*
 * Hands camera work to the MediaRecorderManager singleton: creating the surface starts its preview
 * on this view. Destroying the surface, or calling stopRecording, calls its releaseAll.
 * startRecording configures the manager with this view and whatever file setOutputFile last stored
 * (null if none), then sets a 10-second limit.
 */
package com.teldalix.daokoudai.daokoujihua.view.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.teldalix.daokoudai.daokoujihua.common.base.MediaRecorderManager;

import java.io.File;

/**
 * Camera preview that records to its output file through MediaRecorderManager, at most 10 s.
 */
public class MovieRecorderView extends SurfaceView implements SurfaceHolder.Callback {
    private File outputFile;

    public MovieRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
    }

    public File getOutputFile() {
        return outputFile;
    }

    /**
     * The callback gets the elapsed seconds each second and onFinished when 10 s are recorded.
     */
    public void startRecording(MediaRecorderManager.RecorderCallback callback) {
        MediaRecorderManager manager = MediaRecorderManager.getInstance();
        manager.configure(this, outputFile, null);
        manager.setCallback(10, callback);
        manager.startRecording();
    }

    public void stopRecording() {
        // stopRecording makes the same releaseAll call as surfaceDestroyed, so stopping has the
        // same effect on the manager as the surface going away.
        MediaRecorderManager.getInstance().releaseAll();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        MediaRecorderManager.getInstance().startPreview(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        MediaRecorderManager.getInstance().releaseAll();
    }
}
