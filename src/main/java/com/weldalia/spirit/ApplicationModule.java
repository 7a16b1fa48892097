/*
 * Supplies the application-wide objects of the Dagger 1 graph and declares which classes that
 * graph may inject. One instance is built around the MainApplication. Its provider methods hand
 * out that application, its Context and Resources, the graph it holds, and shared services such as
 * the database open helper, the download manager, the authentication provider, the image loader
 * and a scheduled thread pool. The framework calls these methods through the bindings of
 * ApplicationModule$$ModuleAdapter. The @Singleton methods run once per graph and the rest run on
 * every request. Several methods read the graph back through getApplicationGraph(), so they depend
 * on that call returning the graph in use.
 */
package com.weldalia.spirit;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.dps.sdk.ViewerSdkService;
import com.adobe.reader.ARApp;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.weldalia.spirit.analytics.AnalyticsAppStartCloseMonitor;
import com.weldalia.spirit.analytics.AnalyticsFolioController;
import com.weldalia.spirit.analytics.AnalyticsOverlayTrackingMonitor;
import com.weldalia.spirit.analytics.OmnitureTracker;
import com.weldalia.spirit.analytics.TrackerService;
import com.weldalia.spirit.analytics.TrackerServiceUtils;
import com.weldalia.spirit.analytics.overlays.OverlayStartTracker;
import com.weldalia.spirit.analytics.overlays.OverlayTracker;
import com.weldalia.spirit.analytics.overlays.VideoOverlayTracker;
import com.weldalia.spirit.auth.AuthProgressDialogFactory;
import com.weldalia.spirit.auth.AuthenticationFragment;
import com.weldalia.spirit.auth.AuthenticationHandler;
import com.weldalia.spirit.auth.AuthenticationHandlerFactory;
import com.weldalia.spirit.auth.AuthenticationProvider;
import com.weldalia.spirit.configuration.SettingsService;
import com.weldalia.spirit.content.AssetView;
import com.weldalia.spirit.content.ContentFactory;
import com.weldalia.spirit.content.CrossfadeView;
import com.weldalia.spirit.content.HtmlAssetView;
import com.weldalia.spirit.content.MediaPlaybackManager;
import com.weldalia.spirit.content.MemoryManager;
import com.weldalia.spirit.content.RendererFactory;
import com.weldalia.spirit.content.delegates.ContentLifecycleDelegateFactory;
import com.weldalia.spirit.content.overlays.AnimatorSetFactory;
import com.weldalia.spirit.content.overlays.BackgroundAudioService;
import com.weldalia.spirit.content.overlays.ButtonOverlayView;
import com.weldalia.spirit.content.overlays.CrossfadeOverlayView;
import com.weldalia.spirit.content.overlays.CustomVideoControls;
import com.weldalia.spirit.content.overlays.CustomVideoView;
import com.weldalia.spirit.content.overlays.FullscreenCustomVideoControls;
import com.weldalia.spirit.content.overlays.FullscreenVideoActivity;
import com.weldalia.spirit.content.overlays.ImageOverlayView;
import com.weldalia.spirit.content.overlays.ImagePanOverlayView;
import com.weldalia.spirit.content.overlays.ImageSequenceOverlayView;
import com.weldalia.spirit.content.overlays.MultiStateOverlayView;
import com.weldalia.spirit.content.overlays.ScrollableFrameOverlayView;
import com.weldalia.spirit.content.overlays.SlideshowAnimator;
import com.weldalia.spirit.content.overlays.VideoOverlayView;
import com.weldalia.spirit.content.overlays.binding.OverlayActionTasks;
import com.weldalia.spirit.content.overlays.binding.OverlayBindingActionService;
import com.weldalia.spirit.content.overlays.web.WebOverlayView;
import com.weldalia.spirit.distribution.DistributionService;
import com.weldalia.spirit.entitlement.DirectEntitlementParser;
import com.weldalia.spirit.entitlement.DirectEntitlementService;
import com.weldalia.spirit.entitlement.EntitlementService;
import com.weldalia.spirit.entitlement.EntitlementXmlParser;
import com.weldalia.spirit.foliomodel.parser.FolioXmlReader;
import com.weldalia.spirit.folioview.FolioActivity;
import com.weldalia.spirit.folioview.controller.ArticleContentViewController;
import com.weldalia.spirit.folioview.controller.ArticleViewController;
import com.weldalia.spirit.folioview.controller.FolioViewController;
import com.weldalia.spirit.folioview.controller.FolioViewUtils;
import com.weldalia.spirit.folioview.controller.NavigationController;
import com.weldalia.spirit.folioview.controller.ViewControllerFactory;
import com.weldalia.spirit.folioview.model.ContentViewModel;
import com.weldalia.spirit.folioview.model.FolioViewModel;
import com.weldalia.spirit.folioview.model.VideoOverlayViewModel;
import com.weldalia.spirit.folioview.toc.TocListAdapter;
import com.weldalia.spirit.folioview.toc.TocListItemView;
import com.weldalia.spirit.folioview.toc.TocListView;
import com.weldalia.spirit.folioview.view.ArticleInfoView;
import com.weldalia.spirit.folioview.view.ScrollView2D;
import com.weldalia.spirit.image.BitmapFactory;
import com.weldalia.spirit.image.BitmapPool;
import com.weldalia.spirit.jsapi.AnalyticsApi;
import com.weldalia.spirit.jsapi.ConfigurationApi;
import com.weldalia.spirit.jsapi.DeviceApi;
import com.weldalia.spirit.jsapi.DialogApi;
import com.weldalia.spirit.jsapi.FolioDataApi;
import com.weldalia.spirit.jsapi.JsApiMediator;
import com.weldalia.spirit.jsapi.LibraryApi;
import com.weldalia.spirit.jsapi.LibraryApiMediator;
import com.weldalia.spirit.jsapi.ReadingApi;
import com.weldalia.spirit.jsapi.ReadingApiMediator;
import com.weldalia.spirit.jsapi.SettingsApi;
import com.weldalia.spirit.jsapi.TransactionApi;
import com.weldalia.spirit.library.CoverGridView;
import com.weldalia.spirit.library.CoverView;
import com.weldalia.spirit.library.EntitlementBannerView;
import com.weldalia.spirit.library.FolioOpenController;
import com.weldalia.spirit.library.HtmlLibraryView;
import com.weldalia.spirit.library.PreviewCachingStrategyFactory;
import com.weldalia.spirit.library.model.LibraryModel;
import com.weldalia.spirit.library.model.LibraryViewModel;
import com.weldalia.spirit.library.operation.ArticleParse;
import com.weldalia.spirit.library.operation.BaseFolioDownload;
import com.weldalia.spirit.library.operation.BaseSectionDownload;
import com.weldalia.spirit.library.operation.DownloadManager;
import com.weldalia.spirit.library.operation.FolioArchive;
import com.weldalia.spirit.library.operation.FolioDownload;
import com.weldalia.spirit.library.operation.FolioParse;
import com.weldalia.spirit.library.operation.FolioPurchase;
import com.weldalia.spirit.library.operation.FolioUpdate;
import com.weldalia.spirit.library.operation.GetFolioInfo;
import com.weldalia.spirit.library.operation.LibraryUpdate;
import com.weldalia.spirit.library.operation.LoadPreview;
import com.weldalia.spirit.library.operation.OperationFactory;
import com.weldalia.spirit.library.operation.OperationManager;
import com.weldalia.spirit.library.operation.PartDownload;
import com.weldalia.spirit.library.operation.PersistenceUtils;
import com.weldalia.spirit.library.operation.RegisterReceipt;
import com.weldalia.spirit.library.operation.SectionDownload;
import com.weldalia.spirit.library.operation.SectionUpdate;
import com.weldalia.spirit.library.operation.SignIn;
import com.weldalia.spirit.library.operation.SignOut;
import com.weldalia.spirit.library.operation.StackDownloadManager;
import com.weldalia.spirit.library.operation.Subscribe;
import com.weldalia.spirit.library.operation.ViewFolio;
import com.weldalia.spirit.library.preview.FolioPreviewProvider;
import com.weldalia.spirit.library.preview.FolioPreviewProviderDependencyFactory;
import com.weldalia.spirit.library.settings.SettingsActivity;
import com.weldalia.spirit.library.settings.SettingsFragment;
import com.weldalia.spirit.library.settings.StorageSelectorFragment;
import com.weldalia.spirit.logging.LoggingService;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.model.Folio;
import com.weldalia.spirit.model.FolioFactory;
import com.weldalia.spirit.model.OtherFolioPart;
import com.weldalia.spirit.model.Section;
import com.weldalia.spirit.model.Subscription;
import com.weldalia.spirit.net.HttpUrlConnectionFactory;
import com.weldalia.spirit.pdf.MuPdfLibrary;
import com.weldalia.spirit.pdf.PdfManager;
import com.weldalia.spirit.persistence.ApplicationOpenHelper;
import com.weldalia.spirit.persistence.ModelObjectCache;
import com.weldalia.spirit.persistence.PersistenceManager;
import com.weldalia.spirit.persistence.UpgradeHelper;
import com.weldalia.spirit.placeholder.SdcardBrowserActivity;
import com.weldalia.spirit.purchasing.PurchasingServiceFactory;
import com.weldalia.spirit.signal.SignalFactory;
import com.weldalia.spirit.signal.collection.SignalingArrayList;
import com.weldalia.spirit.signal.collection.SignalingHashMap;
import com.weldalia.spirit.utils.ActivityLifecycleService;
import com.weldalia.spirit.utils.AlertUtils;
import com.weldalia.spirit.utils.BitmapUtils;
import com.weldalia.spirit.utils.DeviceUtils;
import com.weldalia.spirit.utils.ExternalIntentHandler;
import com.weldalia.spirit.utils.FileUtils;
import com.weldalia.spirit.utils.FolioDescriptorUtils;
import com.weldalia.spirit.utils.HttpUtils;
import com.weldalia.spirit.utils.JsonUtils;
import com.weldalia.spirit.utils.MediaUtils;
import com.weldalia.spirit.utils.NetworkUtils;
import com.weldalia.spirit.utils.NotificationHelper;
import com.weldalia.spirit.utils.PreferencesService;
import com.weldalia.spirit.utils.RenditionUtils;
import com.weldalia.spirit.utils.SharedPreferencesFactory;
import com.weldalia.spirit.utils.StorageLocation;
import com.weldalia.spirit.utils.StorageLocationFactory;
import com.weldalia.spirit.utils.concurrent.BackgroundExecutor;
import com.weldalia.spirit.utils.concurrent.ThreadUtils;
import com.weldalia.spirit.utils.factories.ScrollerFactory;
import com.weldalia.spirit.utils.factories.StreamFactory;
import com.weldalia.spirit.utils.factories.ViewFactory;
import com.weldalia.spirit.web.WebViewUtils;
import com.weldalia.spirit.webview.DpsAbstractWebView;
import com.weldalia.spirit.webview.DpsWebViewClient;
import com.weldalia.spirit.webview.DpsWebViewGestureListener;
import com.weldalia.spirit.webview.DpsWebViewJavascriptInterface;
import com.weldalia.spirit.webview.InAppBrowserFragment;
import com.weldalia.spirit.webview.JavascriptEventToViewerGesture;

import dagger.ObjectGraph;
import dagger.Provides;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

@dagger.Module(injects = {
        ActivityLifecycleService.class,
        AlertUtils.class,
        AnalyticsAppStartCloseMonitor.class,
        AnalyticsApi.class,
        AnalyticsFolioController.class,
        AnalyticsOverlayTrackingMonitor.class,
        ApplicationOpenHelper.class,
        Article.class,
        ArticleContentViewController.class,
        ArticleInfoView.class,
        ArticleParse.class,
        ArticleViewController.class,
        AssetView.class,
        AuthenticationFragment.class,
        AuthenticationHandler.class,
        AuthenticationHandlerFactory.class,
        AuthProgressDialogFactory.class,
        BackgroundAudioService.class,
        BackgroundExecutor.class,
        BitmapFactory.class,
        BitmapPool.class,
        BitmapUtils.class,
        ButtonOverlayView.class,
        SettingsService.class,
        ContentFactory.class,
        ContentLifecycleDelegateFactory.class,
        ContentViewModel.class,
        CoverGridView.class,
        CoverView.class,
        CrossfadeOverlayView.class,
        CrossfadeView.class,
        CustomVideoControls.class,
        CustomVideoView.class,
        DeviceApi.class,
        ConfigurationApi.class,
        DeviceUtils.class,
        DialogApi.class,
        DirectEntitlementParser.class,
        DirectEntitlementService.class,
        DistributionService.class,
        DpsAbstractWebView.class,
        DpsWebViewClient.class,
        DpsWebViewGestureListener.class,
        DpsWebViewJavascriptInterface.class,
        EntitlementBannerView.class,
        EntitlementService.class,
        EntitlementXmlParser.class,
        ExternalIntentHandler.class,
        FileUtils.class,
        Folio.class,
        FolioActivity.class,
        FolioArchive.class,
        FolioDescriptorUtils.class,
        FolioFactory.class,
        FolioDataApi.class,
        FolioDownload.class,
        FolioOpenController.class,
        FolioParse.class,
        FolioPreviewProvider.class,
        FolioPreviewProviderDependencyFactory.class,
        FolioPurchase.class,
        FolioUpdate.class,
        FolioViewController.class,
        FolioViewModel.class,
        FolioViewUtils.class,
        FolioXmlReader.class,
        GetFolioInfo.class,
        FullscreenCustomVideoControls.class,
        FullscreenVideoActivity.class,
        HtmlLibraryFragment.class,
        HtmlLibraryView.class,
        HtmlAssetView.class,
        HttpUrlConnectionFactory.class,
        HttpUtils.class,
        ImageOverlayView.class,
        ImagePanOverlayView.class,
        ImageSequenceOverlayView.class,
        JavascriptEventToViewerGesture.class,
        JsApiMediator.class,
        JsonUtils.class,
        LibraryActivity.class,
        LibraryApi.class,
        LibraryApiMediator.class,
        LibraryModel.class,
        LibraryUpdate.class,
        LibraryViewModel.class,
        LoadPreview.class,
        LoggingService.class,
        MediaPlaybackManager.class,
        MediaUtils.class,
        MemoryManager.class,
        ModelObjectCache.class,
        MultiStateOverlayView.class,
        NativeLibraryFragment.class,
        NavigationController.class,
        NetworkUtils.class,
        NotificationHelper.class,
        OmnitureTracker.class,
        OperationFactory.class,
        OperationManager.class,
        OtherFolioPart.class,
        OverlayActionTasks.OpenLinkActionTask.class,
        OverlayActionTasks.ParallelActionTask.class,
        OverlayBindingActionService.class,
        OverlayStartTracker.class,
        OverlayTracker.class,
        PartDownload.class,
        PdfManager.class,
        PersistenceManager.class,
        PersistenceUtils.class,
        PreviewCachingStrategyFactory.class,
        PreferencesService.class,
        PurchasingServiceFactory.class,
        ReadingApi.class,
        ReadingApiMediator.class,
        RegisterReceipt.class,
        RendererFactory.class,
        RenditionUtils.class,
        ScrollableFrameOverlayView.class,
        ScrollerFactory.class,
        ScrollView2D.class,
        SdcardBrowserActivity.class,
        ViewerSdkService.SdkBinder.class,
        Section.class,
        SectionDownload.class,
        SectionUpdate.class,
        SettingsActivity.class,
        SettingsApi.class,
        SettingsFragment.class,
        SharedPreferencesFactory.class,
        SignalFactory.class,
        SignIn.class,
        SignOut.class,
        StorageLocation.class,
        StorageLocationFactory.class,
        StorageSelectorFragment.class,
        StorageUtils.class,
        InAppBrowserFragment.class,
        SlideshowAnimator.class,
        StackDownloadManager.class,
        StreamFactory.class,
        Subscription.class,
        Subscribe.class,
        TransactionApi.class,
        ThreadUtils.class,
        TocListAdapter.class,
        TocListView.class,
        TocListItemView.class,
        TrackerService.class,
        TrackerServiceUtils.class,
        UpgradeHelper.class,
        VideoOverlayTracker.class,
        VideoOverlayView.class,
        VideoOverlayViewModel.class,
        ViewControllerFactory.class,
        ViewerSdkService.class,
        ViewFactory.class,
        ViewFolio.class,
        WebOverlayView.class,
        WebViewActivity.class,
        WebViewUtils.class
    },
    library = true,
    staticInjections = {
        BitmapFactory.class,
        FolioViewUtils.class,
        BaseFolioDownload.class,
        BaseSectionDownload.class,
        FolioArchive.class,
        Article.class,
        Folio.class,
        MuPdfLibrary.class,
        OtherFolioPart.class,
        Section.class,
        SignalingHashMap.class,
        SignalingArrayList.class,
        Subscription.class,
        ARApp.class
    }
)
public class ApplicationModule 
{
	// Application object read by the providers for Application, MainApplication, Context, the
	// graph, Resources, the open helper, the download manager and the authentication provider.
	// When the module is built with the no-argument constructor it stays null, and those providers
	// then return null or throw NullPointerException.
	private MainApplication _app;
	
	/**
	 * Null constructor needed by dagger
	 */
	public ApplicationModule()
	{
	}
	
	/**
	 * Constructor that gets the passed in application passed using the 
	 * constructor argument
	 */
	public ApplicationModule(MainApplication app)
	{
		// Every binding in the adapter shares this module instance, so this one assignment decides
		// which application all of them use.
		_app = app;
	}
	
	// Not scoped, yet it returns the same stored object each time, so every request for
	// Application, MainApplication or Context yields the one application instance.
	@Provides
	Application provideApplication()
	{
		return _app;
	}
	
	@Provides
	MainApplication provideMainApplication()
	{
		return _app;
	}
	
	// Injected Context is therefore the application itself, not an activity. It is also the value
	// providesApplicationOpenHelper receives as its argument.
	@Provides
	Context provideContext()
	{
		return _app;
	}
	
	// The graph is read from the application on every request rather than stored here, so
	// requesters get whatever graph the application returns at that moment.
	@Provides
	ObjectGraph provideGraph()
	{
		return _app.getApplicationGraph();
	}
	
	@Provides
	Resources provideResources() 
	{
		// Resources of the application; not scoped, so each request goes back to getResources().
		return _app.getResources();
	}
	
	@Provides 
	@Singleton
	ApplicationOpenHelper providesApplicationOpenHelper(Context appContext)
	{
		// Registers the helper class with ORMLite before asking for the helper, so getHelper knows
		// which class to create when no helper exists yet.
		OpenHelperManager.setOpenHelperClass(ApplicationOpenHelper.class);
		// OpenHelperManager keeps one shared helper and counts how many callers obtained it.
		// Because of @Singleton this module asks once per graph, adding one to that count.
		ApplicationOpenHelper helper = OpenHelperManager.getHelper(appContext, ApplicationOpenHelper.class);
		// The helper is created by ORMLite, not by the graph, so its @Inject fields are filled
		// here by members injection. This works because ApplicationOpenHelper is in the injects
		// list.
		_app.getApplicationGraph().inject(helper);
		// Returned only after injection, so the linker caches a helper whose fields are already
		// set.
		return helper;
	}
	
	@Provides 
	@Singleton
	DownloadManager provideDownloadManager()
	{
		// Binds the DownloadManager interface to a StackDownloadManager built with the
		// application; any class injecting DownloadManager receives this one instance.
		return new StackDownloadManager(_app);
	}
	
	@Provides 
	@Singleton
	AnimatorSetFactory provideAnimatorSetFactory()
	{
		// Plain construction with no arguments; @Singleton makes every requester share the
		// instance.
		return new AnimatorSetFactory();
	}
	
	@Provides 
	@Singleton
	ConnectivityManager provideConnectivityManager()
	{
		// Uses the static MainApplication.getAppContext() rather than _app, so the result does not
		// depend on which constructor built the module. getSystemService returns Object, hence the
		// cast.
		return (ConnectivityManager)MainApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
	@Provides 
	@Singleton
	AuthenticationProvider provideAuthenticationProvider(SettingsService settingsService)
	{
		// Chooses the implementation from the settings at the first request. When
		// isAdobeContentViewer() is true the graph's DistributionService is returned, otherwise
		// its EntitlementService. Both are fetched with get(), so each comes with its own
		// dependencies injected and its own scoping. Because this method is @Singleton, a later
		// change of the setting does not switch the provider already handed out.
		return settingsService.isAdobeContentViewer() ? _app.getApplicationGraph().get(DistributionService.class) : _app.getApplicationGraph().get(EntitlementService.class);
	}
	
	@Provides 
	@Singleton
	ImageLoader provideImageLoader()
	{
		// Context from the static accessor, used for the configuration builder and to locate the
		// cache directory.
		Context context = MainApplication.getAppContext();

		// Default for every display call that passes no options of its own: images are written to
		// the disc cache and not kept in the memory cache.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
	 		.cacheOnDisc(true).cacheInMemory(false)
	 		.build();

		ImageLoaderConfiguration config;

		// Loader threads run at Thread.NORM_PRIORITY - 2, that is 5 - 2 = 3, below normal thread
		// priority.
		config = new ImageLoaderConfiguration.Builder(context)
	 		.threadPriority(Thread.NORM_PRIORITY - 2)
	 		.defaultDisplayImageOptions(defaultOptions)
	 		.discCache(new UnlimitedDiscCache(StorageUtils.getIndividualCacheDirectory(context), new Md5FileNameGenerator()
	 		 {
	 		    // File names for the unlimited disc cache, which sits in the app's own cache
	 		    // directory, are MD5 hashes of the URI with its query removed. For example
	 		    // "cover.jpg?size=2" and "cover.jpg?size=3" both become "cover.jpg" before
	 		    // hashing, so they share one cache file. A URI without "?" gets indexOf -1 and is
	 		    // hashed unchanged.
	 		    @Override
                public String generate(String imageUri) 
	 		    {
	 		    	// grab everything up to the first ? (if there is one)
	 		    	int queryStart = imageUri.indexOf("?");
	 		    	// A "?" at index 0 also passes this test and leaves an empty string to hash.
	 		    	if (queryStart >= 0)
	 		    	{
	 		    		imageUri = imageUri.substring(0, queryStart);
	 		    	}
                    return super.generate(imageUri);
                }
	 		 }))	
	 		 .tasksProcessingOrder(QueueProcessingType.LIFO)
	 		 .build();

		// ImageLoader is a process-wide singleton configured by init(). The provider configures it
		// and then returns that shared instance, and @Singleton keeps this to one call per graph.
		ImageLoader.getInstance().init(config);
		return ImageLoader.getInstance();
	}
	
	@Provides
	@Singleton
	ScheduledExecutorService provideScheduledExecutor()
	{
	    // Six core threads, created through ThreadUtils.getNamedThreadFactory with
	    // "ScheduledExecutor"; @Singleton makes every requester share this pool.
	    return Executors.newScheduledThreadPool(6, ThreadUtils.getNamedThreadFactory("ScheduledExecutor"));
	}
}
