/*
 * Hosts a video recorder view and plays its recorded file back on a SurfaceView. onCreate finds
 * the views, binds four button listeners and creates a single MediaPlayer whose surface is watched
 * by a holder callback. Each startPlayback call resets, points and prepares that player. onPause
 * stops it and remembers the position, and onDestroy releases it. The prepared flag mirrors
 * whether the player currently holds a prepared source.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.Toast;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.view.widget.video.MovieRecorderView2;

public class MovieRecorder2Activity extends BaseActivity {

    MovieRecorderView2 recorderView;
    /**
     * One player is reused for every playback and released only in onDestroy.
     */
    MediaPlayer mediaPlayer;
    private Button startButton;
    private Button stopButton;
    //重新录制
    private Button playButton;
    //回放
    private Button pauseButton;
    //暂停
    private SurfaceView surfaceView;
    //画布，回放时显示视频内容
    int playPosition = 0;
    // True only between a successful prepare() and the next reset() or stop().
    boolean prepared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_recorder_2);
        // Views must be found before bindListeners, which dereferences the buttons.
        initViews3();
        bindListeners();
        initPlayer();
    }

    private void initPlayer() {
        mediaPlayer = new MediaPlayer();
        surfaceView = (SurfaceView) findViewById(R.id.play_surfaceV);
        // SURFACE_TYPE_PUSH_BUFFERS is deprecated and ignored on current Android versions, where
        // the surface type is set automatically.
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().addCallback(new MovieRecorder2SurfaceCallback(this));
    }

    private void initViews3() {
        recorderView = (MovieRecorderView2) findViewById(R.id.moive_rv); // 获取MovieRecorderView实例
        startButton = (Button) findViewById(R.id.start_btn);
        stopButton = (Button) findViewById(R.id.stop_btn);
        playButton = (Button) findViewById(R.id.play_btn);
        pauseButton = (Button) findViewById(R.id.pause_btn);
    }


    private void bindListeners() {
            startButton.setOnClickListener(new MovieRecorder2StartListener(this));
            stopButton.setOnClickListener(new MovieRecorder2StopListener(this));
            playButton.setOnClickListener(new MovieRecorder2PrepareListener(this));
            pauseButton.setOnClickListener(new MovieRecorder2PlayPauseListener(this));
    }

    @Override
    protected void onPause() {
        // Only a playing player is stopped; a paused or idle one keeps its state. stop() takes the
        // player out of the prepared state, so prepared is cleared to match.
        if (mediaPlayer.isPlaying()) {
            playPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.stop();
            prepared = false;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the native player; the object must not be used after this.
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * 开始播放视频
     */
    final void startPlayback() {
        // reset() first, so the player can be reused after stop() or an earlier playback. Any
        // exception leaves playback not started; it is logged and the user is told.
        try {
            Log.d("play:", "");
            // 重置播放器
            mediaPlayer.reset();
            prepared = false;
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The source is the recorder view's current record file; a null file leads to an
            // exception that the catch below handles.
            String fileName = recorderView.getRecordFile().getAbsolutePath();
            mediaPlayer.setDataSource(fileName);
            Log.d("play:", fileName);
            //将视频播放到某个Surface容器中去，该SurfaceView对象可以是视图结构中的任意一个
            mediaPlayer.setDisplay(surfaceView.getHolder());
            // prepare() blocks this thread until the file can be played, and prepared is set only
            // after it returns.
            mediaPlayer.prepare();
            prepared = true;
            mediaPlayer.start();
        } catch (Exception e) {
            Log.e("play:", "playback failed", e);
            Toast.makeText(this, "播放失败", Toast.LENGTH_SHORT).show();
        }

    }

}
