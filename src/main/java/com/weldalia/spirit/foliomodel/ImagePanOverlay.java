package com.weldalia.spirit.foliomodel;

/**
 * An image larger than its bounds, moved by the reader.
 */
public class ImagePanOverlay extends Overlay {
    public Asset portraitAsset;
    public Asset landscapeAsset;

    public ImagePanOverlay(String id) {
        super(id);
    }
}
