/*
 * Maps a CSS position keyword to a gravity. Top and left give START, center and middle give
 * MIDDLE, and right and bottom give END. Null or any other keyword falls back to START.
 */
package com.calreren.sdk.ui

import app.box.layout.BottomKeyword
import app.box.layout.CenterKeyword
import app.box.layout.CssKeyword
import app.box.layout.LeftKeyword
import app.box.layout.MiddleKeyword
import app.box.layout.RightKeyword
import app.box.layout.TopKeyword

fun JGOLayoutGravityCompanion.toLayoutGravity(type: CssKeyword?): JGOLayoutGravity =
    when(type) {
        TopKeyword, LeftKeyword -> JGOLayoutGravity.START
        CenterKeyword, MiddleKeyword -> JGOLayoutGravity.MIDDLE
        RightKeyword, BottomKeyword -> JGOLayoutGravity.END
        else -> JGOLayoutGravity.START
    }
