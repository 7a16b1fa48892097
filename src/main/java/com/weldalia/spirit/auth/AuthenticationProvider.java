package com.weldalia.spirit.auth;

/**
 * A sign-in service the graph hands out; which one depends on the settings.
 */
public interface AuthenticationProvider {
}
