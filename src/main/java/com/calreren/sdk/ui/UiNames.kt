package com.calreren.sdk.ui

/*
 * Names the Compose layers give to classes of this package.
 */

/** What the app's layout shows: the splash or a root scene. */
typealias JGOSplashState = ThemeSpec

/** A root scene, shown with the transition it came with. */
typealias JGOSplashTransition = JGORootSceneViewModel

/** The two colours and angle a linear gradient box draws. */
internal typealias LinearGradient = JGOGradientParameters

/** The two colours, centre and radius a radial gradient box draws. */
typealias RadialGradient = JGORadialGradientParameters

/** The colour of the splash's progress spinner. */
val JGOSplash.color get() = progressBarColor

/** The direction the linear gradient runs. */
internal val JGOGradientParameters.angle get() = gradientAngle

/** A box that scrolls its children, as its scroll container sees it. */
typealias ScrollModel = JGOBoxViewModel

/** Run once a tray scene's layout exists: logs the scene's load time. */
typealias TrayLayoutCreatedListener = FlagSetterAction

/** The tray's layout-created action: see [FlagSetterAction]. */
typealias ScrimTapAction = FlagSetterAction

/** The colour's alpha channel, 0 to 255. */
internal val com.calreren.sdk.util.HexColor.alpha: Int get() = alpha()

/** A numeric attribute value as a Float; the value must be a number. */
internal fun Any?.toFloat(): Float = (this as Number).toFloat()

/** What a transition box shows: an included scene and the transition it enters with. */
typealias TransitionContent = JGOIncludeSceneViewModel

/** The centre of the radial gradient, offset from the box's top left in dp. */
val JGORadialGradientParameters.center get() = start

/** Where the app's tray stands: the scene it shows and whether it is open. */
typealias JGODrawerController = TrayController

/** Shows the action handlers' dialogs once a dialog renderer has attached. */
internal typealias JGOMessenger = JGODialogs

/** The stack of pending navigations; it shows a loading overlay while it is not empty. */
typealias JGONavigationStack = NavStack

/** Tracks the boxes that are busy; busy holds true while any of them is. */
typealias JGOBoxBindings = LoadingTracker

/** True while the navigation stack shows its loading overlay rather than nothing. */
val VisibilityState.isLoading: Boolean get() = this !is HiddenState

/** The box as the Compose layers render it, or null when it has no such view. */
internal fun com.calreren.sdk.box.BaseBox.treeNode(): Document? = toBoxItem() as? Document

/** The ids of the notifications posted under [tag]. */
internal fun com.calreren.sdk.android.notifications.NotificationTagRegistry.notificationIdsForTag(tag: String): Set<Int> =
    getNotificationIds(tag)

/** Dismisses the notification posted under [tag] with [id]. */
internal fun com.calreren.sdk.android.notifications.NotificationTagRegistry.clear(id: Int, tag: String) = cancel(id, tag)

/** A form field, as the slider's content hands its box to the value callback. */
typealias FormField = com.calreren.sdk.box.FormField

/** What a text field's decoration box is laid out by: the box's layout, which carries its padding. */
typealias TextFieldDecorations = PaddingSpec

/** The four insets of a box, in dp. */
typealias UiEdgeInsets = JGOEdges

/** The layout's insets: the padding a text field's decoration box keeps around the text. */
val PaddingSpec.padding: JGOEdges get() = insets
