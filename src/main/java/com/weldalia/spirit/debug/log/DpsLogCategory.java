/*
 * Log categories; DpsLog uses each constant's name as the log tag.
 */
package com.weldalia.spirit.debug.log;

public enum DpsLogCategory {
    OVERLAYS,
    ENTITLEMENT,
    FOLIO_VIEW,
    FOLIO_CONTROLLER,
    FOLIO_VIEWMODEL,
    DATABASE,
    ACTIVITY
}
