package com.calreren.sdk.integration.oasis;

import com.calreren.sdk.infra.ExtensionContext;

/**
 * Adds nothing; all behaviour comes from the base class built with this context.
 */
public final class JGOOasisMobileExtension
    extends com.calreren.sdk.integration.oasis.JGOOasisMobileExtensionBase {

  public JGOOasisMobileExtension(ExtensionContext extensionContext) {
    super(extensionContext);
  }
}
