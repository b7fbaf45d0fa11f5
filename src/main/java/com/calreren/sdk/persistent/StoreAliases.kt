package com.calreren.sdk.persistent

import com.calreren.android.FilePersistentStore
import com.calreren.sdk.infra.ImageSizesStore

/** The global settings, as the dependency graph names them. */
typealias GlobalSettingsStore = GlobalSettings

/** The store of values that hold for the whole app rather than one property. */
typealias PersistentDataStore = GlobalSettings

/** Keeps the fences of a property across restarts. */
typealias KeyValueStore = LocalStore

/** The factory the persistence layer is built with. */
typealias PersistentFactory = StoreFactory

/** Saves the properties sent by the backend. */
typealias PropertyStore = PropertyBridge

/** Opens the settings database of a property that holds the device uuid. */
typealias UuidDatabase = SettingsListener

/** Keeps each settings map of a property as a file. */
internal typealias FileStore = FilePersistentStore

/** The sizes of the images seen so far, kept across restarts; the image size cache reads it. */
typealias PersistentStore = ImageSizesStore
