package com.calreren.sdk.box

/**
 * What the web view does with a link or page message that its box has handled: load it itself
 * ([DefaultOption]), drop it ([IgnoreOption]), hand it to another app ([LaunchOption]) or run a
 * script in the page ([JavascriptAction]).
 */
abstract class WebviewUrlAction

/** Runs [script] in the page, for example to answer the data the page asked for. */
class JavascriptAction(val script: String) : WebviewUrlAction() {
    override fun equals(other: Any?): Boolean = other is JavascriptAction && other.script == script

    override fun hashCode(): Int = script.hashCode()

    override fun toString(): String = "Javascript($script)"
}
