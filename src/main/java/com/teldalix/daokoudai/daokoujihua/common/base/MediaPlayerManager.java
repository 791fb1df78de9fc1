/*
 * Wraps one shared, static MediaPlayer behind a lazily built singleton, loading audio or video
 * from content URIs, file paths or raw resources and then driving start, pause, stop, seek and
 * release. getInstance must run before any loading method, because the context and resources it
 * stores on its first call are what content URIs and raw resources are resolved through. The play*
 * methods only create the player if needed and prepare it synchronously; playback begins with play
 * or togglePause. Each action has an overload taking an explicit MediaPlayer and one acting on the
 * shared field, which PlayerErrorListener clears on error so the next play* call builds a fresh
 * player.
 */
package com.teldalix.daokoudai.daokoujihua.common.base;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceView;

import com.teldalix.daokoudai.daokoujihua.common.util.AudioUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.LogUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class MediaPlayerManager {

    public static final String LOG_TAG = "PlayerManager";
    private static MediaPlayer player;
    /**
     * Set only on the first getInstance call; contexts passed on later calls are ignored.
     */
    private static Context context;
    private static Resources resources;
    private static MediaPlayerManager instance;

    private MediaPlayerManager(boolean create) {
        if (create) createPlayer();
    }

    /**
     * Only the first call stores the context and honours create; later calls return the existing
     * instance unchanged, so create=true on a later call builds no player.
     */
    public static MediaPlayerManager getInstance(Context context, boolean create) {
        if (instance == null) {
            MediaPlayerManager.context = context;
            resources = MediaPlayerManager.context.getResources();
            instance = new MediaPlayerManager(create);
        }

        return instance;
    }

    public static MediaPlayerManager getInstance(Context context) {
        return getInstance(context, false);
    }

    public static MediaPlayer getPlayer() {
        return player;
    }

    /**
     * Only reassigns the field; the previous player is neither stopped nor released here.
     */
    public static void setPlayer(MediaPlayer player) {
        MediaPlayerManager.player = player;
    }

    /**
     * Only players built here get the PlayerErrorListener; players handed to the explicit-player
     * overloads keep whatever listener they already had.
     */
    public MediaPlayer createPlayer() {
        if (player != null) {

            return player;
        } else {
            player = new MediaPlayer();
            player.setOnErrorListener(new PlayerErrorListener(this));

            return player;
        }
    }

    /**
     * Playback is not started here; on any exception the error is logged and swallowed, so the
     * player may be left unprepared and a later play() has nothing valid to start.
     */
    public void prepareFromUri(MediaPlayer player, String mediaFileUri) {
        if (player != null && mediaFileUri != null) {
            try {
                // reset returns the player to the Idle state, the only state in which
                // setDataSource is accepted, so a player that already played or failed can be
                // reused.
                player.reset();

                if (mediaFileUri.startsWith("content://")) {
                    player.setDataSource(context, Uri.parse(mediaFileUri));
                } else {
                    player.setDataSource(mediaFileUri);
                }

                // prepare is synchronous and blocks the calling thread until the source is ready,
                // which for a network URL can take noticeable time.
                player.prepare();
            } catch (Exception e) {
                Log.e(LOG_TAG, "playing Exception uri: " + mediaFileUri + ", \n" + e);
                e.printStackTrace();
            }
        }
    }

    public void playUri(String mediaFileUri) {
        if (player == null) {
            createPlayer();
        }
        prepareFromUri(player, mediaFileUri);
    }

    public void prepareVideo(MediaPlayer player, String mediaFileUri, SurfaceView surfaceView) {
        if (player != null && mediaFileUri != null && surfaceView != null) {
            try {
                player.reset();
                // The stream type must be set before prepare to take effect.
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                if (mediaFileUri.startsWith("content://")) {
                    player.setDataSource(context, Uri.parse(mediaFileUri));
                } else {
                    player.setDataSource(mediaFileUri);
                }

                // The surface is attached before prepare so decoded frames have a target once
                // playback starts.
                player.setDisplay(surfaceView.getHolder());
                player.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void playVideo(String mediaFileUri, SurfaceView surfaceView) {
        if (mediaFileUri != null && surfaceView != null) {
            if (player == null) {
                createPlayer();
            }
            prepareVideo(player, mediaFileUri, surfaceView);
        }
    }

    public void prepareRawResource(MediaPlayer player, int resId) {
        // Zero is never a valid resource id, so it is treated as no resource.
        if (player != null && resId != 0) {
            try {
                AssetFileDescriptor afd = resources.openRawResourceFd(resId);
                if (afd != null) {
                    player.reset();
                    try {
                        // The offset and length pick out the resource's bytes inside the package
                        // file the descriptor points into; MediaPlayer allows the descriptor to be
                        // closed right after this call, which the finally block does even if
                        // setDataSource throws.
                        player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    } finally {
                        afd.close();
                    }
                    player.prepare();
                    player.setLooping(false);
                }
            } catch (FileNotFoundException e) {
                LogUtils.logError(context, "PlayerManager", "FileNotFoundException", e);
            } catch (IllegalArgumentException e) {
                LogUtils.logError(context, "PlayerManager", "IllegalArgumentException", e);
            } catch (IllegalStateException e) {
                LogUtils.logError(context, "PlayerManager", "IllegalStateException", e);
            } catch (IOException e) {
                LogUtils.logError(context, "PlayerManager", "IOException", e);
            }
        }
    }

    public void playRawResource(int resId) {
        if (player == null) {
            createPlayer();
        }
        prepareRawResource(player, resId);
    }

    /**
     * start from the prepared or paused state begins or resumes playback, so this one call both
     * starts a freshly prepared player and resumes a paused one.
     */
    public void togglePause(MediaPlayer mp) {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.pause();
            } else {
                mp.start();
            }
        }
    }

    public void togglePause() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        }
    }

    public void play(MediaPlayer mp) {
        if (mp != null && !mp.isPlaying()) {
            mp.start();
        }
    }

    public void play() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    // Plays on the alarm stream, but only when the alarm volume is not muted.
    public void playAlarm(MediaPlayer player) throws IOException, IllegalArgumentException, IllegalStateException {
        AudioManager audioManager = AudioUtils.getAudioManager(context);
        if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
            // The stream type has to be set before prepare, so the player passed in must already
            // have a data source and not yet be prepared; errors from prepare or start reach the
            // caller.
            player.setAudioStreamType(AudioManager.STREAM_ALARM);
            player.prepare();
            player.start();
        }
    }


    public void pause(MediaPlayer mp) {
        if (mp != null) {
            if (mp.isPlaying()) mp.pause();
        }
    }

    public void pause() {
        if (player != null) {
            if (player.isPlaying()) player.pause();
        }
    }

    public void stop(MediaPlayer mp) {
        if (mp != null) {
            if (mp.isPlaying()) mp.stop();
        }
    }

    public void stop() {
        if (player != null) {
            if (player.isPlaying()) player.stop();
        }
    }

    /**
     * Leaves the shared field untouched even when mp is the shared player; only release() clears
     * it.
     */
    public void release(MediaPlayer mp) {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
                mp.release();
            } else {
                mp.release();
            }
        }
    }

    /**
     * Clearing the field lets the next play* or createPlayer call build a new player instead of
     * reusing a released one.
     */
    public void release() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
                player.release();
                player = null;
            } else {
                player.release();
                player = null;
            }
        }
    }

    public void seekTo(MediaPlayer mp, int position) {
        mp.seekTo(position);
    }

    public void seekTo(int position) {
        this.seekTo(player, position);
    }

    public int getDuration(MediaPlayer mp, boolean releaseAfter) {
        int duration = -1;
        if (mp != null) {
            // Milliseconds are truncated to whole seconds: 2999 ms gives 2. MediaPlayer reports -1
            // when no duration is available, which divides to 0, so -1 comes back only for a null
            // player.
            duration = mp.getDuration() / 1000;
        }

        if (releaseAfter) {
            release(mp);
        }

        return duration;
    }

    public int getDuration(MediaPlayer mp) {
        return getDuration(mp, false);
    }

    public int getDuration(boolean releaseAfter) {
        // Reads the duration before releasing; with releaseAfter this also clears the shared field
        // through release(), which getDuration(mp, true) does not.
        int duration = getDuration(player, false);
        if (releaseAfter) {
            release();
        }
        return duration;
    }

    public int getCurrentPosition(MediaPlayer mp, boolean releaseAfter) {
        int seconds = -1;
        if (mp != null) {
            seconds = mp.getCurrentPosition() / 1000;
        }

        return seconds;
    }

    public int getCurrentPosition(MediaPlayer mp) {
        return getCurrentPosition(mp, false);
    }

    public int getCurrentPosition(boolean releaseAfter) {
        return getCurrentPosition(player, releaseAfter);
    }

    public int getRemainingTime(MediaPlayer mp, boolean releaseAfter) {
        int remainingTime = -1;
        if (mp != null) {
            int currentPosition = mp.getCurrentPosition();
            int duration = mp.getDuration();

            // Subtracting in milliseconds before dividing truncates only once: 10200 - 2900 = 7300
            // ms gives 7, whereas 10 - 2 from already truncated seconds would give 8.
            remainingTime = (duration - currentPosition) / 1000;
        }

        return remainingTime;
    }

    public int getRemainingTime(MediaPlayer mp) {
        return getRemainingTime(mp, false);
    }

    public int getRemainingTime(boolean releaseAfter) {
        return getRemainingTime(player, releaseAfter);
    }

    public int getDurationOfRawResource(int resId) {
        // A separate throwaway player is used so the shared player's source and state are not
        // disturbed; it is stopped and released before returning.
        MediaPlayer player = new MediaPlayer();
        prepareRawResource(player, resId);
        int duration = player.getDuration() / 1000;
        player.stop();
        player.release();

        return duration;
    }
}
