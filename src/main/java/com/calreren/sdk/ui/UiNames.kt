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
