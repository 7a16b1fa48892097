/*
 * Plays the overlay's sound through the shared MediaPlaybackManager and mirrors it in a play/pause
 * image button. play starts playback and the notification service, and stop asks the manager to
 * end this view's sound. The manager calls _onStopped when the sound ends, is stopped, or is
 * replaced by another one; that resets the button and stops the service.
 */
package com.weldalia.spirit.content.overlays;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.weldalia.spirit.content.MediaPlaybackManager;
import com.weldalia.spirit.content.overlays.binding.OverlayBindingActionService;
import com.weldalia.spirit.foliomodel.AudioOverlay;
import com.weldalia.spirit.image.BitmapFactory;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.model.Orientation;
import com.weldalia.spirit.signal.SignalFactory;
import com.weldalia.spirit.utils.ActivityLifecycleService;
import com.weldalia.spirit.utils.BitmapUtils;
import com.weldalia.spirit.utils.MediaUtils;
import com.weldalia.spirit.utils.concurrent.ThreadUtils;

import java.util.concurrent.Executor;

/**
 * A play/pause button for its sound; while it plays, BackgroundAudioService shows its notification.
 */
public class AudioOverlayView extends PlayableOverlayView {
    private final MediaPlaybackManager _mediaManager;
    private final Uri _uri;
    private final ImageView _button;
    /**
     * One fixed instance per view: the manager matches sounds by reference, so the same Runnable
     * must reach play, stop and isPlaying.
     */
    private final Runnable _onStopped = new Runnable() {
        @Override
        public void run() {
            onStopped();
        }
    };

    public AudioOverlayView(Context context, Article article, AudioOverlay overlay, Orientation orientation,
                            OverlayBindingActionService bindingService, Executor executor, ActivityLifecycleService activityLifecycleService,
                            ThreadUtils threadUtils, MediaUtils mediaUtils, MediaPlaybackManager mediaManager, BitmapFactory bitmapFactory,
                            BitmapUtils bitmapUtils, SignalFactory signalFactory) {
        super(context, article, overlay);
        _mediaManager = mediaManager;
        // The sound's uri is resolved once, from the overlay's url and the article.
        _uri = MediaUtils.resolve(article, overlay.url);
        _button = new ImageView(context);
        _button.setImageResource(android.R.drawable.ic_media_play);
        addView(_button);
        // PlayDelegate receives the overlay's autoStart flag and its delay.
        _delegate = new PlayDelegate(bindingService, overlay.autoStart, overlay.autoStartDelay, executor, activityLifecycleService, signalFactory);
    }

    private Intent serviceIntent() {
        return new Intent(getContext(), BackgroundAudioService.class);
    }

    private void onStopped() {
        _button.setImageResource(android.R.drawable.ic_media_play);
        // Stopping the service makes its onDestroy cancel the notification.
        getContext().stopService(serviceIntent());
    }

    @Override
    protected void play() {
        // When the manager cannot prepare the sound it returns false, and neither the button nor
        // the service changes.
        if (_mediaManager.play(getContext(), _uri, _onStopped)) {
            _button.setImageResource(android.R.drawable.ic_media_pause);
            // The title shown is the uri's last path segment, for example "intro.mp3" for
            // .../audio/intro.mp3.
            getContext().startService(serviceIntent().putExtra(BackgroundAudioService.EXTRA_TITLE, _uri.getLastPathSegment()));
        }
    }

    @Override
    protected void stop() {
        // A no-op unless this view's sound is the one currently playing.
        _mediaManager.stop(_onStopped);
    }

    @Override
    protected boolean isPlaying() {
        return _mediaManager.isPlaying(_onStopped);
    }
}
