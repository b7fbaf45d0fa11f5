package script

/**
 * The binding through which the platform gives scripts their host; the platform's own binding
 * ([com.calreren.sdk.infra.PlatformScriptBinding]) extends it.
 */
interface ScriptBinding
