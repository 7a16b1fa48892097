/*
 * Fills the dependency fields of a FolioActivity for Dagger's object graph. The linker first calls
 * attach, which looks up one binding per dependency by its fully qualified class-name key and
 * stores it in a field; until then every field is null and get or injectMembers would throw a
 * NullPointerException. getDependencies reports those same bindings to the graph. injectMembers
 * then asks each stored binding for a value and assigns it to the activity's matching field. It
 * finishes by handing the object to the DpsActivity members binding so that superclass fields are
 * filled as well.
 */
package com.weldalia.spirit.folioview;

import com.weldalia.spirit.content.ContentFactory;
import com.weldalia.spirit.content.MediaPlaybackManager;
import com.weldalia.spirit.content.RendererFactory;
import com.weldalia.spirit.foliomodel.parser.FolioXmlReader;
import com.weldalia.spirit.folioview.controller.NavigationController;
import com.weldalia.spirit.folioview.controller.ViewControllerFactory;
import com.weldalia.spirit.folioview.gesture.FolioViewGestureDetector;
import com.weldalia.spirit.folioview.gesture.FolioViewGestureListener;
import com.weldalia.spirit.folioview.model.FolioViewModel;
import com.weldalia.spirit.image.BitmapFactory;
import com.weldalia.spirit.image.BitmapPool;
import com.weldalia.spirit.library.model.LibraryModel;
import com.weldalia.spirit.library.operation.OperationFactory;
import com.weldalia.spirit.pdf.PdfManager;
import com.weldalia.spirit.persistence.PersistenceManager;
import com.weldalia.spirit.utils.DeviceUtils;
import com.weldalia.spirit.utils.DpsActivity;
import com.weldalia.spirit.utils.StorageUtils;
import com.weldalia.spirit.utils.concurrent.BackgroundExecutor;
import com.weldalia.spirit.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<FolioActivity>} implementation which satisfies
 * Dagger's required API.
 *
 * This binding is linked by Dagger at graph creation time,
 * resolving each {@code @Inject} annotated field of the activity.
 */
public final class FolioActivity$$InjectAdapter extends Binding<FolioActivity> implements MembersInjector<FolioActivity>, Provider<FolioActivity> {
  private Binding<DeviceUtils> _deviceUtils;
  private Binding<NavigationController> _navigationController;
  private Binding<ContentFactory> _contentFactory;
  private Binding<FolioXmlReader> _folioXmlReader;
  private Binding<ViewControllerFactory> _controllerFactory;
  private Binding<LibraryModel> _libraryModel;
  private Binding<OperationFactory> _operationFactory;
  private Binding<BackgroundExecutor> _executor;
  private Binding<FolioViewModel> _viewModel;
  private Binding<RendererFactory> _rendererFactory;
  private Binding<BitmapFactory> _bitmapFactory;
  private Binding<BitmapPool> _bitmapPool;
  private Binding<PdfManager> _pdfManager;
  private Binding<MediaPlaybackManager> _mediaPlaybackManager;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<ThreadUtils> _threadUtils;
  private Binding<StorageUtils> _storageUtils;
  private Binding<FolioViewGestureDetector> _gestureDetector;
  private Binding<FolioViewGestureListener> _gestureListener;
  /**
   * Injects the fields declared on DpsActivity, so one call to injectMembers covers the whole
   * class hierarchy.
   */
  private Binding<DpsActivity> supertype;

  /**
   * The first key lets the graph provide a whole FolioActivity, the second key serves members
   * injection of an existing instance, and false marks the binding as not a singleton, so each get
   * call builds a new activity.
   */
  public FolioActivity$$InjectAdapter() {
    super("com.weldalia.spirit.folioview.FolioActivity", "members/com.weldalia.spirit.folioview.FolioActivity", false, FolioActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key strings must match the keys under which the graph's modules register these types, or
    // linking fails for this requester; FolioActivity.class is passed as the requester of each
    // binding.
    _deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.weldalia.spirit.utils.DeviceUtils", FolioActivity.class);
    _navigationController = (Binding<NavigationController>) linker.requestBinding("com.weldalia.spirit.folioview.controller.NavigationController", FolioActivity.class);
    _contentFactory = (Binding<ContentFactory>) linker.requestBinding("com.weldalia.spirit.content.ContentFactory", FolioActivity.class);
    _folioXmlReader = (Binding<FolioXmlReader>) linker.requestBinding("com.weldalia.spirit.foliomodel.parser.FolioXmlReader", FolioActivity.class);
    _controllerFactory = (Binding<ViewControllerFactory>) linker.requestBinding("com.weldalia.spirit.folioview.controller.ViewControllerFactory", FolioActivity.class);
    _libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.weldalia.spirit.library.model.LibraryModel", FolioActivity.class);
    _operationFactory = (Binding<OperationFactory>) linker.requestBinding("com.weldalia.spirit.library.operation.OperationFactory", FolioActivity.class);
    _executor = (Binding<BackgroundExecutor>) linker.requestBinding("com.weldalia.spirit.utils.concurrent.BackgroundExecutor", FolioActivity.class);
    _viewModel = (Binding<FolioViewModel>) linker.requestBinding("com.weldalia.spirit.folioview.model.FolioViewModel", FolioActivity.class);
    _rendererFactory = (Binding<RendererFactory>) linker.requestBinding("com.weldalia.spirit.content.RendererFactory", FolioActivity.class);
    _bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("com.weldalia.spirit.image.BitmapFactory", FolioActivity.class);
    _bitmapPool = (Binding<BitmapPool>) linker.requestBinding("com.weldalia.spirit.image.BitmapPool", FolioActivity.class);
    _pdfManager = (Binding<PdfManager>) linker.requestBinding("com.weldalia.spirit.pdf.PdfManager", FolioActivity.class);
    _mediaPlaybackManager = (Binding<MediaPlaybackManager>) linker.requestBinding("com.weldalia.spirit.content.MediaPlaybackManager", FolioActivity.class);
    _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("com.weldalia.spirit.persistence.PersistenceManager", FolioActivity.class);
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("com.weldalia.spirit.utils.concurrent.ThreadUtils", FolioActivity.class);
    _storageUtils = (Binding<StorageUtils>) linker.requestBinding("com.weldalia.spirit.utils.StorageUtils", FolioActivity.class);
    _gestureDetector = (Binding<FolioViewGestureDetector>) linker.requestBinding("com.weldalia.spirit.folioview.gesture.FolioViewGestureDetector", FolioActivity.class);
    _gestureListener = (Binding<FolioViewGestureListener>) linker.requestBinding("com.weldalia.spirit.folioview.gesture.FolioViewGestureListener", FolioActivity.class);
    // The members/ prefix asks for DpsActivity's field injector rather than a way to construct a
    // DpsActivity.
    supertype = (Binding<DpsActivity>) linker.requestBinding("members/com.weldalia.spirit.utils.DpsActivity", FolioActivity.class, false, true);
  }

  /**
   * Used internally obtain dependencies for dependers. This
   * method should not be called directly.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members-injection set and none into the get set, because get
    // builds the activity with its no-argument constructor and passes nothing from the graph to
    // it.
    injectMembersBindings.add(_deviceUtils);
    injectMembersBindings.add(_navigationController);
    injectMembersBindings.add(_contentFactory);
    injectMembersBindings.add(_folioXmlReader);
    injectMembersBindings.add(_controllerFactory);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_operationFactory);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(_viewModel);
    injectMembersBindings.add(_rendererFactory);
    injectMembersBindings.add(_bitmapFactory);
    injectMembersBindings.add(_bitmapPool);
    injectMembersBindings.add(_pdfManager);
    injectMembersBindings.add(_mediaPlaybackManager);
    injectMembersBindings.add(_persistenceManager);
    injectMembersBindings.add(_threadUtils);
    injectMembersBindings.add(_storageUtils);
    injectMembersBindings.add(_gestureDetector);
    injectMembersBindings.add(_gestureListener);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FolioActivity get() {
    // Construction and injection are separate steps: the instance exists with unset fields until
    // injectMembers returns.
    FolioActivity result = new FolioActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FolioActivity object) {
    // Assigns the activity's package-private fields directly, which only compiles because this
    // class lives in the same package; each value is whatever the linked binding's get returns.
    object._deviceUtils = _deviceUtils.get();
    object._navigationController = _navigationController.get();
    object._contentFactory = _contentFactory.get();
    object._folioXmlReader = _folioXmlReader.get();
    object._controllerFactory = _controllerFactory.get();
    object._libraryModel = _libraryModel.get();
    object._operationFactory = _operationFactory.get();
    object._executor = _executor.get();
    object._viewModel = _viewModel.get();
    object._rendererFactory = _rendererFactory.get();
    object._bitmapFactory = _bitmapFactory.get();
    object._bitmapPool = _bitmapPool.get();
    object._pdfManager = _pdfManager.get();
    object._mediaPlaybackManager = _mediaPlaybackManager.get();
    object._persistenceManager = _persistenceManager.get();
    object._threadUtils = _threadUtils.get();
    object._storageUtils = _storageUtils.get();
    object._gestureDetector = _gestureDetector.get();
    object._gestureListener = _gestureListener.get();
    // Runs after the subclass fields are set, so DpsActivity's own fields are the last to be
    // assigned.
    supertype.injectMembers(object);
  }

}
