/*
 * Declares EntitlementXmlParser, a public class with no fields or methods.
 */
package com.weldalia.spirit.entitlement;

public class EntitlementXmlParser {}
