package com.calreren.sdk.assets

import com.calreren.android.StoreHolder

/** The holder of the app's observable stores, as the dependency graph names it. */
typealias AssetStore = StoreHolder
