/*
 * Empty interface with no methods; implementing it adds no obligations.
 */
package com.calreren.sdk.infra;

public interface ViewMarker {}
