package com.weldalia.spirit.model;

/**
 * The reading position in a folio: the index of the article in focus.
 */
public final class ScrollPosition {

    // A folio not opened yet; where it starts depends on its binding.
    public static final ScrollPosition BEGINNING = new ScrollPosition(-1);

    private final int _focusIndex;

    public ScrollPosition(int focusIndex) {
        _focusIndex = focusIndex;
    }

    public int getFocusIndex() {
        return _focusIndex;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ScrollPosition && ((ScrollPosition) o)._focusIndex == _focusIndex;
    }

    @Override
    public int hashCode() {
        return _focusIndex;
    }
}
