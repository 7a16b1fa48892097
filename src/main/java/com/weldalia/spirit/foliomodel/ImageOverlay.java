/*
 * An image overlay's image and PDF thumbnail assets, one of each per orientation.
 */
package com.weldalia.spirit.foliomodel;

public class ImageOverlay extends Overlay {
    public Asset portraitAsset;
    public Asset landscapeAsset;
    public Asset portraitPdfThumbnail;
    public Asset landscapePdfThumbnail;

    public ImageOverlay(String id) {
        super(id);
    }
}
