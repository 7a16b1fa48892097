/*
 * An empty class with no fields or methods declared.
 */
package com.weldalia.spirit.folioview.model;

public class ContentViewModel {}
