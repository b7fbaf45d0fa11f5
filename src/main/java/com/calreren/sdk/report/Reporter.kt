package com.calreren.sdk.report

/** The SDK's reporter, under the name that services and boxes resolve it by. */
typealias Reporter = SdkReporter

/** The reporter that the DI graph builds and binds as [Reporter]. */
typealias DefaultReporter = SdkReporter
