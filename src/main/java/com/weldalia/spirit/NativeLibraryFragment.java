/*
 * An empty public class that declares nothing beyond the default constructor.
 */
package com.weldalia.spirit;

public class NativeLibraryFragment {}
