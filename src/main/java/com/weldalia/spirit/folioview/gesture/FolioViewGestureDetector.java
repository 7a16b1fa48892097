/*
 * Wraps an Android GestureDetector around the injected listener; events given to onTouchEvent are
 * interpreted and the detector's result returned.
 */
package com.weldalia.spirit.folioview.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import javax.inject.Inject;

/**
 * Feeds the touches no view handled to the FolioViewGestureListener.
 */
public class FolioViewGestureDetector {

  private final GestureDetector _detector;

  @Inject
  public FolioViewGestureDetector(Context context, FolioViewGestureListener listener) {
    _detector = new GestureDetector(context, listener);
  }

  /**
   * Because the listener's onDown returns true, the down event is reported as handled.
   */
  public boolean onTouchEvent(MotionEvent event) {
    return _detector.onTouchEvent(event);
  }
}
