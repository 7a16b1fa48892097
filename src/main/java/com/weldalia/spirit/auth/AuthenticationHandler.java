/*
 * An empty class with nothing declared beyond the default constructor.
 */
package com.weldalia.spirit.auth;

public class AuthenticationHandler {}
