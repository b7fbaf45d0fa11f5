/*
 * Marker subtype of AttributeProvider that adds no methods of its own.
 */
package com.calreren.sdk.box;

public interface BoxAttributeProvider extends AttributeProvider {}
