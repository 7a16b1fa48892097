/*
 * A link overlay: its target uri, confirmation and in-app flags, and its up and down state image
 * uris.
 */
package com.weldalia.spirit.foliomodel;

public class HyperlinkOverlay extends Overlay {
    public String uri;
    public boolean requestNavigationConfirmation;
    public boolean openInApplication;
    public String upStateAssetUri;
    public String downStateAssetUri;

    public HyperlinkOverlay(String id) {
        super(id);
    }
}
