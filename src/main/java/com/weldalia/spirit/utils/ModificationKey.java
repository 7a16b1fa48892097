package com.weldalia.spirit.utils;

/**
 * Token a content object hands out to whoever may change its guarded state.
 */
public final class ModificationKey {
}
