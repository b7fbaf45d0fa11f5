package com.calreren.sdk.integration.oasis

/** The Oasis mobile extension, as the SDK's dependency graph names it. */
internal typealias OasisIntegration = JGOOasisMobileExtensionBase

/** The Oasis mobile extension the app registers. */
typealias DefaultOasisIntegration = JGOOasisMobileExtension
