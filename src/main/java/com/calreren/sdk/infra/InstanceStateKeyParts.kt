package com.calreren.sdk.infra

import com.calreren.sdk.box.JGOScene as Scene

/** The include ids of this scene, followed by [id]. */
internal fun Scene.instanceStateKeyParts(id: String): Sequence<String> = sequence {
    // Include ids always come first and [id] always comes last.
    yieldIncludeIds(this@instanceStateKeyParts)
    yield(id)
}
