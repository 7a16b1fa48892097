/*
 * An empty public class with no fields or methods.
 */
package com.weldalia.spirit.content.delegates;

public class ContentLifecycleDelegateFactory {}
