/*
 * Answers device and app questions from an injected Context and sets an activity's requested
 * orientation. The package name, the installed version name, the secure Android ID and the current
 * orientation are each read from the platform on every call, so the only state kept is the
 * context.
 */
package com.weldalia.spirit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.provider.Settings;

import com.weldalia.spirit.foliomodel.SupportedOrientations;
import com.weldalia.spirit.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DeviceUtils {

    /**
     * The context is used only for lookups; nothing else is stored, so results always reflect the
     * current configuration and settings.
     */
    private final Context _context;

    @Inject
    public DeviceUtils(Context context) {
        _context = context;
    }

    public String getApplicationId() {
        return _context.getPackageName();
    }

    public String getMarketingVersion() {
        try {
            // Flag 0 asks the package manager for no extra data; only versionName is read.
            return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e); // the app's own package is always installed
        }
    }

    public String getDeviceId() {
        // Reads the ANDROID_ID setting through the context's content resolver on every call; the
        // value is not cached here.
        return Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public Orientation getCurrentOrientation() {
        // Any value other than landscape, including undefined, is reported as PORTRAIT.
        return _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }

    /**
     * With useSensor, the activity follows the sensor within the allowed orientations (e.g. both
     * portrait ways up); without, it is fixed to the plain one.
     */
    public void setRequestedOrientation(Activity activity, SupportedOrientations orientations, boolean useSensor) {
        int requested;
        switch (orientations) {
            case PORTRAIT_ONLY:
                requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case LANDSCAPE_ONLY:
                requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            // Any other SupportedOrientations value lands here; without the sensor UNSPECIFIED
            // leaves the choice to the system, and a null value fails at the switch with
            // NullPointerException.
            default:
                requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        activity.setRequestedOrientation(requested);
    }
}
