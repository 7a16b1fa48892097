/*
 * Checked exception for unreadable folio manifests and article files, optionally wrapping the
 * underlying cause.
 */
package com.weldalia.spirit.foliomodel.parser;

public class FolioReaderException extends Exception {

    public FolioReaderException(String message) {
        super(message);
    }

    public FolioReaderException(String message, Throwable cause) {
        super(message, cause);
    }
}
