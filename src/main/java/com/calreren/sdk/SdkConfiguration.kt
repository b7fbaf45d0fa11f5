package com.calreren.sdk

/** The SDK's configuration, taken by AppDependencies from the DI scope and read nowhere else. */
class SdkConfiguration
