/*
 * Plays an overlay's video in a VideoView, its uri taken from the view model. play seeks to the
 * position stored in the model and starts. stop stores the current position there and pauses.
 * Taps, auto start, unfocus and hiding all reach play and stop through the base class and
 * PlayDelegate.
 */
package com.weldalia.spirit.content.overlays;

import android.content.Context;
import android.widget.VideoView;

import com.weldalia.spirit.content.overlays.binding.OverlayBindingActionService;
import com.weldalia.spirit.folioview.model.VideoOverlayViewModel;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.model.Orientation;
import com.weldalia.spirit.signal.SignalFactory;
import com.weldalia.spirit.utils.ActivityLifecycleService;

/**
 * Plays its video; a stop keeps the position in the view model for the next start.
 */
public class VideoOverlayView extends PlayableOverlayView {
    private final VideoOverlayViewModel _model;
    private final VideoView _video;

    public VideoOverlayView(Context context, Article article, VideoOverlayViewModel model, Orientation orientation,
                            OverlayBindingActionService bindingService, ActivityLifecycleService activityLifecycleService,
                            SignalFactory signalFactory) {
        super(context, article, model.overlay);
        _model = model;
        _video = new VideoView(context);
        _video.setVideoURI(model.uri);
        addView(_video);
        _delegate = new PlayDelegate(bindingService, model.overlay.autoStart, model.overlay.autoStartDelay, STARTER,
                activityLifecycleService, signalFactory);
    }

    @Override
    protected void play() {
        // Playback resumes where the last stop left it: a stop at 12000 ms stores 12000, and the
        // next play seeks there.
        _video.seekTo(_model.position);
        _video.start();
    }

    @Override
    protected void stop() {
        // Because it saves only while playing, a second stop, such as unfocus followed by hiding,
        // keeps the saved position.
        if (_video.isPlaying()) {
            _model.position = _video.getCurrentPosition();
            _video.pause();
        }
    }

    @Override
    protected boolean isPlaying() {
        return _video.isPlaying();
    }
}
