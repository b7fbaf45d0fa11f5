package com.calreren.sdk.actiondata

/**
 * Holds one value that can be read and replaced later.
 */
class ObjectWrapper<T>(@JvmField var value: T)
