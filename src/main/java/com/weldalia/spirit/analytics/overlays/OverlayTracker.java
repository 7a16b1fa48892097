package com.weldalia.spirit.analytics.overlays;

import com.weldalia.spirit.debug.log.DpsLog;
import com.weldalia.spirit.debug.log.DpsLogCategory;
import com.weldalia.spirit.foliomodel.Overlay;

/**
 * Logs the overlay events analytics would send; analytics itself is not part of this app.
 */
public class OverlayTracker {
    private final Overlay _overlay;
    private boolean _ownTrackingEnabled = true;

    public OverlayTracker(Overlay overlay) {
        _overlay = overlay;
    }

    public void setOwnTrackingEnabled(boolean enabled) {
        _ownTrackingEnabled = enabled;
    }

    public void track(String event) {
        if (_ownTrackingEnabled) {
            DpsLog.d(DpsLogCategory.OVERLAYS, "analytics: overlay %s %s", _overlay.id, event);
        }
    }
}
