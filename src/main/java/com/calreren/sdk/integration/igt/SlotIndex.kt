package com.calreren.sdk.integration.igt

/**
 * The number of a slot, the key of a ScriptMapBase.
 */
data class SlotIndex(val num: Int)
