/*
 * Displays one folio in a full-screen activity. onCreate resolves the folio from the intent
 * extras, either by library id or by reading a manifest from a directory URI. It then checks the
 * folio's required orientation: if the device must rotate first, only the HUD is created and the
 * rest waits for the recreated instance. Otherwise it builds the drawer view, wires gestures and
 * navigation signals, and starts a background lazy parse at the article to show first.
 * _folioParseOperation is shared by onCreate, the parse-finished handler and onDestroy under one
 * lock. onResume and onConfigurationChanged recreate the activity when the displayed orientation
 * no longer matches the device while the screen is on and unlocked.
 */
package com.weldalia.spirit.folioview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.weldalia.spirit.MainApplication;
import com.weldalia.spirit.R;
import com.weldalia.spirit.content.ContentFactory;
import com.weldalia.spirit.content.MediaPlaybackManager;
import com.weldalia.spirit.content.RendererFactory;
import com.weldalia.spirit.debug.log.DpsLog;
import com.weldalia.spirit.debug.log.DpsLogCategory;
import com.weldalia.spirit.foliomodel.SupportedOrientations;
import com.weldalia.spirit.foliomodel.parser.FolioReaderException;
import com.weldalia.spirit.foliomodel.parser.FolioXmlReader;
import com.weldalia.spirit.folioview.controller.FolioViewController;
import com.weldalia.spirit.folioview.controller.HudViewController;
import com.weldalia.spirit.folioview.controller.NavigationController;
import com.weldalia.spirit.folioview.controller.ViewControllerFactory;
import com.weldalia.spirit.folioview.gesture.FolioViewGestureDetector;
import com.weldalia.spirit.folioview.gesture.FolioViewGestureListener;
import com.weldalia.spirit.folioview.model.FolioViewModel;
import com.weldalia.spirit.folioview.view.FolioDrawerLayout;
import com.weldalia.spirit.image.BitmapFactory;
import com.weldalia.spirit.image.BitmapPool;
import com.weldalia.spirit.library.model.LibraryModel;
import com.weldalia.spirit.library.operation.FolioParse;
import com.weldalia.spirit.library.operation.Operation;
import com.weldalia.spirit.library.operation.OperationFactory;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.model.ContentImpl;
import com.weldalia.spirit.model.Folio;
import com.weldalia.spirit.model.FolioPart;
import com.weldalia.spirit.model.Orientation;
import com.weldalia.spirit.model.ScrollPosition;
import com.weldalia.spirit.pdf.PdfManager;
import com.weldalia.spirit.persistence.PersistenceManager;
import com.weldalia.spirit.signal.Signal;
import com.weldalia.spirit.utils.DeviceUtils;
import com.weldalia.spirit.utils.DpsActivity;
import com.weldalia.spirit.utils.ModificationKey;
import com.weldalia.spirit.utils.StorageLocation;
import com.weldalia.spirit.utils.StorageUtils;
import com.weldalia.spirit.utils.concurrent.BackgroundExecutor;
import com.weldalia.spirit.utils.concurrent.ThreadUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class FolioActivity extends DpsActivity {

  /**
   * Filled by the constructor from the application graph, so every injected field is usable before
   * onCreate runs; the fields are package-private so the adapter in this package can assign them.
   */
  @Inject DeviceUtils               _deviceUtils;
  @Inject NavigationController      _navigationController;
  @Inject ContentFactory            _contentFactory;
  @Inject FolioXmlReader            _folioXmlReader;
  @Inject ViewControllerFactory     _controllerFactory;
  @Inject LibraryModel              _libraryModel;
  @Inject OperationFactory          _operationFactory;
  @Inject BackgroundExecutor        _executor;
  @Inject FolioViewModel            _viewModel;
  @Inject RendererFactory           _rendererFactory;
  @Inject BitmapFactory             _bitmapFactory;
  @Inject BitmapPool                _bitmapPool;
  @Inject PdfManager                _pdfManager;
  @Inject MediaPlaybackManager      _mediaPlaybackManager;
  @Inject PersistenceManager        _persistenceManager;
  @Inject ThreadUtils               _threadUtils;
  @Inject StorageUtils              _storageUtils;
  @Inject FolioViewGestureDetector  _gestureDetector;
  @Inject FolioViewGestureListener  _gestureListener;

  /**
   * Stays null when onCreate ends early or when a rotation is pending, which is why
   * onCreateOptionsMenu and onDestroy check it.
   */
  private FolioViewController       _folioViewController;
  private HudViewController         _hudController;
  /**
   * Holds the lazy parse still in progress; it is read and replaced only while holding
   * _folioParseOperationLock.
   */
  private FolioParse                _folioParseOperation;
  private final Object              _folioParseOperationLock = new Object();

  /**
   * Registered with addOnce on each parse's work-done signal, so it fires at most once per started
   * parse; it clears the field under the lock before logging and handling any error.
   */
  private final Signal.Handler<Operation<FolioParse.Progress>> _folioParseHandler = new Signal.Handler<Operation<FolioParse.Progress>>() {
    @Override
    public void onDispatch(final Operation<FolioParse.Progress> operationFinishedSignal) {
      // The id is read before the field is cleared; if onDestroy already cancelled and nulled the
      // operation, the log shows <unknown>.
      String folioId = null;
      synchronized (_folioParseOperationLock) {
        if (_folioParseOperation != null) {
          folioId = _folioParseOperation.getFolioId();
        }
        _folioParseOperation = null;
      }
      DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Lazy parse of %s completed!", folioId == null ? "<unknown>" : folioId);
      final Throwable t = operationFinishedSignal.getThrowable();
      // On failure, postParseError takes the toast and finish onto the UI thread.
      if (t != null) {
        postParseError(t);
      }
    }
  };

  /**
   * Null until onCreateOptionsMenu inflates the menu, so both navigation handlers check it before
   * touching visibility.
   */
  private MenuItem                  _backButton = null;
  /**
   * True when the folio allows only one orientation and the device is in the other; the view,
   * navigation handlers and parse are then never set up, and onDestroy skips removing those
   * handlers.
   */
  private boolean                   _activityNeedsRotation = false;
  private FolioDrawerLayout         _contentView  = null;

  private final Signal.Handler<Void> _backStackSavedHandler = new Signal.Handler<Void>() {
    @Override
    public void onDispatch(final Void emptySignal) {
      // Signal dispatch is marshalled onto the UI thread before the menu item is changed.
      _threadUtils.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (_backButton != null && !_backButton.isVisible()) {
            _backButton.setVisible(true);
          }
        }
      });
    }
  };

  private final Signal.Handler<Void> _navigatedBackHandler = new Signal.Handler<Void>() {
    @Override
    public void onDispatch(final Void emptySignal) {
      _threadUtils.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // Once no earlier reading position remains, the back item is hidden; the HUD timer
          // restarts either way.
          if (!_navigationController.canGoToPreviousReadingPosition() && _backButton != null) {
            _backButton.setVisible(false);
          }
          _hudController.startHudTimer();
        }
      });
    }
  };

  /**
   * Created in onCreate only after a viewable folio is found, because it reads the current folio
   * from the view model.
   */
  private Signal.Handler<Void> _storageChangedHandler = null;

  public FolioActivity() {
    super();
    // Injecting here instead of in onCreate makes the fields available to DpsActivity's lifecycle
    // code as well.
    MainApplication.getApplication().getApplicationGraph().inject(this);
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final Folio folio = getFolioFromExtras(getIntent().getExtras());
    // Both a missing folio and one not marked viewable end the activity before any state is
    // registered.
    if (folio == null || !folio.isViewable()) {
      DpsLog.e(DpsLogCategory.FOLIO_VIEW, "Failed to load a folio from the Activity extras");
      finish();
      return;
    }

    // Must come before getOrientationToRequest and the storage handler, which both read the view
    // model's current folio.
    _viewModel.setCurrentFolio(folio);

    // When the folio's volume disappears or stops being writable, the activity finishes rather
    // than reading from missing storage.
    _storageChangedHandler = new Signal.Handler<Void>() {
      @Override
      public void onDispatch(final Void signal) {
        final Folio currentFolio = _viewModel.getCurrentFolio();
        if (currentFolio != null) {
          final StorageLocation location = _storageUtils.getLocation(currentFolio.getVolumeId());
          if (location == null || !location.canWrite()) {
            DpsLog.e(DpsLogCategory.FOLIO_VIEW, "Storage location removed");
            finish();
          }
        }
      }
    };
    _storageUtils.getStorageChangedSignal().add(_storageChangedHandler);

    _hudController = _controllerFactory.createHudViewController(this, folio);
    // The HUD starts hidden, which also lets onWindowFocusChanged apply full-screen mode.
    _hudController.hideHud();

    // If the folio orientation is set to NONE we cannot show the folioview
    final SupportedOrientations orientationToRequest = _viewModel.getOrientationToRequest();
    if (orientationToRequest == SupportedOrientations.NONE) {
      DpsLog.toast(DpsLogCategory.FOLIO_VIEW, getString(R.string.error_invalid_folio_orientation));
      finish();
      return;
    }

    final Orientation currentDeviceOrientation = _deviceUtils.getCurrentOrientation();

    // If the device is in another orientation than the folio requires, the view is only
    // built once the activity is recreated in the requested orientation
    if (orientationToRequest == SupportedOrientations.PORTRAIT_ONLY) {
      // Example: folio PORTRAIT_ONLY with the device in LANDSCAPE gives true, while the same folio
      // in PORTRAIT, or any other orientation requirement, leaves it false.
      _activityNeedsRotation = currentDeviceOrientation == Orientation.LANDSCAPE;
    }
    else if (orientationToRequest == SupportedOrientations.LANDSCAPE_ONLY) {
      _activityNeedsRotation = currentDeviceOrientation == Orientation.PORTRAIT;
    }

    _deviceUtils.setRequestedOrientation(this, orientationToRequest, true);

    if (!_activityNeedsRotation) {
      // Need to always use Music volume controls, so folio audio, video and slideshows does not fallback to setting the ring sound volume
      setVolumeControlStream(AudioManager.STREAM_MUSIC);

      // The navigation controller gets the folio before its signals are subscribed, so back-item
      // updates refer to this folio.
      _navigationController.setCurrentFolio(folio);
      _navigationController.getNewPositionSavedSignal().add(_backStackSavedHandler);
      _navigationController.getNavigatedBackSignal().add(_navigatedBackHandler);

      _folioViewController = _controllerFactory.createFolioController(folio, this);
      // The cast requires the folio controller's view to be a FolioDrawerLayout, whose left drawer
      // toggleToc uses for the table of contents.
      _contentView = (FolioDrawerLayout) _folioViewController.getView();
      setContentView(_contentView);

      // Recorded as the orientation on screen; shouldRecreate compares it with the device
      // orientation later.
      _viewModel.setCurrentOrientation(currentDeviceOrientation);

      _gestureListener.setRoot(_contentView);
      // Single taps that no view consumed close the soft keyboard, clear focus and toggle the HUD;
      // double taps are left unhandled.
      _gestureListener.setUnhandledOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
        @Override
        public boolean onSingleTapConfirmed(final MotionEvent e) {
          final InputMethodManager inputManager =
            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

          final View focus = getCurrentFocus();
          if (focus != null) {
            inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            focus.clearFocus();
          }
          boolean handled = false;
          if (_hudController != null) {
            if (_hudController.hudIsVisible()) {
              _hudController.hideHud();
            }
            else {
              _hudController.showHud();
            }
            handled = true;
          }
          return handled;
        }

        @Override
        public boolean onDoubleTapEvent(final MotionEvent e) {
          return false;
        }

        @Override
        public boolean onDoubleTap(final MotionEvent e) {
          return false;
        }
      });

      final String folioId = folio.getId();

      // determine which article to initially show
      int articleRef = 0;
      // Example: a right-bound folio of 12 articles at its beginning opens at index 11, a
      // left-bound one at 0, and a folio with a saved scroll position opens at its focus index.
      if(folio.getScrollPosition().equals(ScrollPosition.BEGINNING)) {
        if (folio.isRightBinding()) {
          articleRef = folio.getArticles().size() - 1;
        }
      }
      else {
        articleRef = folio.getScrollPosition().getFocusIndex();
      }

      // Any earlier parse is cancelled and replaced under the lock, so at most one parse is
      // referenced at a time and the handler clears the right field.
      synchronized (_folioParseOperationLock) {
        if (_folioParseOperation != null) {
          _folioParseOperation.cancel();
          _folioParseOperation = null;
        }
        _folioParseOperation = _operationFactory.createFolioParse(folio, articleRef);
        _folioParseOperation.getWorkDoneSignal().addOnce(_folioParseHandler);

        DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Kicking off lazy parse of %s...", folioId);
        try {
          // A DoubleStartException is only logged; the field still holds the operation, so
          // onDestroy can cancel it.
          _folioParseOperation.start(_executor);
        }
        catch (final Operation.DoubleStartException e) {
          DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
        }
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Hides the HUD on every resume, then recreates if the device was rotated while the activity
    // was in the background.
    _hudController.hideHud();
    if (this.shouldRecreate()) {
      this.recreateActivity();
    }
  }


  @Override
  public void onLowMemory() {
    super.onLowMemory();
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    // Every activity-level touch goes to the gesture detector, and its return value decides
    // whether the event counts as consumed.
    return _gestureDetector.onTouchEvent(event);
  }

  private Folio getFolioFromExtras(final Bundle bundle) {
    Folio folio = null;

    if (bundle == null) {
      DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER, "Bundle extras are null. Arguments are required to start the folio activity");
      return folio;
    }

    final String folioId = bundle.getString("folioId");
    if (folioId != null) {
      final Map<String, Folio> libraryFolios = _libraryModel.getFolios();
      folio = libraryFolios.get(folioId);
    }
    else {
      final Object rootDir = bundle.get("folio_dir");
      if (rootDir == null) {
        DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER, "Folio root directory was null");
        return folio;
      }

      // retrieve uri scheme string
      Object obj = bundle.get("folio_scheme");
      String scheme = "file";
      if (obj instanceof String) {
        scheme = (String) obj;
      }

      // retrieve manifest name string
      obj = bundle.get("folio_manifest");
      String manifest = "Folio.xml";
      if (obj instanceof String) {
        manifest = (String) obj;
      }

      // create folio root directory uri
      Uri rootDirUri = null;
      if (rootDir instanceof Uri) {
        rootDirUri = (Uri) rootDir;
      }
      else {
        rootDirUri = Uri.parse(scheme + "://" + rootDir.toString());
      }

      // create manifest file uri
      Uri manifestUri = Uri.withAppendedPath(rootDirUri,  manifest);

      InputStream input = null;
      final Context context = getApplicationContext();
      try {
        final ContentResolver resolver = context.getContentResolver();
        input = resolver.openInputStream(manifestUri);
        // The manifest is opened through the ContentResolver, so content and file URIs both work.
        folio = _folioXmlReader.readTopLevelFolioXml(input, rootDirUri);
        try {
          // The setters need the folio's private modificationKey, read from ContentImpl by
          // reflection. Any exception here discards the folio, so it is never half-marked as
          // installed.
          final Field modificationKeyField = ContentImpl.class.getDeclaredField("modificationKey");
          modificationKeyField.setAccessible(true);
          final ModificationKey modificationKey = (ModificationKey)modificationKeyField.get(folio);

          folio.setInstalled(modificationKey, true);
          // Viewable must be true for onCreate's check, and the volume "internal" is what the
          // storage handler later looks up.
          folio.setViewable(modificationKey, true);
          folio.setVolumeId(modificationKey, "internal");

          final Map<String, FolioPart> parts = folio.getPartsMap();
          for(final String key : parts.keySet()) {
            final FolioPart part = parts.get(key);
            part.setInstalled(modificationKey, true);
          }
        }
        catch (Exception e) {
          DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
          folio = null;
        }
      }
      catch (FolioReaderException e) {
        // Do nothing. Null will be returned
      }
      catch (FileNotFoundException e) {
        // A missing manifest is logged and leaves folio null, so onCreate finishes the activity.
        DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
      }
    }
    return folio;
  }

  @Override
  public void onWindowFocusChanged(final boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Full screen is applied only while the HUD is hidden, so a visible HUD keeps the status bar.
    if (hasFocus && !_hudController.hudIsVisible()) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // The folio is captured now, so the background persist saves this folio even if onDestroy
    // clears the view model first.
    final Folio folio = _viewModel.getCurrentFolio();
    if (folio != null) {
      _executor.execute(new Runnable() {
        @Override
        public void run() {
          DpsLog.d(DpsLogCategory.FOLIO_VIEWMODEL, "Persisting folio model for folio view: id = %s", folio.getId());
          try {
            folio.persist();
          }
          catch (final SQLException e) {
            // A failed save is only logged; pausing is not blocked or retried.
            DpsLog.e(DpsLogCategory.DATABASE, e);
          }
        }
      });
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The early return leaves the parse, controllers and signal subscriptions in place.
    if (!this.isFinishing() && !isChangingConfigurations()) {
      // cleanup is only needed when finishing or changing configuration
      return;
    }
    // Stop any pending lazy parse operation in case it is still going on
    synchronized (_folioParseOperationLock) {
      // Cancelling under the lock keeps the parse-finished handler from seeing a half-cleared
      // field.
      if (_folioParseOperation != null) {
        _folioParseOperation.cancel();
        _folioParseOperation = null;
      }
    }

    // Cleanup controllers if they are around
    if (_folioViewController != null) {
      _folioViewController.onDestroy();
      _folioViewController = null;
    }

    // Release unmanaged resources
    _rendererFactory.releaseResources();
    _bitmapFactory.releaseResources(false);
    // Clearing the folio makes a late storage signal a no-op, and clearing the orientation resets
    // what shouldRecreate compares.
    _viewModel.setCurrentFolio(null);
    _viewModel.setCurrentOrientation(null);

    // Mirrors onCreate, which subscribed these handlers only when no rotation was pending.
    if (!_activityNeedsRotation) {
      _navigationController.getNewPositionSavedSignal().remove(_backStackSavedHandler);
      _navigationController.getNavigatedBackSignal().remove(_navigatedBackHandler);
    }

    _storageUtils.getStorageChangedSignal().remove(_storageChangedHandler);
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    // No menu items are added while the folio view is not built, such as during a pending
    // rotation.
    if (_folioViewController != null) {
      getMenuInflater().inflate(R.menu.folio_view, menu);
      menu.removeItem(R.id.folioMenuItemAbout);
      _backButton = menu.findItem(R.id.folioMenuItemBack);
      // The back item starts visible only if there is a saved position to return to; the
      // navigation handlers update it later.
      _backButton.setVisible(_navigationController.canGoToPreviousReadingPosition());
    }
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem menuItem) {
    switch(menuItem.getItemId()) {
      case R.id.folioMenuItemBack:
        _navigationController.goToLastSavedPosition();
        return true;
      case android.R.id.home:
        _navigationController.gotoLibrary();
        return true;
      case R.id.folioMenuItemAbout:
        showAboutDialog();
        return true;
      case R.id.folioMenuItemToc:
        toggleToc();
        return true;
    }
    return super.onOptionsItemSelected(menuItem);
  }

  @Override
  protected void onNewIntent(final Intent intent) {
    DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onNewIntent()", getClass().getSimpleName(), Integer.toHexString(hashCode()));
    final Bundle extras = intent.getExtras();
    final Folio folio = this.getFolioFromExtras(extras);
    // Example: an intent for the folio already shown without isResetActivity is ignored; a
    // different folio or a reset request replaces the intent and recreates.
    final boolean resetActivity = extras != null && extras.getBoolean("isResetActivity");

    if ((folio == null || folio == _viewModel.getCurrentFolio()) && !resetActivity) {
      return;
    }
    // Must precede recreate, because the new instance reads its folio from getIntent in onCreate.
    setIntent(intent);
    this.recreate();
  }

  /**
   * The throwable only triggers this; the toast reuses the invalid-orientation string, and the
   * activity finishes on the UI thread.
   */
  private void postParseError(final Throwable t) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        DpsLog.toast(DpsLogCategory.FOLIO_VIEW, getString(R.string.error_invalid_folio_orientation));
        finish();
      }
    });
  }

  @Override
  public void onConfigurationChanged(final Configuration newConfig) {
    DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onConfigurationChanged()", getClass().getSimpleName(), Integer.toHexString(hashCode()));
    super.onConfigurationChanged(newConfig);
    // Uses the same check as onResume, so rotating on a locked or dark screen is deferred until
    // resume.
    if (this.shouldRecreate()) {
      this.recreateActivity();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // The hardware menu key toggles the table of contents instead of opening the options menu.
    if (keyCode == KeyEvent.KEYCODE_MENU) {
      toggleToc();
      return true;
    }
    else {
      return super.onKeyDown(keyCode, event);
    }
  }

  private void toggleToc() {
    // _contentView is null while a rotation is pending, so only the HUD is hidden then.
    if (_contentView != null) {
      if (_contentView.isDrawerOpen(Gravity.LEFT)) {
        _contentView.closeDrawer(Gravity.LEFT);
      }
      else {
        _contentView.openDrawer(Gravity.LEFT);
      }
    }
    _hudController.hideHud();
  }

  private void showAboutDialog() {
    final Folio folio = _viewModel.getCurrentFolio();
    if (folio != null) {

      // Depends on the scroll position's focus index being a valid index into the folio's article
      // list; otherwise get throws.
      String message  = "Folio ID: " + folio.getLocalStorageId() + "\n";

      final int articleIndex = folio.getScrollPosition().getFocusIndex();
      final List<Article> articles = folio.getArticles();
      final Article article = articles.get(articleIndex);
      message += "Article ID: " + article.getLocalStorageId();

      // The dialog is built on MainApplication's current activity rather than this one, and
      // nothing is shown when that is null.
      final Activity activity = MainApplication.getCurrentActivity();
      if (activity != null) {
        new AlertDialog.Builder(activity)
          .setMessage(message)
          .setPositiveButton(R.string.contextmenu_ok, null)
          .show();
      } else {
        DpsLog.e(DpsLogCategory.ACTIVITY, "Cannot show about dialog because the currentActivity is null");
      }
    }
  }

  private boolean isDisplayedFolioOrientationMatchDeviceOrientation()
  {
    final Orientation displayedOrientation = _viewModel.getCurrentOrientation();
    // If the view model holds no orientation, the comparison is false and shouldRecreate can
    // trigger.
    return _deviceUtils.getCurrentOrientation() == displayedOrientation;
  }

  private boolean shouldRecreate()
  {
    final PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

    // All three must hold. Example: rotating the device while the keyguard is up gives false, so
    // the check waits for the next resume.
    return (!this.isScreenLocked() && powerManager.isScreenOn() && !this.isDisplayedFolioOrientationMatchDeviceOrientation());
  }

  private void recreateActivity()
  {
    // Recreation is posted to the UI thread rather than called inline from the lifecycle callback
    // that detected the mismatch.
    _threadUtils.postOnUiThread(new Runnable() {

      @Override
      public void run()
      {
        FolioActivity.this.recreate();
      }
    }, 1, false);
  }

  private boolean isScreenLocked()
  {
    final KeyguardManager keyguardManager = (KeyguardManager)MainApplication.getAppContext().getSystemService(Context.KEYGUARD_SERVICE);
    // While the keyguard restricts input the lock screen is showing, so shouldRecreate does not
    // recreate the activity.
    return keyguardManager.inKeyguardRestrictedInputMode();
  }

}
