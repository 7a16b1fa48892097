/*
 * Declares an empty public class with no fields or methods.
 */
package com.weldalia.spirit.logging;

public class LoggingService {}
