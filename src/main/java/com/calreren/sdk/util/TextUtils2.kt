package com.calreren.sdk.util

/** The string helpers, as its callers name JGOStringUtils. */
internal typealias TextUtils2 = JGOStringUtils
