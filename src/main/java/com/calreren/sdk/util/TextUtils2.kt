package com.calreren.sdk.util

/** The string helpers, as the first commit's callers name JGOStringUtils. */
internal typealias TextUtils2 = JGOStringUtils
