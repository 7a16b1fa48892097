/*
 * Maps a volume id to a StorageLocation and announces storage changes. The constructor registers a
 * receiver for media mount, unmount, removal and eject broadcasts and turns each one into a
 * dispatch on a shared signal that callers subscribe to through the getter. Only the id "internal"
 * resolves to a location.
 */
package com.weldalia.spirit.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.weldalia.spirit.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's storage volumes; "internal" is the app's files folder.
 */
@Singleton
public class StorageUtils {

    private static final String INTERNAL = "internal";

    private final Context _context;
    /**
     * One signal for the object's lifetime, so subscribers attached at any time hear every later
     * media broadcast.
     */
    private final Signal<Void> _storageChangedSignal = new Signal<Void>();

    @Inject
    public StorageUtils(Context context) {
        _context = context;
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        // Media broadcasts carry a file: data URI; a filter with no data scheme would match only
        // intents without data and miss them.
        filter.addDataScheme("file");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The signal carries no payload; listeners must query storage again themselves.
                _storageChangedSignal.dispatch(null);
            }
        }, filter);
    }

    // Null for an unknown volume.
    public StorageLocation getLocation(String volumeId) {
        // Builds a new location on the app's files folder each call; any other id, null included,
        // gives null.
        return INTERNAL.equals(volumeId) ? new StorageLocation(_context.getFilesDir()) : null;
    }

    public Signal<Void> getStorageChangedSignal() {
        return _storageChangedSignal;
    }
}
