/*
 * Records video into a recorder view and plays it back, leaving player and camera lifetime to
 * MediaPlayerManager and MediaRecorderManager. initViews sets the layout. readArguments then gives
 * the recorder a fresh output file, creates the player and its surface callback, and attaches
 * listeners to the four buttons. onPause saves the playback position, stops the player and
 * releases the camera.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.base.MediaPlayerManager;
import com.teldalix.daokoudai.daokoujihua.common.base.MediaRecorderManager;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.view.widget.video.MovieRecorderView;

public class MovieRecorderActivity extends BaseActivity {

    MovieRecorderView recorderView;
    MediaPlayer mediaPlayer;

    /**
     * The progress bar runs on a fixed scale of 10, set in initRecorder.
     */
    ProgressBar progressBar;
    private Button startButton;
    //开始录制
    private Button stopButton;
    //录制完成
    private Button playButton;
    //回放
    private Button pauseButton;
    //暂停
    SurfaceView surfaceView;
    //画布，回放时显示视频内容
    int playPosition = 0;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_movie_recorder);
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // The order matters: initRecorder finds the buttons that bindListeners dereferences, and
        // the lookups rely on the layout that initViews already set.
        initRecorder();
        initPlayer();
        bindListeners();
    }

    private void initRecorder() {
        recorderView = (MovieRecorderView) findViewById(R.id.moive_rv); // 获取MovieRecorderView实例
        // Every run of readArguments gives the recorder view a new output file.
        recorderView.setOutputFile(MediaRecorderManager.createOutputFile());
        progressBar = (ProgressBar) ViewUtils.findViewCached(getContentView(), R.id.progressBar);
        progressBar.setMax(10);
        startButton = (Button) findViewById(R.id.start_btn);
        stopButton = (Button) findViewById(R.id.stop_btn);
        playButton = (Button) findViewById(R.id.play_btn);
        pauseButton = (Button) findViewById(R.id.pause_btn);
    }

    private void initPlayer() {
        // The player comes from MediaPlayerManager rather than being built here, and onPause stops
        // it through the same manager.
        mediaPlayer = MediaPlayerManager.getInstance(activity).createPlayer();
        surfaceView = (SurfaceView) findViewById(R.id.play_surfaceV);
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().addCallback(new MovieRecorderSurfaceCallback(this));
    }


    private void bindListeners() {
            // Listener names differ from the button ids: start_btn gets start, stop_btn reset,
            // play_btn save, and pause_btn discard.
            startButton.setOnClickListener(new MovieRecorderStartListener(this));
            stopButton.setOnClickListener(new MovieRecorderResetListener(this));
            playButton.setOnClickListener(new MovieRecorderSaveListener(this));
            pauseButton.setOnClickListener(new MovieRecorderDiscardListener(this));
    }

    @Override
    protected void onPause() {
        // The position is only updated while playing; otherwise playPosition keeps its previous
        // value.
        if (mediaPlayer.isPlaying()) {
            playPosition = mediaPlayer.getCurrentPosition();
        }
        MediaPlayerManager.getInstance(activity).stop(mediaPlayer);
        // The camera is released on every pause, whether or not a recording is running.
        MediaRecorderManager.getInstance().releaseCamera();
        super.onPause();
    }

}
