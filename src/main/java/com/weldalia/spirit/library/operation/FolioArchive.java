package com.weldalia.spirit.library.operation;

import android.content.Context;

import javax.inject.Inject;

public class FolioArchive {

    // Listed in the graph's staticInjections: Dagger 1 refuses such a class without a static @Inject field.
    @Inject static Context _context;
}
