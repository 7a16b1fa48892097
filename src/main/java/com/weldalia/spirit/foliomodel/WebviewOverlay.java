package com.weldalia.spirit.foliomodel;

public class WebviewOverlay extends Overlay {
    /** Absolute, or relative to the article's folder. */
    public String url;

    public WebviewOverlay(String id) {
        super(id);
    }
}
