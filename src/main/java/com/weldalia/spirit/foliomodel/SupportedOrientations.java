/*
 * The orientations allowed: none, either one alone, or both.
 */
package com.weldalia.spirit.foliomodel;

public enum SupportedOrientations {
    NONE,
    PORTRAIT_ONLY,
    LANDSCAPE_ONLY,
    PORTRAIT_AND_LANDSCAPE
}
