/*
 * An empty public class with no members of its own.
 */
package com.weldalia.spirit.analytics.overlays;

public class VideoOverlayTracker {}
