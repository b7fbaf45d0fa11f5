package com.calreren.sdk.ui.compose

/** The view of an include box: the container that shows the included scene. */
typealias IncludeView = TransitionViewState

/** The Compose view state of a box, by the name the video box registers it with. */
typealias ComposeBoxView = ComposeStateHolder

/** The Compose view state of a box, by the name the embed box registers it with. */
typealias JGOComposeView = ComposeStateHolder
