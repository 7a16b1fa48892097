/*
 * Implements DownloadManager; its constructor takes the application and stores nothing.
 */
package com.weldalia.spirit.library.operation;

import com.weldalia.spirit.MainApplication;

public class StackDownloadManager implements DownloadManager {

    public StackDownloadManager(MainApplication app) {
    }
}
