/*
 * A public class that declares no fields, constructors or methods.
 */
package com.weldalia.spirit.utils;

public class RenditionUtils {}
