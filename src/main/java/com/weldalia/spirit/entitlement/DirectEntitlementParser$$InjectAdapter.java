package com.weldalia.spirit.entitlement;

import com.weldalia.spirit.utils.BaseXmlParser;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * {@link Binding} for {@link DirectEntitlementParser}.
 */
public final class DirectEntitlementParser$$InjectAdapter extends Binding<DirectEntitlementParser>
                                                          implements
                                                          MembersInjector<DirectEntitlementParser>,
                                                          Provider<DirectEntitlementParser> {

    private Binding<BaseXmlParser> supertype;

    public DirectEntitlementParser$$InjectAdapter() {
        // Keys for provision and members injection. true marks the binding as a singleton,
        // matching @Singleton on the class.
        super("com.weldalia.spirit.entitlement.DirectEntitlementParser", "members/com.weldalia.spirit.entitlement.DirectEntitlementParser", true, DirectEntitlementParser.class);
    }

    /**
     * Used internally by Dagger (when using Injector#injectMembers) to link bindings/provides for a MembersInjector.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Only the superclass members are linked, because the constructor takes no arguments.
        supertype = (Binding<BaseXmlParser>)linker.requestBinding(
                "members/com.weldalia.spirit.utils.BaseXmlParser", DirectEntitlementParser.class,
                 false, true);
    }

    /**
     * Used internally by Dagger (when using Injector#injectMembers) to get all of the dependencies (items to inject) of the given Class.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Added to the members set rather than the get set because it injects fields into an
        // instance that already exists.
        injectMembersBindings.add(supertype);
    }

    /**
     * Used internally by Dagger (when using ObjectGraph#get) to create a DirectEntitlementParser instance.
     */
    @Override
    public DirectEntitlementParser get() {
        DirectEntitlementParser result = new DirectEntitlementParser();
        // Members injection runs after construction, so superclass @Inject fields are set before
        // the instance is returned.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DirectEntitlementParser object) {
        supertype.injectMembers(object);
    }
}
