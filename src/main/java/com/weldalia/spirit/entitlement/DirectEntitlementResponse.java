/*
 * Mutable sign-in result, where -1 and nulls mean nothing was received or parsed.
 */
package com.weldalia.spirit.entitlement;

public class DirectEntitlementResponse
{
    public int httpResponseCode;
    public String token;
    public String errorCode;

    public DirectEntitlementResponse()
    {
        httpResponseCode = -1;
        token = null;
        errorCode = null;
    }
}
