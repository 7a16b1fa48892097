/*
 * Checks Entitlement as a value over productId, type, subscriberId and subscriberType. Equal
 * fields must give equal objects and equal hash codes, and two default instances are equal. A
 * change to any single field breaks equality, including a change to null. A String is never equal.
 * toString must list the four fields in declaration order.
 */
package com.weldalia.spirit.entitlement;

import org.junit.Test;

import static org.junit.Assert.*;

// Plain JUnit: Entitlement.toString needs Guava 20, so the pom runs this class without Robolectric.
public class EntitlementTest
{
    /**
     * Sets the public fields directly after the no-argument constructor.
     */
    private static Entitlement entitlement(String productId, String type, String subscriberId, String subscriberType)
    {
        Entitlement e = new Entitlement();
        e.productId = productId;
        e.type = type;
        e.subscriberId = subscriberId;
        e.subscriberType = subscriberType;
        return e;
    }

    @Test
    public void valueOverFourFields()
    {
        Entitlement e = entitlement("p", "t", "s", "st");
        assertEquals(e, entitlement("p", "t", "s", "st"));
        assertEquals(e.hashCode(), entitlement("p", "t", "s", "st").hashCode());
        assertEquals(new Entitlement(), new Entitlement());
        assertNotEquals(e, entitlement("x", "t", "s", "st"));
        assertNotEquals(e, entitlement("p", "x", "s", "st"));
        assertNotEquals(e, entitlement("p", "t", "x", "st"));
        // Null on one side only must count as a difference.
        assertNotEquals(e, entitlement("p", "t", "s", null));
        assertFalse(e.equals("p"));
        assertEquals("Entitlement{productId=p, type=t, subscriberId=s, subscriberType=st}", e.toString());
    }
}
