package com.calreren.sdk.ui;

/**
 * Base class for actions run against an ActionScope; subclasses implement handle.
 */
public abstract class ActionHandler {

    // Suspending handler; the second parameter is the coroutine continuation.
    abstract public Object handle(ActionScope actionScope, kotlin.coroutines.Continuation continuation);
}
