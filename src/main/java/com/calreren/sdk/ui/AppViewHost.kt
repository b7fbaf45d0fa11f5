package com.calreren.sdk.ui

/**
 * What shows the tray of the main layout: the tray scene and whether the tray is open.
 */
interface AppViewHost {
    /** Shows [value] in the tray, or no tray scene when null. */
    fun setTrayScene(value: JGOTraySceneViewModel?)

    /** Opens the tray when [value] is true, else closes it. */
    fun setTrayState(value: Boolean)
}
