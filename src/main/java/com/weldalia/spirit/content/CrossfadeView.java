/*
 * An empty class with no members beyond the default constructor.
 */
package com.weldalia.spirit.content;

public class CrossfadeView {}
