/*
 * The frames and timing that ImageSequenceOverlayView plays: frame uris, delay per frame, looping,
 * and auto start after a delay.
 */
package com.weldalia.spirit.foliomodel;

import java.util.ArrayList;
import java.util.List;

public class ImageSequenceOverlay extends Overlay {
    /** Frame uris relative to the article's folder. */
    public final List<String> frames = new ArrayList<String>();
    /**
     * The default of 100 ms per frame gives ten frames a second.
     */
    public int frameDuration = 100;
    public boolean loop;
    public boolean autoStart;
    public int autoStartDelay;

    public ImageSequenceOverlay(String id) {
        super(id);
    }
}
