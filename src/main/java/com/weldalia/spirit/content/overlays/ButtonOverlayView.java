/*
 * A button overlay: at construction it renders the normal and down assets for the orientation into
 * a state-list drawable. Each click on the frame logs "click" through its tracker and runs the
 * overlay's CLICK bindings. An OverlayLifecycleDelegate handles its lifecycle.
 */
package com.weldalia.spirit.content.overlays;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

import com.weldalia.spirit.analytics.overlays.OverlayTracker;
import com.weldalia.spirit.content.RendererFactory;
import com.weldalia.spirit.content.overlays.binding.OverlayBindingActionService;
import com.weldalia.spirit.foliomodel.Asset;
import com.weldalia.spirit.foliomodel.ButtonOverlay;
import com.weldalia.spirit.foliomodel.OnEventOverlayBinding;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.model.Orientation;
import com.weldalia.spirit.signal.SignalFactory;
import com.weldalia.spirit.utils.BitmapUtils;
import com.weldalia.spirit.utils.concurrent.ThreadUtils;

/**
 * Shows its up image, its down image while pressed; a tap runs its CLICK bindings.
 */
public class ButtonOverlayView extends BaseOverlayView {
    private final OverlayTracker _tracker;

    public ButtonOverlayView(final Article article, final ButtonOverlay overlay, IOverlayDataStore imageProvider, Context context,
                             Orientation orientation, final OverlayBindingActionService bindingService, RendererFactory rendererFactory,
                             SignalFactory signalFactory, ThreadUtils threadUtils, BitmapUtils bitmapUtils) {
        super(context, article, overlay);
        _tracker = new OverlayTracker(overlay);
        boolean portrait = orientation == Orientation.PORTRAIT;
        Asset up = portrait ? overlay.portraitNormalAsset : overlay.landscapeNormalAsset;
        Asset down = portrait ? overlay.portraitDownAsset : overlay.landscapeDownAsset;
        StateListDrawable states = new StateListDrawable();
        // The pressed entry must be added first, because StateListDrawable uses the first matching
        // entry and the empty state set matches every state. Without a down asset, the pressed
        // look falls back to the up image.
        if (down != null) {
            states.addState(new int[] { android.R.attr.state_pressed },
                    new BitmapDrawable(getResources(), rendererFactory.rendererForAsset(article, down).render()));
        }
        // Without an up asset the button shows nothing when it is not pressed.
        if (up != null) {
            states.addState(new int[0], new BitmapDrawable(getResources(), rendererFactory.rendererForAsset(article, up).render()));
        }
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageDrawable(states);
        addView(image);
        // The listener sits on the frame; the frame's pressed state passes to the non-clickable
        // ImageView, and that is what switches it to the down image.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                _tracker.track("click");
                bindingService.runBindings(article, overlay, OnEventOverlayBinding.Type.CLICK);
            }
        });
        _delegate = new OverlayLifecycleDelegate(this, bindingService, signalFactory);
    }

    /**
     * Callers can switch off the tracker's own logging with setOwnTrackingEnabled.
     */
    public OverlayTracker getTracker() {
        return _tracker;
    }
}
