/*
 * Plays a sequence of frame images in one ImageView by posting a single step runnable on the main
 * thread handler every frameDuration ms. showFrame stores the index and decodes that frame. step
 * advances the index and posts itself again. play and stop start or cancel that chain, and
 * _playing reports the state to the base class's tap toggle.
 */
package com.weldalia.spirit.content.overlays;

import android.content.Context;
import android.widget.ImageView;

import com.weldalia.spirit.foliomodel.ImageSequenceOverlay;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.model.Orientation;
import com.weldalia.spirit.utils.ActivityLifecycleService;
import com.weldalia.spirit.utils.BitmapUtils;

/**
 * Shows its frames one by one while playing; stops at the last unless it loops.
 */
public class ImageSequenceOverlayView extends PlayableOverlayView {
    private final ImageSequenceOverlay _sequence;
    private final ImageView _image;
    /**
     * One shared instance, so removeCallbacks in play and stop cancels exactly the step already
     * posted.
     */
    private final Runnable _step = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };
    private int _frame;
    private boolean _playing;

    public ImageSequenceOverlayView(Article article, ImageSequenceOverlay overlay, Context context, Orientation orientation,
                                    BitmapUtils bitmapUtils, ActivityLifecycleService activityLifecycleService) {
        super(context, article, overlay);
        _sequence = overlay;
        _image = new ImageView(context);
        _image.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(_image);
        showFrame(0);
        // This delegate gets no binding service or signal factory, and the shared STARTER executor
        // waits out the auto start delay.
        _delegate = new PlayDelegate(null, overlay.autoStart, overlay.autoStartDelay, STARTER, activityLifecycleService, null);
    }

    private void showFrame(int frame) {
        _frame = frame;
        // An index past the list, such as 0 for an empty sequence, is stored but sets no bitmap.
        if (frame < _sequence.frames.size()) {
            _image.setImageBitmap(BitmapUtils.decode(_article, _sequence.frames.get(frame)));
        }
    }

    private void step() {
        int next = _frame + 1;
        // With 5 frames at frame 4, next is 5, so the run stops there, or wraps to frame 0 when
        // loop is set.
        if (next >= _sequence.frames.size()) {
            if (!_sequence.loop) {
                stop();
                return;
            }
            next = 0;
        }
        showFrame(next);
        _ui.postDelayed(_step, _sequence.frameDuration);
    }

    @Override
    protected void play() {
        // A sequence that stopped on its last frame plays again from the first.
        if (_frame >= _sequence.frames.size() - 1) {
            showFrame(0);
        }
        _playing = true;
        // Removing first keeps a second play from doubling the pace.
        _ui.removeCallbacks(_step);
        _ui.postDelayed(_step, _sequence.frameDuration);
    }

    @Override
    protected void stop() {
        _playing = false;
        _ui.removeCallbacks(_step);
    }

    @Override
    protected boolean isPlaying() {
        return _playing;
    }
}
