package com.calreren.sdk.box

/** Where the global variables that startup sends are kept. */
internal typealias GlobalsStore = GlobalVariablesBox
