/*
 * The two screen orientations; FolioViewUtils.addOverlays uses an overlay's portrait bounds for
 * PORTRAIT and its landscape bounds otherwise.
 */
package com.weldalia.spirit.model;

public enum Orientation {
    PORTRAIT,
    LANDSCAPE
}
