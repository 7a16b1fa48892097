/*
 * Checked exception wrapping any I/O, XML or number error from sign-in reply parsing.
 */
package com.weldalia.spirit.entitlement;

public class DirectEntitlementParserException extends Exception
{
    private static final long serialVersionUID = 1L;

    public DirectEntitlementParserException(Throwable e)
    {
        super(e);
    }
}
