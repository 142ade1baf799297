package com.ixdelin.mobile.module.common.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.ixdelin.mobile.module.common.utils.ToastUtils;

import java.io.IOException;

/**
 * Plays one clip at a time. A clip that is stopped ends through its completion listener, as one
 * that plays to its end does.
 */
public class AudioPlayerManager {

    private static final AudioPlayerManager INSTANCE = new AudioPlayerManager();

    private MediaPlayer player;
    private MediaPlayer.OnCompletionListener completionListener;

    public static AudioPlayerManager getInstance() {
        return INSTANCE;
    }

    /**
     * Prepares the clip asynchronously and starts it when ready. A clip that cannot be set up is
     * reported to the error listener.
     */
    public void play(Context context, Uri uri, MediaPlayer.OnErrorListener errorListener,
                     MediaPlayer.OnCompletionListener completionListener) {
        // Drops any previous clip first, so at most one MediaPlayer is held.
        release();
        player = new MediaPlayer();
        player.setOnErrorListener(errorListener);
        player.setOnCompletionListener(completionListener);
        // Kept so stop() can fire the same listener, since MediaPlayer does not call it after
        // stop().
        this.completionListener = completionListener;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });
        try {
            player.setDataSource(context, uri);
            player.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            ToastUtils.log("play : " + e);
            // Setup failure reaches the same error listener as playback failure, so callers handle
            // both in one place.
            errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
            // The caller sees a stopped clip end exactly as one that played out.
            completionListener.onCompletion(player);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            // Null means no clip. stop() checks this before touching the player.
            player = null;
        }
    }
}
