/*
 * Declares an interface with no methods; StackDownloadManager implements it.
 */
package com.weldalia.spirit.library.operation;

public interface DownloadManager {
}
