/*
 * An empty class that declares nothing beyond the default constructor.
 */
package com.weldalia.spirit.content.overlays;

public class AnimatorSetFactory {
}
