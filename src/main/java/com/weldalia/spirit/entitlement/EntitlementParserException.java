/*
 * Checked exception that carries the underlying cause of an entitlement parsing failure.
 */
package com.weldalia.spirit.entitlement;

public class EntitlementParserException extends Exception
{
    private static final long serialVersionUID = 1L;
    
    public EntitlementParserException(Throwable e)
    {
        super(e);
    }
}
