package com.calreren.sdk.network

/**
 * The view factories of the composables that host an Android view, under the name they call them
 * by: ConfigDispatcher, whose kind 28 makes the video view of a video box.
 */
typealias ViewFactoryCallback = ConfigDispatcher
