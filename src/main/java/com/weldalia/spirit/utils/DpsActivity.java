/*
 * Records the resumed activity on MainApplication and, on each pause, clears that record and
 * dispatches the pause through the lifecycle service's signal.
 */
package com.weldalia.spirit.utils;

import android.app.Activity;

import com.weldalia.spirit.MainApplication;

import javax.inject.Inject;

/**
 * Base of the app's activities: keeps the resumed activity and reports pauses.
 */
public class DpsActivity extends Activity {

    /**
     * Must be injected before the first onPause, which dispatches through it.
     */
    @Inject ActivityLifecycleService _activityLifecycleService;

    @Override
    protected void onResume() {
        super.onResume();
        MainApplication.setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the record only if it still points at this activity, so it never wipes an
        // activity that registered itself after this one.
        if (MainApplication.getCurrentActivity() == this) {
            MainApplication.setCurrentActivity(null);
        }
        _activityLifecycleService.getActivityPausedSignal().dispatch(this);
    }
}
