/*
 * A single injected instance that implements AuthenticationProvider and declares no members of its
 * own.
 */
package com.weldalia.spirit.distribution;

import com.weldalia.spirit.auth.AuthenticationProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DistributionService implements AuthenticationProvider {

    @Inject
    public DistributionService() {
    }
}
