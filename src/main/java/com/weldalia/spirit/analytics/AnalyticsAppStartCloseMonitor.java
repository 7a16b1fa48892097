/*
 * An empty class with no fields, methods or behaviour of its own.
 */
package com.weldalia.spirit.analytics;

public class AnalyticsAppStartCloseMonitor {}
