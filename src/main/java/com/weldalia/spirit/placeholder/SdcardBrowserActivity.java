/*
 * Declares an empty public class with no fields or methods.
 */
package com.weldalia.spirit.placeholder;

public class SdcardBrowserActivity {}
