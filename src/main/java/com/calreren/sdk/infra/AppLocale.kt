package com.calreren.sdk.infra

/**
 * The app's locale, as the script functions and the platform name it.
 */
typealias AppLocale = JGOLocale
