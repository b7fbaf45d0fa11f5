package com.calreren.sdk.box

import app.modules.ModuleLookup
import com.calreren.android.MmkvStore
import com.calreren.sdk.util.Marker

/**
 * The global variables that startup and the backend send, kept in their own MMKV store so they
 * survive a restart, and served to expressions through the box controller.
 */
internal class GlobalVariablesBox(
    marker: Marker,
    mmkvStore: MmkvStore,
    utilPair: InfraUtilPair,
    moduleLookup: ModuleLookup,
    controller: BoxController,
) : VariableBinding(marker, mmkvStore, utilPair, moduleLookup, controller)
