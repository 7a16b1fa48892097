/*
 * Subclasses ContentImpl without adding or overriding any field or method.
 */
package com.weldalia.spirit.model;

public class FolioPart extends ContentImpl {
}
