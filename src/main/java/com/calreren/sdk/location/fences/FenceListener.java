package com.calreren.sdk.location.fences;

/**
 * Declares no methods, so implementing it places no obligations on a class.
 */
public interface FenceListener {}
