/*
 * Drives the activity's action bar as the HUD: title and up button are set once, showHud shows it
 * and schedules a hide on the UI thread after a fixed delay.
 */
package com.weldalia.spirit.folioview.controller;

import android.app.ActionBar;
import android.app.Activity;

import com.weldalia.spirit.model.Folio;
import com.weldalia.spirit.utils.concurrent.ThreadUtils;

/**
 * The HUD is the activity's action bar, titled with the folio; once shown it hides after a while.
 */
public class HudViewController {

  /**
   * Delay in milliseconds from showHud or startHudTimer to the automatic hide.
   */
  static final int HUD_TIMEOUT_MS = 4000;

  private final ActionBar _actionBar;
  private final ThreadUtils _threadUtils;
  /**
   * One runnable instance is posted each time, so every timer refers to the same task.
   */
  private final Runnable _hideRunnable = new Runnable() {
    @Override
    public void run() {
      hideHud();
    }
  };

  HudViewController(Activity activity, Folio folio, ThreadUtils threadUtils) {
    _threadUtils = threadUtils;
    _actionBar = activity.getActionBar();
    _actionBar.setTitle(folio.getTitle());
    _actionBar.setDisplayHomeAsUpEnabled(true);
  }

  public void showHud() {
    _actionBar.show();
    startHudTimer();
  }

  public void hideHud() {
    _actionBar.hide();
  }

  public boolean hudIsVisible() {
    return _actionBar.isShowing();
  }

  public void startHudTimer() {
    _threadUtils.postOnUiThread(_hideRunnable, HUD_TIMEOUT_MS, true);
  }
}
