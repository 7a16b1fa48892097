package com.weldalia.spirit.folioview.controller;

import android.graphics.Rect;
import android.widget.FrameLayout;

import com.weldalia.spirit.content.overlays.IOverlayDataStore;
import com.weldalia.spirit.content.overlays.IOverlayView;
import com.weldalia.spirit.content.overlays.OverlayFactory;
import com.weldalia.spirit.foliomodel.Overlay;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.model.Orientation;
import com.weldalia.spirit.utils.concurrent.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FolioViewUtils {

  @Inject static ThreadUtils _threadUtils;

  @Inject
  public FolioViewUtils() {
  }

  /**
   * For overlay views, which are not handed ThreadUtils.
   */
  public static void runOnUiThread(Runnable runnable) {
    _threadUtils.runOnUiThread(runnable);
  }

  /**
   * Builds the overlays and places each at its bounds for the orientation (in the parent's
   * pixels); an overlay with no view or no bounds there is left out.
   */
  public List<IOverlayView> addOverlays(FrameLayout parent, List<Overlay> overlays, OverlayFactory factory, Article article,
                                        IOverlayDataStore dataStore, Orientation orientation) {
    final List<IOverlayView> views = new ArrayList<IOverlayView>();
    for (Overlay overlay : overlays) {
      final Rect bounds = orientation == Orientation.PORTRAIT ? overlay.portraitBounds : overlay.landscapeBounds;
      final IOverlayView view = bounds == null ? null : factory.contentForOverlay(parent.getContext(), article, overlay, dataStore, orientation);
      if (view != null) {
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bounds.width(), bounds.height());
        params.leftMargin = bounds.left;
        params.topMargin = bounds.top;
        parent.addView(view.getView(), params);
        views.add(view);
      }
    }
    return views;
  }
}
