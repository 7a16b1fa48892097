/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.weldalia.spirit.folioview.view;

public class ScrollView2D {}
