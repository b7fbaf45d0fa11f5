/*
 * An empty final class with no fields, constructors or methods of its own.
 */
package com.calreren.sdk.integration.smooch;

public final class SmoochIntegrationDefaults {}
