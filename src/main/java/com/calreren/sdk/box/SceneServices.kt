package com.calreren.sdk.box

import app.box.layout.BoxBounds
import app.box.layout.BoxSpacing
import app.serialization.ValueModel
import com.calreren.android.SoundManager
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.infra.ActionQueue
import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.infra.ThreeSlotState
import com.calreren.sdk.network.models.JGOBoxModel
import com.calreren.sdk.network.models.JGOSceneVarModel
import com.calreren.sdk.ui.LoadingTracker
import com.calreren.sdk.ui.tasks.TaskExecutor
import com.calreren.sdk.util.Duration2
import kotlinx.coroutines.CoroutineScope

/** The environment's variables, which a scene shares or adds its own to. */
internal val BoxServices.variables: VariableRepository get() = actionHandler

/** The life of each scene: created, shown and destroyed. */
internal val BoxServices.sceneEvents: ThreeSlotState get() = events

/** The scope that runs work on the UI. */
internal val BoxServices.uiScope: CoroutineScope get() = executor.uiScope

/** The clock that a scene's load time is measured with. */
internal val BoxServices.timeSource: SessionClock get() = platform

/** The queue that actions built in code are dispatched to. */
internal val BoxServices.actionDispatcher: ActionQueue get() = fileSystem

/** Runs the tasks of the boxes. */
internal val BoxServices.taskRunner: TaskExecutor get() = executor

/** Keeps the screen busy while a box holds it. */
internal val BoxServices.loadingTracker: LoadingTracker get() = screen

/** Hears of each scene as it is built. */
internal val ThreeSlotState.created: ObservableSource get() = pending

/** Hears of each scene as it is shown. */
internal val ThreeSlotState.shown: ObservableSource get() = active

/** Hears of each scene as it is destroyed. */
internal val ThreeSlotState.destroyed: ObservableSource get() = completed

/** Where this box stands: its scene and, in a replicator, its replicant. */
internal val IncludeBox.placement: BoxParameters get() = boxContext

/** The replicant that a box of a replicator's template was built for; null elsewhere. */
internal val BoxParameters.tray: JGOReplicantSpec? get() = replicantSpec

/** The root box of the template. */
internal val SceneTemplate.layout: JGOBoxModel get() = rootBox

/** The variables that the template declares, each by its name. */
@Suppress("UNCHECKED_CAST")
internal val SceneTemplate.sceneVariables: Map<String, JGOSceneVarModel>
    get() = variables.filterValues { it is JGOSceneVarModel } as Map<String, JGOSceneVarModel>

/** The declared type of the variable's values, if any. */
internal val JGOSceneVarModel.valueType get() = type

/** How long, in seconds, the variable's value lives. */
internal val JGOSceneVarModel.timeout: Int get() = ttl

/** The value the variable holds until it has one of its own. */
internal val JGOSceneVarModel.inactiveBehaviour: ValueModel? get() = defaultValue

/** The value as it was stored. */
internal val ValueModel.raw: Any? get() = value

/** The time of the last update of the saved value. */
internal val JGOVariableState.version: Long get() = lastUpdated

/** The time from this instant until [other]; see [Duration2.timeUntil]. */
internal fun Duration2.durationTo(other: Duration2): kotlin.time.Duration = timeUntil(other)

/** The ids of the streams that the manager started. */
internal val SoundManager.activeStreams: MutableList<Int> get() = playingStreams

/** The attribute holding the field's current value. */
internal val FormField.valueProperty: NodeAttributeProperty get() = currentValue

/** The bounds that the box is laid out with. */
internal val BaseBox.layoutSpec: BoxBounds get() = bounds

/** The spacing inside the box, around its content. */
internal val BaseBox.spacing: BoxSpacing get() = padding
