package com.weldalia.spirit.foliomodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of its states at a time; as a slideshow it advances every interval ms.
 */
public class MultiStateOverlay extends Overlay {
    public final List<State> states = new ArrayList<State>();
    public boolean autoStart;
    public int autoStartDelay;
    public int interval = 2000;

    public MultiStateOverlay(String id) {
        super(id);
    }

    /** Its overlays' bounds are relative to the multi-state overlay. */
    public static class State {
        public final String id;
        public final List<Overlay> overlays = new ArrayList<Overlay>();

        public State(String id) {
            this.id = id;
        }
    }
}
