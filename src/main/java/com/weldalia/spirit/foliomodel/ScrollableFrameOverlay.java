package com.weldalia.spirit.foliomodel;

/**
 * An image larger than its bounds, moved by the reader.
 */
public class ScrollableFrameOverlay extends Overlay {
    public Asset portraitAsset;
    public Asset landscapeAsset;

    public ScrollableFrameOverlay(String id) {
        super(id);
    }
}
