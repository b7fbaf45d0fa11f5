package com.calreren.sdk.util

import com.calreren.sdk.integration.igt.SlotIndex

/**
 * A map that scripts index by slot number (obj[2] reads the value at SlotIndex(2)).
 */
abstract class ScriptMapBase : Map<SlotIndex, Any?>
