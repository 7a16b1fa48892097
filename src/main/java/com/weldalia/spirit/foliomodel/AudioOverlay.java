package com.weldalia.spirit.foliomodel;

public class AudioOverlay extends Overlay {
    /** Absolute, or relative to the article's folder. */
    public String url;
    public boolean autoStart;
    public int autoStartDelay;

    public AudioOverlay(String id) {
        super(id);
    }
}
