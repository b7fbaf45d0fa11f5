package com.calreren.android

/** Removes every entry of the store. */
internal fun MmkvStore.clear() = clearAll()
