/*
 * Extends ScriptBinding without adding members, as a separate type.
 */
package com.calreren.sdk.infra;

import script.ScriptBinding;

public interface PlatformScriptBinding extends ScriptBinding {}
