/*
 * A public class that declares no fields, constructors or methods.
 */
package com.weldalia.spirit.web;

public class WebViewUtils {}
