package com.calreren.sdk.persistent

/** The SDK's persistent cache, kept by AppDependencies; DI holds one shared instance. */
class PersistentCache
