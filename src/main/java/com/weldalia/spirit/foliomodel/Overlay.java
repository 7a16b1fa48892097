package com.weldalia.spirit.foliomodel;

import android.graphics.Rect;

/**
 * An interactive element placed over an article's page, with its bounds per orientation.
 */
public class Overlay {
    public final String id;
    public Rect portraitBounds;
    public Rect landscapeBounds;
    public String contentDescriptionForAutomation;

    public Overlay(String id) {
        this.id = id;
    }
}
