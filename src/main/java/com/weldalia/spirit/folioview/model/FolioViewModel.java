/*
 * Shared holder of the current folio and orientation, readable from any thread through volatile
 * fields, plus a cache of per-overlay video view models so playback state survives rebuilds of the
 * overlay's view.
 */
package com.weldalia.spirit.folioview.model;

import com.weldalia.spirit.foliomodel.Overlay;
import com.weldalia.spirit.foliomodel.SupportedOrientations;
import com.weldalia.spirit.foliomodel.VideoOverlay;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.model.Folio;
import com.weldalia.spirit.model.Orientation;

import java.util.Map;
import java.util.WeakHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FolioViewModel {

  private volatile Folio _currentFolio;
  private volatile Orientation _currentOrientation;
  // A video overlay's view model, kept while its overlay lives.
  private final Map<Overlay, VideoOverlayViewModel> _videoModels = new WeakHashMap<Overlay, VideoOverlayViewModel>();

  @Inject
  public FolioViewModel() {
  }

  public Folio getCurrentFolio() {
    return _currentFolio;
  }

  public void setCurrentFolio(Folio folio) {
    _currentFolio = folio;
  }

  public Orientation getCurrentOrientation() {
    return _currentOrientation;
  }

  public void setCurrentOrientation(Orientation orientation) {
    _currentOrientation = orientation;
  }

  public SupportedOrientations getOrientationToRequest() {
    // Copied to a local so the null check and the call use the same folio even if another thread
    // swaps it.
    final Folio folio = _currentFolio;
    return folio == null ? SupportedOrientations.NONE : folio.getSupportedOrientations();
  }

  /**
   * Synchronized because WeakHashMap is not thread-safe. The same overlay always gets the same
   * model; the overlay has to be a VideoOverlay or the cast throws.
   */
  public synchronized VideoOverlayViewModel getOverlay(Overlay overlay, Article article) {
    VideoOverlayViewModel model = _videoModels.get(overlay);
    if (model == null) {
      model = new VideoOverlayViewModel((VideoOverlay) overlay, article);
      _videoModels.put(overlay, model);
    }
    return model;
  }
}
