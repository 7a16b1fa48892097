/*
 * An empty class; nothing is defined in it besides the default constructor.
 */
package com.weldalia.spirit.analytics;

public class TrackerService {}
