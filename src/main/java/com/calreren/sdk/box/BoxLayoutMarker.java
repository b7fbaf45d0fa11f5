/*
 * Interface with no members, usable only as a type tag.
 */
package com.calreren.sdk.box;

public interface BoxLayoutMarker {
}
