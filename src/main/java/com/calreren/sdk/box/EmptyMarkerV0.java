/*
 * Final class without members, usable only as a type.
 */
package com.calreren.sdk.box;

public final class EmptyMarkerV0 {
}
