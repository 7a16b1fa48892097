/*
 * Renders its bitmap once, synchronously, in the constructor and shows it in an ImageView whose
 * scale type follows the raster flag. Its lifecycle is a plain ContentLifecycleDelegate with the
 * given priority.
 */
package com.weldalia.spirit.content.overlays;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.weldalia.spirit.content.LoadPriority;
import com.weldalia.spirit.content.Renderer;
import com.weldalia.spirit.content.delegates.ContentLifecycleDelegate;
import com.weldalia.spirit.debug.log.DpsLog;
import com.weldalia.spirit.debug.log.DpsLogCategory;
import com.weldalia.spirit.foliomodel.Asset;
import com.weldalia.spirit.foliomodel.Overlay;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.model.Orientation;
import com.weldalia.spirit.signal.SignalFactory;

/**
 * Shows the bitmap its renderer draws: a raster stretched to the bounds, a PDF page fitted in them.
 */
public class ImageOverlayView extends BaseOverlayView {

    public ImageOverlayView(Context context, Article article, Overlay overlay, Asset asset, Orientation orientation, Renderer renderer,
                            LoadPriority.ContentType priority, SignalFactory signalFactory, boolean raster) {
        super(context, article, overlay);
        ImageView image = new ImageView(context);
        // FIT_XY may distort the aspect ratio; FIT_CENTER keeps it and can leave margins.
        image.setScaleType(raster ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
        Bitmap bitmap = renderer.render();
        if (bitmap == null) {
            // The asset is used only for this log, so it must be non-null whenever rendering can
            // fail.
            DpsLog.w(DpsLogCategory.OVERLAYS, "ImageOverlayView: %s did not render", asset.uri);
        }
        // A null bitmap leaves the ImageView empty.
        image.setImageBitmap(bitmap);
        addView(image);
        _delegate = new ContentLifecycleDelegate(this, priority, signalFactory);
    }
}
