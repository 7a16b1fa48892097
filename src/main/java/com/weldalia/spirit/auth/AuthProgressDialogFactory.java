/*
 * An empty class with no fields or methods, only the default constructor.
 */
package com.weldalia.spirit.auth;

public class AuthProgressDialogFactory {}
