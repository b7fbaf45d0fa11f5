/*
 * Tracks whether a side tray is open and which scene it shows. The open flag is mirrored into a
 * public StateFlow and into the instance variable "isTrayOpen" from the repository. setTarget
 * turns the current scene into a view model on trayStateFlow. close destroys the scene, clears the
 * target and marks the tray closed.
 */
package com.calreren.sdk.ui

import com.calreren.android.StartupDispatcher
import com.calreren.sdk.box.Scene
import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.ObservableHolder
import com.calreren.sdk.monitor.BooleanType
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.util.convertWith
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class TrayController internal constructor(
    @JvmField internal val reporter: SdkReporter,
    observableHolder : ObservableHolder,
    logger: JGOLogger,
    variableRepository: VariableRepository,
) {

    @JvmField
    internal var box : Scene? = null
    /**
     * This repository variable is the second copy of the open flag, and setOpen keeps it equal to
     * the flow.
     */
    private val isTrayOpenState = variableRepository.createInstanceVariable(
        name = "isTrayOpen",
        type = BooleanType,
        initialValue = false
    )

    init {
        observableHolder.convertWith(StartupDispatcher(this, 11))
    }

    private val _isTrayOpenFlow = MutableStateFlow(false)
    val isTrayOpenFlow : StateFlow<Boolean> get() = _isTrayOpenFlow

    /**
     * edge and trayWidth are read only when setTarget builds the view model, so changing them
     * later does not alter a tray that is already shown.
     */
    var edge = `JGOTray$Edge`.LEFT
    var trayWidth = 200f

    private val _trayStateFlow = MutableStateFlow<JGOTraySceneViewModel?>(null)
    internal val trayStateFlow: StateFlow<JGOTraySceneViewModel?> get() = _trayStateFlow

    /**
     * The scene is destroyed before the view model is cleared, and the tray is marked closed last.
     */
    fun close() {
        box?.destroy()
        setTarget(null)
        setOpen(false)
    }

    fun setOpen(open: Boolean) {
        _isTrayOpenFlow.value = open
        isTrayOpenState.setValue(open)
    }

    /**
     * Passing null clears the view model. A non-null scene must yield a tree node, or the !!
     * throws after box has already been assigned.
     */
    fun setTarget(box : Scene?) {
        this.box = box
        _trayStateFlow.value = box?.let {
            JGOTraySceneViewModel(
                rootBox = it.node.treeNode()!!,
                width = trayWidth,
                edge = edge,
                onLayoutCreated = ScrimTapAction(it, 0),
            )
        }
    }

    companion object
}
