/*
 * Static logging helpers that format the message with String.format and log it, with the
 * category's enum name as the tag. toast also shows the message to the user.
 */
package com.weldalia.spirit.debug.log;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.weldalia.spirit.MainApplication;

/**
 * Logs to android.util.Log with the category as the tag.
 */
public final class DpsLog {

    private DpsLog() {
    }

    public static void d(DpsLogCategory category, String format, Object... args) {
        Log.d(category.name(), String.format(format, args));
    }

    public static void w(DpsLogCategory category, String format, Object... args) {
        Log.w(category.name(), String.format(format, args));
    }

    public static void e(DpsLogCategory category, String format, Object... args) {
        Log.e(category.name(), String.format(format, args));
    }

    public static void e(DpsLogCategory category, Throwable t) {
        // String.valueOf turns a null message into the text "null", so a Throwable without a
        // message still logs with its stack trace.
        Log.e(category.name(), String.valueOf(t.getMessage()), t);
    }

    /**
     * Logs the message and shows it in a Toast on the UI thread.
     */
    public static void toast(DpsLogCategory category, final String message) {
        Log.i(category.name(), message);
        // Posting to the main looper lets toast be called from any thread; the Toast uses the
        // application context.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
