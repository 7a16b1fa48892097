// Stand-in for the reader library's application class, which is outside code not served here.
// The app only names it as a class literal in its object graph's static injections.
package com.adobe.reader;

import android.content.Context;

import javax.inject.Inject;

public class ARApp {

    // Listed in the graph's staticInjections: Dagger 1 refuses such a class without a static @Inject field.
    @Inject static Context _context;
}
