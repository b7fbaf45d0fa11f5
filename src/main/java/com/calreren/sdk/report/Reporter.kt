package com.calreren.sdk.report

/** The SDK's reporter, under the name that services and boxes resolve it by. */
internal typealias Reporter = SdkReporter

/** The reporter that the DI graph builds and binds as [Reporter]. */
internal typealias DefaultReporter = SdkReporter
