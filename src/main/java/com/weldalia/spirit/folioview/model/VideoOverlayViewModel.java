package com.weldalia.spirit.folioview.model;

import android.net.Uri;

import com.weldalia.spirit.foliomodel.VideoOverlay;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.utils.MediaUtils;

/**
 * A video overlay's state kept across rebuilds of its view.
 */
public class VideoOverlayViewModel {
  public final VideoOverlay overlay;
  public final Uri uri;
  /** Playback position in ms. */
  public int position;

  public VideoOverlayViewModel(VideoOverlay overlay, Article article) {
    this.overlay = overlay;
    uri = MediaUtils.resolve(article, overlay.url);
  }
}
