package com.weldalia.spirit.utils;

import java.io.File;

/**
 * A volume content is stored on.
 */
public class StorageLocation {

    private final File _root;

    public StorageLocation(File root) {
        _root = root;
    }

    public boolean canWrite() {
        return _root.isDirectory() && _root.canWrite();
    }
}
