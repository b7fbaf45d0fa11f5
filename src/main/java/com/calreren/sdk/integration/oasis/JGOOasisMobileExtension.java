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

  // WebBridge declares onWebMessage and getEmbed with a raw Map and Continuation, which the base's Map<?, ?> and
  // Continuation<Object> do not override for javac.
  @Override
  public void onWebMessage(java.util.Map message) {
    super.onWebMessage(message);
  }

  @Override
  public Object getEmbed(com.calreren.sdk.box.JGOEmbedBox.EmbedType type, kotlin.coroutines.Continuation continuation) {
    return super.getEmbed(type, continuation);
  }
}
