/*
 * An empty public class with no fields or methods, only the default constructor.
 */
package com.weldalia.spirit;

public class HtmlLibraryFragment {}
