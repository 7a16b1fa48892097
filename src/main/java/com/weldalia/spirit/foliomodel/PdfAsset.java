/*
 * An Asset in PDF form; it adds nothing to Asset.
 */
package com.weldalia.spirit.foliomodel;

public class PdfAsset extends Asset {
    public PdfAsset(String uri, Dimension dimension) {
        super(uri, dimension);
    }
}
