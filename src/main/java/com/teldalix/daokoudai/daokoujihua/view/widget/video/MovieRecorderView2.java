/*
 * Owns a Camera and a MediaRecorder directly, opening and previewing the camera when the surface
 * is created. Each startRecording ends any recording in progress, then builds a fresh recorder
 * writing to a new file from MediaRecorderManager.createOutputFile. stopRecording stops and
 * releases that recorder and locks the camera again. Destroying the surface also releases the
 * camera.
 */
package com.teldalix.daokoudai.daokoujihua.view.widget.video;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.teldalix.daokoudai.daokoujihua.common.base.MediaRecorderManager;

import java.io.File;

/**
 * Camera preview with its own camera and MediaRecorder; each recording goes to a new file, at
 * most 30 s.
 */
public class MovieRecorderView2 extends SurfaceView implements SurfaceHolder.Callback {
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private File mRecordFile;

    public interface OnRecordFinishListener {
        void onRecordFinish();
    }

    public MovieRecorderView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public File getRecordFile() {
        return mRecordFile;
    }

    /**
     * The listener (may be null) is told when the 30 s limit ends the recording, or when the
     * recording cannot start; then getRecordFile() returns null.
     */
    public void startRecording(final OnRecordFinishListener listener) {
        // Ending a running recording first keeps two recorders from sharing the camera; on a first
        // call this does nothing.
        stopRecording();
        mRecordFile = null;
        try {
            // Reopens the camera when surfaceCreated failed to open it, or when the surface was
            // destroyed earlier.
            if (mCamera == null) openCamera();
            mRecordFile = MediaRecorderManager.createOutputFile();
            // The camera must be unlocked before MediaRecorder.setCamera so the recorder can use
            // it; stopRecording locks it again.
            mCamera.unlock();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setCamera(mCamera);
            mMediaRecorder.setPreviewDisplay(getHolder().getSurface());
            // MediaRecorder requires this order: sources before the output format, the format
            // before size and encoders, and all of these before prepare(). Any other order throws
            // IllegalStateException.
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setVideoSize(640, 480);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setOrientationHint(90);
            mMediaRecorder.setMaxDuration(30 * 1000);
            mMediaRecorder.setOutputFile(mRecordFile.getAbsolutePath());
            mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        stopRecording();
                        if (listener != null) listener.onRecordFinish();
                    }
                }
            });
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            stopRecording();
            if (mRecordFile != null) mRecordFile.delete();
            mRecordFile = null;
            if (listener != null) listener.onRecordFinish();
        }
    }

    public void stopRecording() {
        if (mMediaRecorder != null) {
            // The listener is removed first so that a late max-duration event cannot call
            // stopRecording or the listener again.
            mMediaRecorder.setOnInfoListener(null);
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
            if (mCamera != null) mCamera.lock();
        }
    }

    private void openCamera() throws Exception {
        mCamera = Camera.open();
        mCamera.setDisplayOrientation(90);
        mCamera.setPreviewDisplay(getHolder());
        mCamera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            openCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopRecording();
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
