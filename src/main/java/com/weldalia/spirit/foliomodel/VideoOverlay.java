package com.weldalia.spirit.foliomodel;

public class VideoOverlay extends Overlay {
    /** Absolute, or relative to the article's folder. */
    public String url;
    public boolean autoStart;
    public int autoStartDelay;

    public VideoOverlay(String id) {
        super(id);
    }
}
