package com.calreren.sdk.ui

/**
 * What a box type's view bindings are registered on: each apply call ties a block to the keys it
 * listens for.
 */
typealias NodeBinding = AttributeApplier
