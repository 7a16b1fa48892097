package com.weldalia.spirit.signal.collection;

import android.content.Context;

import javax.inject.Inject;

public class SignalingArrayList {

    // Listed in the graph's staticInjections: Dagger 1 refuses such a class without a static @Inject field.
    @Inject static Context _context;
}
