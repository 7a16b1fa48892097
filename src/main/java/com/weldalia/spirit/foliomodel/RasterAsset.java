/*
 * A raster image Asset; it adds nothing to Asset.
 */
package com.weldalia.spirit.foliomodel;

public class RasterAsset extends Asset {
    public RasterAsset(String uri, Dimension dimension) {
        super(uri, dimension);
    }
}
