/*
 * Holds one shared Signal that carries an Activity on pause; this class exposes it and never
 * dispatches on it itself.
 */
package com.weldalia.spirit.utils;

import android.app.Activity;

import com.weldalia.spirit.signal.Signal;
import com.weldalia.spirit.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ActivityLifecycleService {

    private final Signal<Activity> _activityPausedSignal;

    @Inject
    public ActivityLifecycleService(SignalFactory signalFactory) {
        _activityPausedSignal = signalFactory.createSignal();
    }

    public Signal<Activity> getActivityPausedSignal() {
        return _activityPausedSignal;
    }
}
