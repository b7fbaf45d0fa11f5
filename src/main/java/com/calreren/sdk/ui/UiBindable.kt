package com.calreren.sdk.ui

/** A box that is drawn, which views bind to: the replicator names it so. */
typealias UiBindable = UiElement
