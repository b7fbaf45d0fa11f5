package com.calreren.sdk

/** Launches on the platform what the SDK's results ask for (intents, file saves, settings screens). */
typealias ExternalLauncher = JGOSDKCallback
