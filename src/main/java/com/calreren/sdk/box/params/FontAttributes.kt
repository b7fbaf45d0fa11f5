package com.calreren.sdk.box.params

/**
 * A box's font attributes, under the name the text boxes use.
 */
typealias FontAttributes = JGOFontAttributes
