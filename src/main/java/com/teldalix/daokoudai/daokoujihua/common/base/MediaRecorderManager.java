/*
 * Records camera video with sound to an MP4 file through a single static MediaRecorder and an
 * Android Camera, and counts recording seconds with a java.util.Timer. The expected sequence is
 * configure, which opens and unlocks the camera for preview and then sets up the recorder,
 * followed by setCallback and startRecording. Each RecordingTimerTask reads elapsedSeconds,
 * maxSeconds and callback straight from this instance and calls releaseAll when the limit is hit.
 * releaseAll stops and frees the recorder before relocking and releasing the camera, and
 * createOutputFile supplies a uniquely named target file.
 */
package com.teldalix.daokoudai.daokoujihua.common.base;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

public class MediaRecorderManager {

    public static final String LOG_TAG = "RecorderManager";

    private static MediaRecorderManager instance;
    private static MediaRecorder recorder;
    /**
     * Target length in seconds, replaced by setCallback; RecordingTimerTask finishes when
     * elapsedSeconds equals it.
     */
    int maxSeconds = 1;
    /**
     * Incremented by RecordingTimerTask on the timer's thread, reset by startTimer and kept across
     * pause and resume.
     */
    int elapsedSeconds;
    private Camera camera;
    private Timer timer;
    /**
     * True only between a successful startCameraPreview and the next camera release; releaseCamera
     * does nothing while it is false.
     */
    private boolean previewing;
    private boolean paused;
    RecorderCallback callback;

    private MediaRecorderManager() {}

    public static MediaRecorderManager getInstance(boolean create) {
        if (instance == null) {
            instance = new MediaRecorderManager();

            if (create) {
                getOrCreateRecorder();
            }
        }

        return instance;
    }

    public static MediaRecorderManager getInstance() {
        return getInstance(false);
    }

    public static MediaRecorder getRecorder() {
        return recorder;
    }

    public static void setRecorder(MediaRecorder recorder) {
        MediaRecorderManager.recorder = recorder;
    }

    private static MediaRecorder getOrCreateRecorder() {
        if (recorder != null) {

            return recorder;
        } else {
            recorder = new MediaRecorder();

            return recorder;
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public void setPreviewing(boolean previewing) {
        this.previewing = previewing;
    }

    /**
     * Order matters: startPreview must have opened and unlocked the camera before setCamera, and
     * MediaRecorder needs its sources before the output format, and the format before sizes,
     * rates, encoders and the output file.
     */
    public void configure(SurfaceView surfaceView, File outputFile,
                          MediaRecorder.OnErrorListener errorListener) {
        startPreview(surfaceView);

        if (recorder == null) recorder = new MediaRecorder();

        recorder.reset();
        recorder.setOnErrorListener(errorListener);

        if (camera != null) recorder.setCamera(camera);
        recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        // The 480p profile supplies only the video bit rate and frame rate; the size is fixed at
        // 640x480 below.
        CamcorderProfile camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
        recorder.setVideoSize(640, 480);
        recorder.setAudioEncodingBitRate(44100);
        // Cap the video bit rate at 2 MiB/s
        if (camcorderProfile.videoBitRate > 2 * 1024 * 1024)
            recorder.setVideoEncodingBitRate(2 * 1024 * 1024);
        else recorder.setVideoEncodingBitRate(camcorderProfile.videoBitRate);
        recorder.setVideoFrameRate(camcorderProfile.videoFrameRate);
        recorder.setAudioSamplingRate(16000);
        recorder.setOrientationHint(90);
        // The recorder's own limit is 30000 ms (30 s), separate from the maxSeconds counted by the
        // timer.
        recorder.setMaxDuration(1000 * 30);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // outputFile must not be null here, and createOutputFile returns null when it cannot
        // create the file.
        recorder.setOutputFile(outputFile.getAbsolutePath());
    }

    /**
     * seconds becomes maxSeconds; set this before startRecording, since the running timer task
     * reads both fields on every tick.
     */
    public void setCallback(int seconds, RecorderCallback callback) {
        this.maxSeconds = seconds;
        this.callback = callback;
    }

    /**
     * When the recorder can't start, everything is released and the callback is told at once, so
     * no progress is shown for a recording that isn't running.
     */
    public void startRecording() {
        if (startRecorder()) {
            startTimer();
        } else {
            releaseAll();
            if (callback != null) callback.onFinished();
        }
    }

    public void startTimer() {
        // Reset so a new recording counts from zero; a timer left from an earlier run is cancelled
        // first so only one task ticks.
        elapsedSeconds = 0;
        paused = false;
        if (timer != null) timer.cancel();
        timer = new Timer();
        // A zero delay makes the first tick fire at once, so elapsedSeconds reaches 1 immediately;
        // with maxSeconds 3 the ticks report 1, 2 and 3 and the recording ends about two seconds
        // after the start.
        timer.schedule(new RecordingTimerTask(this), 0, 1000);
    }

    /**
     * prepare must succeed before start; any exception from either is printed and turned into
     * false, which startRecording treats as a failed start.
     */
    public boolean startRecorder() {
        if (recorder != null) {
            try {
                recorder.prepare();
                recorder.start();
                return true;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void resume() {
        resumeTimer();
        resumeRecorder();
    }

    /**
     * A cancelled Timer cannot schedule again, so a new one is built; with the one-second first
     * delay and elapsedSeconds kept, a recording paused at 5 reports 6 one second after resuming.
     */
    public void resumeTimer() {
        if (timer != null && paused) {
            paused = false;
            timer = new Timer();
            timer.schedule(new RecordingTimerTask(this), 1000, 1000);
        }
    }

    public void resumeRecorder() {
        if (recorder != null) {
            try {
                recorder.resume();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        stopRecorder();
    }

    public void stopRecorder() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void pause() {
        pauseTimer();
        if (recorder != null) {
            try {
                recorder.pause();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void pauseTimer() {
        if (timer != null) {
            paused = true;
            timer.cancel();
        }
    }

    /**
     * Stops recording outright, after detaching the error listener and preview surface so no error
     * callbacks arrive during teardown; releaseAll runs it just before releaseRecorder.
     */
    public void pauseRecorder() {
        if (recorder != null) {
            recorder.setOnErrorListener(null);
            recorder.setPreviewDisplay(null);
            try {
                recorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The timer goes first so no further ticks are scheduled; then the recorder is stopped and
     * released while it still holds the camera, and only then is the camera relocked and released.
     */
    public void releaseAll() {
        cancelTimer();
        pauseRecorder();
        releaseRecorder();
        releaseCamera();
    }

    public void cancelTimer() {
        if (timer != null) timer.cancel();
    }

    public void releaseRecorder() {
        if (recorder != null) {
            recorder.setOnErrorListener(null);
            try {
                recorder.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder = null;
        }
    }

    public void startPreview(SurfaceView surfaceView) {
        releaseCamera();
        setCamera(openCamera());
        startCameraPreview(surfaceView);
    }

    /**
     * Camera.open opens the first back-facing camera and gives null when there is none; on an
     * exception the return in the finally block yields null.
     */
    public Camera openCamera() {
        Camera camera = null;

        try {
            camera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
        } finally {
            return camera;
        }
    }

    private void startCameraPreview(SurfaceView surfaceView) {
        if (camera != null && surfaceView != null) {
            try {
                Camera.Parameters camParams = camera.getParameters();
                camParams.set("orientation", "portrait");
                camera.setParameters(camParams);
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(surfaceView.getHolder());
                camera.startPreview();
                // Unlock so the MediaRecorder can take over the camera
                camera.unlock();
                // Set only once every step above has succeeded; on failure the catch closes the
                // camera and clears the field instead.
                previewing = true;
            } catch (Exception e) {
                e.printStackTrace();
                // closeCamera relocks and releases only its argument, so the field is cleared
                // separately.
                closeCamera(camera);
                camera = null;
            }
        }
    }

    public void closeCamera(Camera camera, boolean callbackLock) {
        if (camera != null) {
            if (callbackLock) {
                camera.setPreviewCallback(null);
            } else {
                camera.setPreviewCallbackWithBuffer(null);
            }

            camera.stopPreview();
            camera.lock();
            camera.release();
            previewing = false;
        }
    }

    public void closeCamera(Camera camera) {
        closeCamera(camera, true);
    }

    public void releaseCamera() {
        if (camera != null && previewing) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.lock();
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    /**
     * Files go into a RecordVideo folder at the external storage root, created if missing;
     * createTempFile gives each recording a unique name starting with recording and ending in
     * .mp4, and the finally block returns null when that fails.
     */
    public static File createOutputFile() {
        File outputFile = null;
        File outputDirectory = new File(Environment.getExternalStorageDirectory()
                + File.separator + "RecordVideo/");
        if (!outputDirectory.exists()) {
            outputDirectory.mkdirs();
        }

        try {
            outputFile = File.createTempFile("recording", ".mp4", outputDirectory);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            return outputFile;
        }
    }

    /**
     * onProgress receives the elapsed second count on the timer's thread; onFinished follows a
     * time-limit release or a failed start.
     */
    public interface RecorderCallback {
        void onProgress(Object... params);

        void onFinished();
    }
}
