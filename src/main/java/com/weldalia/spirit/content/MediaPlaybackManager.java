package com.weldalia.spirit.content;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.weldalia.spirit.debug.log.DpsLog;
import com.weldalia.spirit.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Plays one sound at a time; a sound is known by the runnable run when it stops.
 */
@Singleton
public class MediaPlaybackManager {
    private MediaPlayer _player;
    private Runnable _onStopped;

    @Inject
    public MediaPlaybackManager() {
    }

    /**
     * Stops the sound playing, then plays this one; false when it cannot be played.
     */
    public synchronized boolean play(Context context, Uri uri, final Runnable onStopped) {
        stop(null);
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(context, uri);
            player.prepare();
        } catch (Exception e) {
            DpsLog.e(DpsLogCategory.OVERLAYS, "Cannot play %s: %s", uri, e);
            player.release();
            return false;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop(onStopped);
            }
        });
        player.start();
        _player = player;
        _onStopped = onStopped;
        return true;
    }

    /**
     * Stops the sound of onStopped (with null, any sound) and runs its onStopped.
     */
    public synchronized void stop(Runnable onStopped) {
        if (_player != null && (onStopped == null || onStopped == _onStopped)) {
            Runnable stopped = _onStopped;
            _player.release();
            _player = null;
            _onStopped = null;
            stopped.run();
        }
    }

    public synchronized boolean isPlaying(Runnable onStopped) {
        return _player != null && _onStopped == onStopped;
    }
}
