/*
 * Builds the on-page view for an overlay model by checking its runtime type in contentForOverlay
 * and handing each view the injected services it needs. Image overlays can become a crossfade of
 * thumbnail, high-resolution and PDF viewport layers. Hyperlink overlays are turned into button
 * models with a click action and built like buttons. Multi-state containers get this factory
 * itself, so they can call back into createStateView for their states. An unmatched type, a
 * missing image asset or missing hyperlink bounds yields null, so callers must handle a null view.
 * The factory also hands out the layout and builder used for audio notifications.
 */
package com.weldalia.spirit.content.overlays;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.weldalia.spirit.MainApplication;
import com.weldalia.spirit.R;
import com.weldalia.spirit.analytics.overlays.OverlayTracker;
import com.weldalia.spirit.content.LoadPriority;
import com.weldalia.spirit.content.MediaPlaybackManager;
import com.weldalia.spirit.content.RendererFactory;
import com.weldalia.spirit.content.overlays.binding.OverlayBindingActionService;
import com.weldalia.spirit.content.overlays.web.WebOverlayView;
import com.weldalia.spirit.debug.log.DpsLog;
import com.weldalia.spirit.debug.log.DpsLogCategory;
import com.weldalia.spirit.foliomodel.Asset;
import com.weldalia.spirit.foliomodel.AudioOverlay;
import com.weldalia.spirit.foliomodel.ButtonOverlay;
import com.weldalia.spirit.foliomodel.Dimension;
import com.weldalia.spirit.foliomodel.HyperlinkOverlay;
import com.weldalia.spirit.foliomodel.ImageOverlay;
import com.weldalia.spirit.foliomodel.ImagePanOverlay;
import com.weldalia.spirit.foliomodel.ImageSequenceOverlay;
import com.weldalia.spirit.foliomodel.MultiStateOverlay;
import com.weldalia.spirit.foliomodel.OnEventOverlayBinding;
import com.weldalia.spirit.foliomodel.OpenLinkAction;
import com.weldalia.spirit.foliomodel.Overlay;
import com.weldalia.spirit.foliomodel.PdfAsset;
import com.weldalia.spirit.foliomodel.RasterAsset;
import com.weldalia.spirit.foliomodel.ScrollableFrameOverlay;
import com.weldalia.spirit.foliomodel.VideoOverlay;
import com.weldalia.spirit.foliomodel.WebviewOverlay;
import com.weldalia.spirit.folioview.controller.FolioViewUtils;
import com.weldalia.spirit.folioview.model.FolioViewModel;
import com.weldalia.spirit.image.BitmapFactory;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.model.Orientation;
import com.weldalia.spirit.pdf.PdfManager;
import com.weldalia.spirit.signal.SignalFactory;
import com.weldalia.spirit.utils.ActivityLifecycleService;
import com.weldalia.spirit.utils.BitmapUtils;
import com.weldalia.spirit.utils.MediaUtils;
import com.weldalia.spirit.utils.concurrent.BackgroundExecutor;
import com.weldalia.spirit.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates the overlay views for the various overlay model types.
 */
@Singleton
public class OverlayFactory {

    /**
     * These fields are package-private so the injector can assign them directly after
     * construction; they are null until then.
     */
    @Inject RendererFactory _rendererFactory;
    @Inject FolioViewUtils _folioViewUtils;
    @Inject BitmapFactory _bitmapFactory;
    @Inject PdfManager _pdfManager;
    @Inject FolioViewModel _folioViewModel;
    @Inject ThreadUtils _threadUtils;
    @Inject SignalFactory _signalFactory;
    @Inject ActivityLifecycleService _activityLifecycleService;
    @Inject OverlayBindingActionService _bindingService;
    @Inject BitmapUtils _bitmapUtils;
    @Inject BackgroundExecutor _executor;
    @Inject MediaPlaybackManager _mediaManager;
    @Inject MediaUtils _mediaUtils;

    /**
     * The first instanceof that matches decides the view type. An overlay matching none of the
     * checks returns null, as does a failed image or hyperlink conversion. imageProvider reaches
     * only hyperlink, multi-state, button and web views.
     */
    public IOverlayView contentForOverlay(Context context, Article article, Overlay overlay, IOverlayDataStore imageProvider, Orientation orientation) {
        IOverlayView newContent = null;

        if (overlay instanceof ImageOverlay) {
            newContent = contentForImageOverlay(context, article, (ImageOverlay)overlay, orientation);
        } else if (overlay instanceof HyperlinkOverlay) {
            newContent = contentForHyperlinkOverlay(context, article, (HyperlinkOverlay)overlay, imageProvider, orientation);
        } else if (overlay instanceof MultiStateOverlay) {
            newContent = contentForContainerOverlay(context, article, (MultiStateOverlay)overlay, imageProvider, orientation);
        } else if (overlay instanceof ButtonOverlay) {
            newContent = contentForButtonOverlay(context, article, (ButtonOverlay)overlay, imageProvider, orientation);
        } else if (overlay instanceof WebviewOverlay) {
            // Web views get imageProvider and lifecycle signals but no orientation.
            newContent = new WebOverlayView(context, article, (WebviewOverlay)overlay, imageProvider, _activityLifecycleService, _signalFactory);
        } else if (overlay instanceof VideoOverlay) {
            // Video views are built from the view model held by _folioViewModel for this overlay
            // and article, not from the overlay itself.
            newContent = new VideoOverlayView(context, article, _folioViewModel.getOverlay(overlay, article), orientation, _bindingService, _activityLifecycleService, _signalFactory);
        } else if (overlay instanceof ScrollableFrameOverlay) {
            // Scrollable frames and image pans need only the signal factory among the services.
            newContent = new ScrollableFrameOverlayView(context, article, (ScrollableFrameOverlay)overlay, orientation, _signalFactory);
        } else if (overlay instanceof ImageSequenceOverlay) {
            newContent = new ImageSequenceOverlayView(article, (ImageSequenceOverlay)overlay, context, orientation, _bitmapUtils, _activityLifecycleService);
        } else if (overlay instanceof ImagePanOverlay) {
            newContent = new ImagePanOverlayView(context, article, (ImagePanOverlay)overlay, orientation, _signalFactory);
        } else if (overlay instanceof AudioOverlay) {
            // Audio views take the widest set of services, including the executor and media
            // managers for playback.
            newContent = new AudioOverlayView(context, article, (AudioOverlay)overlay, orientation, _bindingService, _executor, _activityLifecycleService, _threadUtils, _mediaUtils, _mediaManager, _bitmapFactory, _bitmapUtils, _signalFactory);
        }

        return newContent;
    }

    private IOverlayView contentForImageOverlay(Context context, Article article, ImageOverlay overlay, Orientation orientation) {

        // Get the correct assets for this orientation.
        Asset initAsset;
        Asset thumbnail;
        // Any orientation other than PORTRAIT takes the landscape assets and thumbnail.
        if (orientation == Orientation.PORTRAIT) {
            initAsset = overlay.portraitAsset;
            thumbnail = overlay.portraitPdfThumbnail;
        } else {
            initAsset = overlay.landscapeAsset;
            thumbnail = overlay.landscapePdfThumbnail;
        }

        IOverlayView overlayView = null;

        // A missing asset for the current orientation is logged and yields null rather than a
        // view.
        if (initAsset == null) {
            DpsLog.w(DpsLogCategory.OVERLAYS, "OverlayFactory.contentForImageOverlay asset is NULL for %s",  orientation);

        } else {
            boolean isPdf = initAsset instanceof PdfAsset;

            // Create pdf thumbnail view if needed.
            ImageOverlayView thumbnailView = null;
            // The thumbnail layer is added only when the orientation has a thumbnail. For a PDF it
            // renders the thumbnail asset; otherwise it renders initAsset itself, at the lower
            // OVERLAY_BACKGROUND priority.
            if (thumbnail != null) {
                // Use provided thumbnail or pull from PDF.
                thumbnailView = new ImageOverlayView(context, article, overlay, thumbnail, orientation,
                        isPdf ?
                        _rendererFactory.rendererForAsset(article, thumbnail) :
                        _rendererFactory.rendererForAsset(article, initAsset),
                        LoadPriority.ContentType.OVERLAY_BACKGROUND, _signalFactory, !isPdf);
            }

            // Create high res view.
            // The high res view is always made. PDFs get a PDF renderer, everything else a plain
            // asset renderer.
            ImageOverlayView imageView = new ImageOverlayView(context, article, overlay, initAsset, orientation,
                    isPdf ?
                    _rendererFactory.rendererForPdfAsset(article, (PdfAsset) initAsset, true, false) :
                    _rendererFactory.rendererForAsset(article, initAsset),
                    LoadPriority.ContentType.OVERLAY, _signalFactory, !isPdf);

            // Create view port view for pdfs.
            ImageOverlayView viewportView = null;
            // PDFs also get a viewport layer. Its renderer differs from the high-resolution one
            // only in the last flag, and it loads with OVERLAY_VIEWPORT priority.
            if (isPdf) {
                viewportView = new ImageOverlayView(context, article, overlay, initAsset, orientation,
                        _rendererFactory.rendererForPdfAsset(article, (PdfAsset) initAsset, true, true),
                        LoadPriority.ContentType.OVERLAY_VIEWPORT, _signalFactory, !isPdf);
            }

            // A PDF always has a viewport layer and so always becomes a crossfade. A non-PDF with
            // a thumbnail crossfades the thumbnail and image layers with a null viewport. A
            // non-PDF without a thumbnail returns the bare image view.
            if (viewportView != null || thumbnailView != null) {
                overlayView = new CrossfadeOverlayView(context, LoadPriority.ContentType.OVERLAY, thumbnailView, imageView, viewportView, _signalFactory, article, overlay, -1);
            } else {
                overlayView = imageView;
            }

            // The description goes on the outermost view, which is the crossfade wrapper when one
            // was made.
            if (overlay.contentDescriptionForAutomation != null) {
                overlayView.getView().setContentDescription(overlay.contentDescriptionForAutomation);
            }

        }

        return overlayView;
    }

    /**
     * Hyperlinks reuse the button view. The bounds for the current orientation gate the
     * conversion, and null bounds return null.
     */
    private ButtonOverlayView contentForHyperlinkOverlay(Context context, Article article, HyperlinkOverlay overlay, IOverlayDataStore imageProvider, Orientation orientation) {

        // Use the correct bounds for inflating this view.
        Rect bounds;
        if (orientation == Orientation.PORTRAIT) {
            bounds = overlay.portraitBounds;
        } else {
            bounds = overlay.landscapeBounds;
        }

        ButtonOverlayView overlayView = null;

        if (bounds != null) {

            // Convert to button overlay model.
            ButtonOverlay buttonModel = new ButtonOverlay(overlay.id);
            // Both orientations' bounds are copied, not only the chosen one, so the button model
            // is complete for either orientation.
            buttonModel.portraitBounds = overlay.portraitBounds;
            buttonModel.landscapeBounds = overlay.landscapeBounds;
            buttonModel.contentDescriptionForAutomation = overlay.contentDescriptionForAutomation;

            // A single CLICK binding carries the link's URI, confirmation and open-in-app settings
            // into an OpenLinkAction.
            OnEventOverlayBinding binding = new OnEventOverlayBinding(OnEventOverlayBinding.Type.CLICK);
            binding.action = new OpenLinkAction(overlay.uri, overlay.requestNavigationConfirmation, overlay.openInApplication);
            buttonModel.bindings.add(binding);

            // Add up state.
            if (overlay.upStateAssetUri != null) {
                // The asset is sized from the current orientation's bounds but used for both
                // orientations. For example, portrait bounds of 200x50 give a 200x50 asset for
                // landscape as well.
                RasterAsset asset = new RasterAsset(overlay.upStateAssetUri, new Dimension(bounds.width(), bounds.height()));
                buttonModel.portraitNormalAsset = asset;
                buttonModel.landscapeNormalAsset = asset;
            }

            // Add down state.
            if (overlay.downStateAssetUri != null) {
                RasterAsset asset = new RasterAsset(overlay.downStateAssetUri, new Dimension(bounds.width(), bounds.height()));
                buttonModel.portraitDownAsset = asset;
                buttonModel.landscapeDownAsset = asset;
            }

            // Create and configure the button view.
            overlayView = contentForButtonOverlay(context, article, buttonModel, imageProvider, orientation);
            // The button view's own tracking is switched off for hyperlinks converted this way.
            overlayView.getTracker().setOwnTrackingEnabled(false);
        }

        return overlayView;
    }

    private ButtonOverlayView contentForButtonOverlay(Context context, Article article, ButtonOverlay overlay, IOverlayDataStore imageProvider, Orientation orientation) {
        return new ButtonOverlayView(article, overlay, imageProvider, context, orientation, _bindingService, _rendererFactory, _signalFactory, _threadUtils, _bitmapUtils);
    }

    private MultiStateOverlayView contentForContainerOverlay(Context context, Article article, MultiStateOverlay overlay, IOverlayDataStore imageProvider, Orientation orientation) {
        // Passing this lets the container build its states through createStateView. A fresh
        // PlaySlideshowTaskFactory is made on every call.
        return new MultiStateOverlayView(article, overlay, imageProvider, context, orientation, this, _activityLifecycleService, new MultiStateOverlayView.PlaySlideshowTaskFactory(), _signalFactory, _threadUtils, _bindingService);
    }

    /**
     * Each StateView also receives this factory, so content inside a state can be built through
     * the same dispatch.
     */
    StateView createStateView(Context context, Article article, MultiStateOverlay.State state, IOverlayDataStore imageProvider, Orientation orientation, OverlayTracker tracker) {
        return new StateView(context, article, state, imageProvider, orientation, this, _folioViewUtils, _threadUtils, tracker, _signalFactory);
    }

    RemoteViews getViewForAudioNotification()
    {
        // Uses the application context's package name instead of a caller's context, so callers
        // need not pass one.
        return new RemoteViews(MainApplication.getAppContext().getPackageName(), R.layout.notification_player);
    }

    NotificationCompat.Builder getBuilderForAudioNotification(final Context context)
    {
        // Returns a new builder on every call; nothing is cached between notifications.
        return new NotificationCompat.Builder(context);
    }
}
