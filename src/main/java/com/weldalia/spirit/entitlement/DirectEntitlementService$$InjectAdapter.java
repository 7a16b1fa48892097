/*
 * Dependency-injection binding that creates the singleton DirectEntitlementService through its
 * constructor. The linker first resolves one binding per constructor argument in attach.
 * getDependencies then reports them all as constructor dependencies, and get reads each binding
 * and passes the values to the constructor. attach has to run before get, because the binding
 * fields stay null until then.
 */
package com.weldalia.spirit.entitlement;

import com.weldalia.spirit.configuration.SettingsService;
import com.weldalia.spirit.signal.SignalFactory;
import com.weldalia.spirit.utils.DeviceUtils;
import com.weldalia.spirit.utils.HttpUtils;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * {@link Binding} for {@link DirectEntitlementService}.
 */
public final class DirectEntitlementService$$InjectAdapter extends Binding<DirectEntitlementService>
                                                           implements
                                                           Provider<DirectEntitlementService> {

    /**
     * One binding per constructor parameter, filled in by attach and read by get.
     */
    private Binding<SignalFactory> signalFactory;
    private Binding<HttpUtils> httpUtils;
    private Binding<SettingsService> settingsService;
    private Binding<DeviceUtils> deviceUtils;
    private Binding<DirectEntitlementParser> xmlParser;

    public DirectEntitlementService$$InjectAdapter() {
        // Passes the provide key, the members key, a singleton flag set to true to match
        // @Singleton, and the class that requires the binding.
        super("com.weldalia.spirit.entitlement.DirectEntitlementService", "members/com.weldalia.spirit.entitlement.DirectEntitlementService", true, DirectEntitlementService.class);
    }

    /**
     * Used internally by Dagger to link the bindings of the constructor dependencies.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        signalFactory = (Binding<SignalFactory>) linker.requestBinding("com.weldalia.spirit.signal.SignalFactory", DirectEntitlementService.class);
        httpUtils = (Binding<HttpUtils>) linker.requestBinding("com.weldalia.spirit.utils.HttpUtils", DirectEntitlementService.class);
        settingsService = (Binding<SettingsService>) linker.requestBinding("com.weldalia.spirit.configuration.SettingsService", DirectEntitlementService.class);
        deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.weldalia.spirit.utils.DeviceUtils", DirectEntitlementService.class);
        xmlParser = (Binding<DirectEntitlementParser>) linker.requestBinding("com.weldalia.spirit.entitlement.DirectEntitlementParser", DirectEntitlementService.class);
    }

    /**
     * Used internally by Dagger to get all of the dependencies (items to inject) of the given Class.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All five go into getBindings because the constructor consumes them, while
        // injectMembersBindings is left untouched because this adapter performs no member
        // injection.
        getBindings.add(signalFactory);
        getBindings.add(httpUtils);
        getBindings.add(settingsService);
        getBindings.add(deviceUtils);
        getBindings.add(xmlParser);
    }

    /**
     * Used internally by Dagger (when using ObjectGraph#get) to create a DirectEntitlementService instance.
     */
    @Override
    public DirectEntitlementService get() {
        // Each call asks every binding for its current value and passes the values in the
        // constructor's parameter order.
        return new DirectEntitlementService(signalFactory.get(), httpUtils.get(), settingsService.get(), deviceUtils.get(), xmlParser.get());
    }
}
