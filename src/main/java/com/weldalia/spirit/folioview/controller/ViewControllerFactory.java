/*
 * Creates the folio screen's view controllers, handing each the injected shared dependencies.
 */
package com.weldalia.spirit.folioview.controller;

import android.app.Activity;

import com.weldalia.spirit.content.ContentFactory;
import com.weldalia.spirit.model.Folio;
import com.weldalia.spirit.utils.DeviceUtils;
import com.weldalia.spirit.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ViewControllerFactory {

  @Inject ThreadUtils _threadUtils;
  @Inject NavigationController _navigationController;
  @Inject ContentFactory _contentFactory;
  @Inject DeviceUtils _deviceUtils;

  @Inject
  public ViewControllerFactory() {
  }

  public HudViewController createHudViewController(Activity activity, Folio folio) {
    return new HudViewController(activity, folio, _threadUtils);
  }

  public FolioViewController createFolioController(Folio folio, Activity activity) {
    // Reads the device orientation once, at creation, and the controller keeps it. The arguments
    // run folio then activity, the reverse of createHudViewController.
    return new FolioViewController(folio, activity, _navigationController, _contentFactory,
      _deviceUtils.getCurrentOrientation());
  }
}
