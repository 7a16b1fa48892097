/*
 * Only groups the ContentType enum naming the overlay, background and viewport load kinds.
 */
package com.weldalia.spirit.content;

public final class LoadPriority {
    public enum ContentType { OVERLAY, OVERLAY_BACKGROUND, OVERLAY_VIEWPORT }
}
