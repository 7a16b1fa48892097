/*
 * Declares an empty public class with no fields or methods.
 */
package com.weldalia.spirit.purchasing;

public class PurchasingServiceFactory {}
