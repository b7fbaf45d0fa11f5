package app.script

/**
 * The scripts' environment: the resolver of boxes, scenes and environment variables.
 */
typealias JsEnvironment = JsBoxResolver

/**
 * The name the special functions know [JsEnvironment] by.
 */
internal typealias ScriptEnvironment = JsEnvironment
