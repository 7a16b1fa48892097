/*
 * Registers the providers of ApplicationModule with the Dagger 1 runtime and tells it which
 * classes the module's graph may inject. The constructor hands the framework two class lists and
 * the module flags. getBindings then puts one Binding per provider method into the framework's
 * map, keyed by the fully qualified name of the type it supplies. Each nested binding keeps the
 * module instance it was built with and forwards get() to the matching module method. The two
 * bindings whose methods take parameters first receive attach(), where they ask the linker for the
 * bindings of those arguments; only after that can get() supply them.
 */
package com.weldalia.spirit;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.weldalia.spirit.auth.AuthenticationProvider;
import com.weldalia.spirit.configuration.SettingsService;
import com.weldalia.spirit.content.overlays.AnimatorSetFactory;
import com.weldalia.spirit.library.operation.DownloadManager;
import com.weldalia.spirit.persistence.ApplicationOpenHelper;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for ApplicationModule.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<com.weldalia.spirit.ApplicationModule> {
  private static final String[] INJECTS = { "members/com.weldalia.spirit.utils.ActivityLifecycleService", "members/com.weldalia.spirit.utils.AlertUtils", "members/com.weldalia.spirit.analytics.AnalyticsAppStartCloseMonitor", "members/com.weldalia.spirit.jsapi.AnalyticsApi", "members/com.weldalia.spirit.analytics.AnalyticsFolioController", "members/com.weldalia.spirit.analytics.AnalyticsOverlayTrackingMonitor", "members/com.weldalia.spirit.persistence.ApplicationOpenHelper", "members/com.weldalia.spirit.model.Article", "members/com.weldalia.spirit.folioview.controller.ArticleContentViewController", "members/com.weldalia.spirit.folioview.view.ArticleInfoView", "members/com.weldalia.spirit.library.operation.ArticleParse", "members/com.weldalia.spirit.folioview.controller.ArticleViewController", "members/com.weldalia.spirit.content.AssetView", "members/com.weldalia.spirit.auth.AuthenticationFragment", "members/com.weldalia.spirit.auth.AuthenticationHandler", "members/com.weldalia.spirit.auth.AuthenticationHandlerFactory", "members/com.weldalia.spirit.auth.AuthProgressDialogFactory", "members/com.weldalia.spirit.content.overlays.BackgroundAudioService", "members/com.weldalia.spirit.utils.concurrent.BackgroundExecutor", "members/com.weldalia.spirit.image.BitmapFactory", "members/com.weldalia.spirit.image.BitmapPool", "members/com.weldalia.spirit.utils.BitmapUtils", "members/com.weldalia.spirit.content.overlays.ButtonOverlayView", "members/com.weldalia.spirit.configuration.SettingsService", "members/com.weldalia.spirit.content.ContentFactory", "members/com.weldalia.spirit.content.delegates.ContentLifecycleDelegateFactory", "members/com.weldalia.spirit.folioview.model.ContentViewModel", "members/com.weldalia.spirit.library.CoverGridView", "members/com.weldalia.spirit.library.CoverView", "members/com.weldalia.spirit.content.overlays.CrossfadeOverlayView", "members/com.weldalia.spirit.content.CrossfadeView", "members/com.weldalia.spirit.content.overlays.CustomVideoControls", "members/com.weldalia.spirit.content.overlays.CustomVideoView", "members/com.weldalia.spirit.jsapi.DeviceApi", "members/com.weldalia.spirit.jsapi.ConfigurationApi", "members/com.weldalia.spirit.utils.DeviceUtils", "members/com.weldalia.spirit.jsapi.DialogApi", "members/com.weldalia.spirit.entitlement.DirectEntitlementParser", "members/com.weldalia.spirit.entitlement.DirectEntitlementService", "members/com.weldalia.spirit.distribution.DistributionService", "members/com.weldalia.spirit.webview.DpsAbstractWebView", "members/com.weldalia.spirit.webview.DpsWebViewClient", "members/com.weldalia.spirit.webview.DpsWebViewGestureListener", "members/com.weldalia.spirit.webview.DpsWebViewJavascriptInterface", "members/com.weldalia.spirit.library.EntitlementBannerView", "members/com.weldalia.spirit.entitlement.EntitlementService", "members/com.weldalia.spirit.entitlement.EntitlementXmlParser", "members/com.weldalia.spirit.utils.ExternalIntentHandler", "members/com.weldalia.spirit.utils.FileUtils", "members/com.weldalia.spirit.model.Folio", "members/com.weldalia.spirit.folioview.FolioActivity", "members/com.weldalia.spirit.library.operation.FolioArchive", "members/com.weldalia.spirit.utils.FolioDescriptorUtils", "members/com.weldalia.spirit.model.FolioFactory", "members/com.weldalia.spirit.jsapi.FolioDataApi", "members/com.weldalia.spirit.library.operation.FolioDownload", "members/com.weldalia.spirit.library.FolioOpenController", "members/com.weldalia.spirit.library.operation.FolioParse", "members/com.weldalia.spirit.library.preview.FolioPreviewProvider", "members/com.weldalia.spirit.library.preview.FolioPreviewProviderDependencyFactory", "members/com.weldalia.spirit.library.operation.FolioPurchase", "members/com.weldalia.spirit.library.operation.FolioUpdate", "members/com.weldalia.spirit.folioview.controller.FolioViewController", "members/com.weldalia.spirit.folioview.model.FolioViewModel", "members/com.weldalia.spirit.folioview.controller.FolioViewUtils", "members/com.weldalia.spirit.foliomodel.parser.FolioXmlReader", "members/com.weldalia.spirit.library.operation.GetFolioInfo", "members/com.weldalia.spirit.content.overlays.FullscreenCustomVideoControls", "members/com.weldalia.spirit.content.overlays.FullscreenVideoActivity", "members/com.weldalia.spirit.HtmlLibraryFragment", "members/com.weldalia.spirit.library.HtmlLibraryView", "members/com.weldalia.spirit.content.HtmlAssetView", "members/com.weldalia.spirit.net.HttpUrlConnectionFactory", "members/com.weldalia.spirit.utils.HttpUtils", "members/com.weldalia.spirit.content.overlays.ImageOverlayView", "members/com.weldalia.spirit.content.overlays.ImagePanOverlayView", "members/com.weldalia.spirit.content.overlays.ImageSequenceOverlayView", "members/com.weldalia.spirit.webview.JavascriptEventToViewerGesture", "members/com.weldalia.spirit.jsapi.JsApiMediator", "members/com.weldalia.spirit.utils.JsonUtils", "members/com.weldalia.spirit.LibraryActivity", "members/com.weldalia.spirit.jsapi.LibraryApi", "members/com.weldalia.spirit.jsapi.LibraryApiMediator", "members/com.weldalia.spirit.library.model.LibraryModel", "members/com.weldalia.spirit.library.operation.LibraryUpdate", "members/com.weldalia.spirit.library.model.LibraryViewModel", "members/com.weldalia.spirit.library.operation.LoadPreview", "members/com.weldalia.spirit.logging.LoggingService", "members/com.weldalia.spirit.content.MediaPlaybackManager", "members/com.weldalia.spirit.utils.MediaUtils", "members/com.weldalia.spirit.content.MemoryManager", "members/com.weldalia.spirit.persistence.ModelObjectCache", "members/com.weldalia.spirit.content.overlays.MultiStateOverlayView", "members/com.weldalia.spirit.NativeLibraryFragment", "members/com.weldalia.spirit.folioview.controller.NavigationController", "members/com.weldalia.spirit.utils.NetworkUtils", "members/com.weldalia.spirit.utils.NotificationHelper", "members/com.weldalia.spirit.analytics.OmnitureTracker", "members/com.weldalia.spirit.library.operation.OperationFactory", "members/com.weldalia.spirit.library.operation.OperationManager", "members/com.weldalia.spirit.model.OtherFolioPart", "members/com.weldalia.spirit.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask", "members/com.weldalia.spirit.content.overlays.binding.OverlayActionTasks$ParallelActionTask", "members/com.weldalia.spirit.content.overlays.binding.OverlayBindingActionService", "members/com.weldalia.spirit.analytics.overlays.OverlayStartTracker", "members/com.weldalia.spirit.analytics.overlays.OverlayTracker", "members/com.weldalia.spirit.library.operation.PartDownload", "members/com.weldalia.spirit.pdf.PdfManager", "members/com.weldalia.spirit.persistence.PersistenceManager", "members/com.weldalia.spirit.library.operation.PersistenceUtils", "members/com.weldalia.spirit.library.PreviewCachingStrategyFactory", "members/com.weldalia.spirit.utils.PreferencesService", "members/com.weldalia.spirit.purchasing.PurchasingServiceFactory", "members/com.weldalia.spirit.jsapi.ReadingApi", "members/com.weldalia.spirit.jsapi.ReadingApiMediator", "members/com.weldalia.spirit.library.operation.RegisterReceipt", "members/com.weldalia.spirit.content.RendererFactory", "members/com.weldalia.spirit.utils.RenditionUtils", "members/com.weldalia.spirit.content.overlays.ScrollableFrameOverlayView", "members/com.weldalia.spirit.utils.factories.ScrollerFactory", "members/com.weldalia.spirit.folioview.view.ScrollView2D", "members/com.weldalia.spirit.placeholder.SdcardBrowserActivity", "members/com.adobe.dps.sdk.ViewerSdkService$SdkBinder", "members/com.weldalia.spirit.model.Section", "members/com.weldalia.spirit.library.operation.SectionDownload", "members/com.weldalia.spirit.library.operation.SectionUpdate", "members/com.weldalia.spirit.library.settings.SettingsActivity", "members/com.weldalia.spirit.jsapi.SettingsApi", "members/com.weldalia.spirit.library.settings.SettingsFragment", "members/com.weldalia.spirit.utils.SharedPreferencesFactory", "members/com.weldalia.spirit.signal.SignalFactory", "members/com.weldalia.spirit.library.operation.SignIn", "members/com.weldalia.spirit.library.operation.SignOut", "members/com.weldalia.spirit.utils.StorageLocation", "members/com.weldalia.spirit.utils.StorageLocationFactory", "members/com.weldalia.spirit.library.settings.StorageSelectorFragment", "members/com.nostra13.universalimageloader.utils.StorageUtils", "members/com.weldalia.spirit.webview.InAppBrowserFragment", "members/com.weldalia.spirit.content.overlays.SlideshowAnimator", "members/com.weldalia.spirit.library.operation.StackDownloadManager", "members/com.weldalia.spirit.utils.factories.StreamFactory", "members/com.weldalia.spirit.model.Subscription", "members/com.weldalia.spirit.library.operation.Subscribe", "members/com.weldalia.spirit.jsapi.TransactionApi", "members/com.weldalia.spirit.utils.concurrent.ThreadUtils", "members/com.weldalia.spirit.folioview.toc.TocListAdapter", "members/com.weldalia.spirit.folioview.toc.TocListView", "members/com.weldalia.spirit.folioview.toc.TocListItemView", "members/com.weldalia.spirit.analytics.TrackerService", "members/com.weldalia.spirit.analytics.TrackerServiceUtils", "members/android.support.v4.util.TimeUtils", "members/com.weldalia.spirit.persistence.UpgradeHelper", "members/com.weldalia.spirit.analytics.overlays.VideoOverlayTracker", "members/com.weldalia.spirit.content.overlays.VideoOverlayView", "members/com.weldalia.spirit.folioview.model.VideoOverlayViewModel", "members/com.weldalia.spirit.folioview.controller.ViewControllerFactory", "members/com.adobe.dps.sdk.ViewerSdkService", "members/com.weldalia.spirit.utils.factories.ViewFactory", "members/com.weldalia.spirit.library.operation.ViewFolio", "members/com.weldalia.spirit.content.overlays.web.WebOverlayView", "members/com.weldalia.spirit.WebViewActivity", "members/com.weldalia.spirit.web.WebViewUtils" };
  private static final Class<?>[] STATIC_INJECTIONS = { com.weldalia.spirit.image.BitmapFactory.class, com.weldalia.spirit.folioview.controller.FolioViewUtils.class, com.weldalia.spirit.library.operation.BaseFolioDownload.class, com.weldalia.spirit.library.operation.BaseSectionDownload.class, com.weldalia.spirit.library.operation.FolioArchive.class, com.weldalia.spirit.model.Article.class, com.weldalia.spirit.model.Folio.class, com.weldalia.spirit.pdf.MuPdfLibrary.class, com.weldalia.spirit.model.OtherFolioPart.class, com.weldalia.spirit.model.Section.class, com.weldalia.spirit.signal.collection.SignalingHashMap.class, com.weldalia.spirit.signal.collection.SignalingArrayList.class, com.weldalia.spirit.model.Subscription.class, com.adobe.reader.ARApp.class };
  /**
   * Empty: this module includes no other module, so its providers' arguments, Context and
   * SettingsService, are looked up in whatever graph the module is placed in.
   */
  private static final Class<?>[] INCLUDES = {  };

  /**
   * The arguments after the two lists say three things: the module overrides no bindings of other
   * modules; it is complete, so the framework may report any dependency it cannot satisfy; and it
   * is a library, so bindings that nothing uses are not reported as errors.
   */
  public ApplicationModule$$ModuleAdapter() {
    super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, true /*complete*/, true /*library*/);
  }

  /**
   * Supplies a module instance when the framework must create one itself. It uses the no-argument
   * constructor, so such an instance carries no application object.
   */
  @Override protected ApplicationModule newModule() {
    return new ApplicationModule();
  }

  /**
   * Registers twelve bindings, one per provider method. Each key is the fully qualified name of
   * the supplied type; when a class asks for that type the linker looks the key up here, so a key
   * must match the requested type name exactly. Every binding receives the same module instance,
   * the field inherited from ModuleAdapter, so all of them read the one application object held by
   * that module.
   */
  @Override public void getBindings(Map<String, Binding<?>> map) {
    map.put("android.app.Application", new com.weldalia.spirit.ApplicationModule$$ModuleAdapter.ProvideApplicationProvidesAdapter(module));
    map.put("com.weldalia.spirit.MainApplication", new com.weldalia.spirit.ApplicationModule$$ModuleAdapter.ProvideMainApplicationProvidesAdapter(module));
    // Context gets a binding of its own even though the module returns the same object as for the
    // two keys above, because keys match only on the exact type name. The ApplicationOpenHelper
    // binding below depends on this key.
    map.put("android.content.Context", new com.weldalia.spirit.ApplicationModule$$ModuleAdapter.ProvideContextProvidesAdapter(module));
    // Binding the graph itself lets an injected class ask the graph for further objects at run
    // time.
    map.put("dagger.ObjectGraph", new com.weldalia.spirit.ApplicationModule$$ModuleAdapter.ProvideGraphProvidesAdapter(module));
    map.put("android.content.res.Resources", new com.weldalia.spirit.ApplicationModule$$ModuleAdapter.ProvideResourcesProvidesAdapter(module));
    map.put("com.weldalia.spirit.persistence.ApplicationOpenHelper", new com.weldalia.spirit.ApplicationModule$$ModuleAdapter.ProvidesApplicationOpenHelperProvidesAdapter(module));
    map.put("com.weldalia.spirit.library.operation.DownloadManager", new com.weldalia.spirit.ApplicationModule$$ModuleAdapter.ProvideDownloadManagerProvidesAdapter(module));
    map.put("com.weldalia.spirit.content.overlays.AnimatorSetFactory", new com.weldalia.spirit.ApplicationModule$$ModuleAdapter.ProvideAnimatorSetFactoryProvidesAdapter(module));
    map.put("android.net.ConnectivityManager", new com.weldalia.spirit.ApplicationModule$$ModuleAdapter.ProvideConnectivityManagerProvidesAdapter(module));
    map.put("com.weldalia.spirit.auth.AuthenticationProvider", new com.weldalia.spirit.ApplicationModule$$ModuleAdapter.ProvideAuthenticationProviderProvidesAdapter(module));
    map.put("com.nostra13.universalimageloader.core.ImageLoader", new com.weldalia.spirit.ApplicationModule$$ModuleAdapter.ProvideImageLoaderProvidesAdapter(module));
    map.put("java.util.concurrent.ScheduledExecutorService", new com.weldalia.spirit.ApplicationModule$$ModuleAdapter.ProvideScheduledExecutorProvidesAdapter(module));
  }

  /**
   * A {@code Binding<Application>} which was generated
   * from {@code @Provides com.weldalia.spirit.ApplicationModule.provideApplication()}.
   */
  public static final class ProvideApplicationProvidesAdapter extends Binding<Application> implements Provider<Application> {
    /**
     * Module whose provider method this binding calls; it is set once in the constructor and
     * shared with every other binding built in getBindings.
     */
    private final ApplicationModule module;

    public ProvideApplicationProvidesAdapter(ApplicationModule module) {
      // Arguments: the key this binding answers, no members key because the supplied object is not
      // field-injected afterwards, false for not singleton, and the provider's name for error
      // messages. Because it is not a singleton the linker does not cache the result, so each
      // get() calls the module again.
      super("android.app.Application", null, false, "com.weldalia.spirit.ApplicationModule.provideApplication()");
      this.module = module;
      // Marks the binding as belonging to a library module, so the framework does not report it
      // when nothing in the graph depends on it.
      setLibrary(true);
    }

    @Override public Application get() {
      // There are no dependencies to resolve, so this binding needs no attach step. The value is
      // whatever the module holds at the moment of the call.
      return module.provideApplication();
    }
  }

  /**
   * A {@code Binding<MainApplication>} which was generated
   * from {@code @Provides com.weldalia.spirit.ApplicationModule.provideMainApplication()}.
   */
  public static final class ProvideMainApplicationProvidesAdapter extends Binding<MainApplication> implements Provider<MainApplication> {
    /**
     * Same module instance as the other bindings; kept so get() can forward to
     * provideMainApplication.
     */
    private final ApplicationModule module;

    public ProvideMainApplicationProvidesAdapter(ApplicationModule module) {
      // A separate key for the application's concrete class, so classes can inject MainApplication
      // directly. Like the Application binding, it is not cached.
      super("com.weldalia.spirit.MainApplication", null, false, "com.weldalia.spirit.ApplicationModule.provideMainApplication()");
      this.module = module;
      setLibrary(true);
    }

    @Override public MainApplication get() {
      return module.provideMainApplication();
    }
  }

  /**
   * A {@code Binding<Context>} which was generated
   * from {@code @Provides com.weldalia.spirit.ApplicationModule.provideContext()}.
   */
  public static final class ProvideContextProvidesAdapter extends Binding<Context> implements Provider<Context> {
    private final ApplicationModule module;

    public ProvideContextProvidesAdapter(ApplicationModule module) {
      // Not a singleton, but the module returns the application object on every call, so injected
      // contexts all refer to that one object.
      super("android.content.Context", null, false, "com.weldalia.spirit.ApplicationModule.provideContext()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.provideContext();
    }
  }

  /**
   * A {@code Binding<ObjectGraph>} which was generated
   * from {@code @Provides com.weldalia.spirit.ApplicationModule.provideGraph()}.
   */
  public static final class ProvideGraphProvidesAdapter extends Binding<ObjectGraph> implements Provider<ObjectGraph> {
    private final ApplicationModule module;

    public ProvideGraphProvidesAdapter(ApplicationModule module) {
      // Not cached by the linker; each get() asks the module, which reads the graph from the
      // application at that moment.
      super("dagger.ObjectGraph", null, false, "com.weldalia.spirit.ApplicationModule.provideGraph()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ObjectGraph get() {
      return module.provideGraph();
    }
  }

  /**
   * A {@code Binding<Resources>} which was generated
   * from {@code @Provides com.weldalia.spirit.ApplicationModule.provideResources()}.
   */
  public static final class ProvideResourcesProvidesAdapter extends Binding<Resources> implements Provider<Resources> {
    private final ApplicationModule module;

    public ProvideResourcesProvidesAdapter(ApplicationModule module) {
      // Resources are fetched from the application on each request because this binding is not a
      // singleton.
      super("android.content.res.Resources", null, false, "com.weldalia.spirit.ApplicationModule.provideResources()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Resources get() {
      return module.provideResources();
    }
  }

  /**
   * A {@code Binding<ApplicationOpenHelper>} which was generated
   * from {@code @Provides com.weldalia.spirit.ApplicationModule.providesApplicationOpenHelper()}.
   */
  public static final class ProvidesApplicationOpenHelperProvidesAdapter extends Binding<ApplicationOpenHelper> implements Provider<ApplicationOpenHelper> {
    private final ApplicationModule module;
    /**
     * Binding for this provider's Context argument. It stays null until attach() runs, so get()
     * relies on the linker having attached this binding first.
     */
    private Binding<Context> appContext;

    public ProvidesApplicationOpenHelperProvidesAdapter(ApplicationModule module) {
      // The third argument is true here because the provider method is @Singleton. The linker then
      // caches the first result, so the open helper is created and injected once per graph.
      super("com.weldalia.spirit.persistence.ApplicationOpenHelper", null, true, "com.weldalia.spirit.ApplicationModule.providesApplicationOpenHelper()");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Asks the linker for the binding keyed by Context, which in this module is
      // ProvideContextProvidesAdapter. The second argument names the requester so a failed lookup
      // can say who needed the key.
      appContext = (Binding<Context>) linker.requestBinding("android.content.Context", com.weldalia.spirit.ApplicationModule.class);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the Context binding as a get-dependency lets the graph link and validate it
      // along with this one. Nothing is added to injectMembersBindings because the helper's fields
      // are injected inside the module method instead.
      getBindings.add(appContext);
    }

    @Override public ApplicationOpenHelper get() {
      // Resolves the Context first and passes it to the module; with singleton caching this runs
      // on the first request only.
      return module.providesApplicationOpenHelper(appContext.get());
    }
  }

  /**
   * A {@code Binding<DownloadManager>} which was generated
   * from {@code @Provides com.weldalia.spirit.ApplicationModule.provideDownloadManager()}.
   */
  public static final class ProvideDownloadManagerProvidesAdapter extends Binding<DownloadManager> implements Provider<DownloadManager> {
    private final ApplicationModule module;

    public ProvideDownloadManagerProvidesAdapter(ApplicationModule module) {
      // Singleton with no arguments, so the linker builds the download manager on the first
      // request and reuses it; there is no attach step.
      super("com.weldalia.spirit.library.operation.DownloadManager", null, true, "com.weldalia.spirit.ApplicationModule.provideDownloadManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override public DownloadManager get() {
      return module.provideDownloadManager();
    }
  }

  /**
   * A {@code Binding<AnimatorSetFactory>} which was generated
   * from {@code @Provides com.weldalia.spirit.ApplicationModule.provideAnimatorSetFactory()}.
   */
  public static final class ProvideAnimatorSetFactoryProvidesAdapter extends Binding<AnimatorSetFactory> implements Provider<AnimatorSetFactory> {
    private final ApplicationModule module;

    public ProvideAnimatorSetFactoryProvidesAdapter(ApplicationModule module) {
      // Cached after the first get(), so every injected class shares one AnimatorSetFactory.
      super("com.weldalia.spirit.content.overlays.AnimatorSetFactory", null, true, "com.weldalia.spirit.ApplicationModule.provideAnimatorSetFactory()");
      this.module = module;
      setLibrary(true);
    }

    @Override public AnimatorSetFactory get() {
      return module.provideAnimatorSetFactory();
    }
  }

  /**
   * A {@code Binding<ConnectivityManager>} which was generated
   * from {@code @Provides com.weldalia.spirit.ApplicationModule.provideConnectivityManager()}.
   */
  public static final class ProvideConnectivityManagerProvidesAdapter extends Binding<ConnectivityManager> implements Provider<ConnectivityManager> {
    private final ApplicationModule module;

    public ProvideConnectivityManagerProvidesAdapter(ApplicationModule module) {
      // Singleton, so the system service is looked up once and the same manager is handed to every
      // requester.
      super("android.net.ConnectivityManager", null, true, "com.weldalia.spirit.ApplicationModule.provideConnectivityManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ConnectivityManager get() {
      return module.provideConnectivityManager();
    }
  }

  /**
   * A {@code Binding<AuthenticationProvider>} which was generated
   * from {@code @Provides com.weldalia.spirit.ApplicationModule.provideAuthenticationProvider()}.
   */
  public static final class ProvideAuthenticationProviderProvidesAdapter extends Binding<AuthenticationProvider> implements Provider<AuthenticationProvider> {
    private final ApplicationModule module;
    /**
     * Binding for the SettingsService argument, filled by attach(); get() cannot run before that.
     */
    private Binding<SettingsService> settingsService;

    public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
      // Singleton: the module method chooses the authentication provider once, on the first
      // request, and that choice is kept for the lifetime of the graph.
      super("com.weldalia.spirit.auth.AuthenticationProvider", null, true, "com.weldalia.spirit.ApplicationModule.provideAuthenticationProvider()");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // SettingsService has no provider in this module, so the linker resolves it from the rest of
      // the graph. The lookup is attributed to ApplicationModule in error messages.
      settingsService = (Binding<SettingsService>) linker.requestBinding("com.weldalia.spirit.configuration.SettingsService", com.weldalia.spirit.ApplicationModule.class);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declares SettingsService as a dependency so the graph links and checks it before this
      // binding is used.
      getBindings.add(settingsService);
    }

    @Override public AuthenticationProvider get() {
      // The settings object is obtained first, then the module picks the authentication provider
      // from it.
      return module.provideAuthenticationProvider(settingsService.get());
    }
  }

  /**
   * A {@code Binding<ImageLoader>} which was generated
   * from {@code @Provides com.weldalia.spirit.ApplicationModule.provideImageLoader()}.
   */
  public static final class ProvideImageLoaderProvidesAdapter extends Binding<ImageLoader> implements Provider<ImageLoader> {
    private final ApplicationModule module;

    public ProvideImageLoaderProvidesAdapter(ApplicationModule module) {
      // Singleton, so the image loader is configured only once per graph and the same instance is
      // returned afterwards.
      super("com.nostra13.universalimageloader.core.ImageLoader", null, true, "com.weldalia.spirit.ApplicationModule.provideImageLoader()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ImageLoader get() {
      return module.provideImageLoader();
    }
  }

  /**
   * A {@code Binding<ScheduledExecutorService>} which was generated
   * from {@code @Provides com.weldalia.spirit.ApplicationModule.provideScheduledExecutor()}.
   */
  public static final class ProvideScheduledExecutorProvidesAdapter extends Binding<ScheduledExecutorService> implements Provider<ScheduledExecutorService> {
    private final ApplicationModule module;

    public ProvideScheduledExecutorProvidesAdapter(ApplicationModule module) {
      // Singleton, so all requesters share one scheduled thread pool rather than each creating its
      // own.
      super("java.util.concurrent.ScheduledExecutorService", null, true, "com.weldalia.spirit.ApplicationModule.provideScheduledExecutor()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ScheduledExecutorService get() {
      return module.provideScheduledExecutor();
    }
  }
}
