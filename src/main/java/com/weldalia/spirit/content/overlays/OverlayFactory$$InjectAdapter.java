/*
 * Supplies OverlayFactory instances to a Dagger object graph and fills their injected fields. The
 * linker first calls attach, which looks up one binding per injected field and stores it.
 * getDependencies then reports those bindings so the graph can check and link them. get and
 * injectMembers read the stored bindings to build or fill an instance. Nothing here works until
 * attach has run, because every binding field starts out null.
 */
package com.weldalia.spirit.content.overlays;

import com.weldalia.spirit.content.MediaPlaybackManager;
import com.weldalia.spirit.content.RendererFactory;
import com.weldalia.spirit.content.overlays.binding.OverlayBindingActionService;
import com.weldalia.spirit.folioview.controller.FolioViewUtils;
import com.weldalia.spirit.folioview.model.FolioViewModel;
import com.weldalia.spirit.image.BitmapFactory;
import com.weldalia.spirit.pdf.PdfManager;
import com.weldalia.spirit.signal.SignalFactory;
import com.weldalia.spirit.utils.ActivityLifecycleService;
import com.weldalia.spirit.utils.BitmapUtils;
import com.weldalia.spirit.utils.MediaUtils;
import com.weldalia.spirit.utils.concurrent.BackgroundExecutor;
import com.weldalia.spirit.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides {@link OverlayFactory} instances and injects their members.
 */
public final class OverlayFactory$$InjectAdapter extends Binding<OverlayFactory>
        implements MembersInjector<OverlayFactory>, Provider<OverlayFactory> {
    /**
     * Each field holds the linker's binding for one injected field of OverlayFactory; they stay
     * null until attach runs, so getDependencies and injectMembers must come after it.
     */
    private Binding<MediaPlaybackManager> _mediaManager;
    private Binding<SignalFactory> _signalFactory;
    private Binding<ThreadUtils> _threadUtils;
    private Binding<BackgroundExecutor> _executor;
    private Binding<FolioViewUtils> _folioViewUtils;
    private Binding<PdfManager> _pdfManager;
    private Binding<FolioViewModel> _folioViewModel;
    private Binding<ActivityLifecycleService> _activityLifecycleService;
    private Binding<BitmapFactory> _bitmapFactory;
    private Binding<OverlayBindingActionService> _bindingService;
    private Binding<MediaUtils> _mediaUtils;
    private Binding<RendererFactory> _rendererFactory;
    private Binding<BitmapUtils> _bitmapUtils;

    /**
     * The arguments are the provide key (the class name), the members key (the same name with a
     * "members/" prefix), true to mark the binding as a singleton, and OverlayFactory.class as the
     * requiring object.
     */
    public OverlayFactory$$InjectAdapter() {
        super("com.weldalia.spirit.content.overlays.OverlayFactory", "members/com.weldalia.spirit.content.overlays.OverlayFactory", true, OverlayFactory.class);
    }

    /**
     * Requests the bindings of all injected members from the linker.
     */
    @Override
    public void attach(Linker linker) {
        // Each key is a fully qualified class name and must match the type in its cast, since the
        // cast is not checked at runtime; OverlayFactory.class names the requester for the linker.
        _rendererFactory = (Binding<RendererFactory>) linker.requestBinding("com.weldalia.spirit.content.RendererFactory", OverlayFactory.class);
        _folioViewUtils = (Binding<FolioViewUtils>) linker.requestBinding("com.weldalia.spirit.folioview.controller.FolioViewUtils", OverlayFactory.class);
        _bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("com.weldalia.spirit.image.BitmapFactory", OverlayFactory.class);
        _pdfManager = (Binding<PdfManager>) linker.requestBinding("com.weldalia.spirit.pdf.PdfManager", OverlayFactory.class);
        _folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("com.weldalia.spirit.folioview.model.FolioViewModel", OverlayFactory.class);
        _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("com.weldalia.spirit.utils.concurrent.ThreadUtils", OverlayFactory.class);
        _signalFactory = (Binding<SignalFactory>) linker.requestBinding("com.weldalia.spirit.signal.SignalFactory", OverlayFactory.class);
        _activityLifecycleService = (Binding<ActivityLifecycleService>) linker.requestBinding("com.weldalia.spirit.utils.ActivityLifecycleService", OverlayFactory.class);
        _bindingService = (Binding<OverlayBindingActionService>) linker.requestBinding("com.weldalia.spirit.content.overlays.binding.OverlayBindingActionService", OverlayFactory.class);
        _bitmapUtils = (Binding<BitmapUtils>) linker.requestBinding("com.weldalia.spirit.utils.BitmapUtils", OverlayFactory.class);
        _executor = (Binding<BackgroundExecutor>) linker.requestBinding("com.weldalia.spirit.utils.concurrent.BackgroundExecutor", OverlayFactory.class);
        _mediaManager = (Binding<MediaPlaybackManager>) linker.requestBinding("com.weldalia.spirit.content.MediaPlaybackManager", OverlayFactory.class);
        _mediaUtils = (Binding<MediaUtils>) linker.requestBinding("com.weldalia.spirit.utils.MediaUtils", OverlayFactory.class);
    }

    /**
     * Reports the bindings needed to inject the members.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All thirteen member bindings go into the members-injection set. getBindings stays empty
        // because get uses the no-argument constructor and needs no constructor bindings.
        injectMembersBindings.add(_rendererFactory);
        injectMembersBindings.add(_folioViewUtils);
        injectMembersBindings.add(_bitmapFactory);
        injectMembersBindings.add(_pdfManager);
        injectMembersBindings.add(_folioViewModel);
        injectMembersBindings.add(_threadUtils);
        injectMembersBindings.add(_signalFactory);
        injectMembersBindings.add(_activityLifecycleService);
        injectMembersBindings.add(_bindingService);
        injectMembersBindings.add(_bitmapUtils);
        injectMembersBindings.add(_executor);
        injectMembersBindings.add(_mediaManager);
        injectMembersBindings.add(_mediaUtils);
    }

    /**
     * Implements javax.inject.{@link Provider#get()}.
     */
    @Override
    public OverlayFactory get() {
        // The instance is built first and filled afterwards, so OverlayFactory's constructor
        // cannot see any injected field.
        OverlayFactory result = new OverlayFactory();
        injectMembers(result);
        return result;
    }

    /**
     * Implements {@code MembersInjector<T>}.
     */
    @Override
    public void injectMembers(OverlayFactory object) {
        // Each value comes from its binding's get() at injection time. Injecting the same object
        // again overwrites every field, and no field depends on the order of assignment.
        object._rendererFactory = _rendererFactory.get();
        object._folioViewUtils = _folioViewUtils.get();
        object._bitmapFactory = _bitmapFactory.get();
        object._pdfManager = _pdfManager.get();
        object._folioViewModel = _folioViewModel.get();
        object._threadUtils = _threadUtils.get();
        object._signalFactory = _signalFactory.get();
        object._activityLifecycleService = _activityLifecycleService.get();
        object._bindingService = _bindingService.get();
        object._bitmapUtils = _bitmapUtils.get();
        object._executor = _executor.get();
        object._mediaManager = _mediaManager.get();
        object._mediaUtils = _mediaUtils.get();
    }
}
