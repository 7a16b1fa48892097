/*
 * Owns the app-wide Dagger ObjectGraph and static handles to the application and the current
 * activity. onCreate stores the instance, builds the graph from ApplicationModule and injects
 * statics; until then getApplication and getApplicationGraph return null.
 */
package com.weldalia.spirit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import dagger.ObjectGraph;

public class MainApplication extends Application {

    private static MainApplication _application;
    private static Activity _currentActivity;

    private ObjectGraph _applicationGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        _application = this;
        // Stored before anything is built from it: the module's providers read it back.
        _applicationGraph = ObjectGraph.create(new ApplicationModule(this));
        // Runs only after the graph field is set, so code reached during static injection can
        // already fetch the graph.
        _applicationGraph.injectStatics();
    }

    public ObjectGraph getApplicationGraph() {
        return _applicationGraph;
    }

    public static MainApplication getApplication() {
        return _application;
    }

    public static Context getAppContext() {
        return _application.getApplicationContext();
    }

    /**
     * The resumed activity, or null when none is.
     */
    public static Activity getCurrentActivity() {
        return _currentActivity;
    }

    public static void setCurrentActivity(Activity activity) {
        _currentActivity = activity;
    }
}
