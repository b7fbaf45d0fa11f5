/*
 * A live scene built from an optional template. It finds its parent and root through the hosting
 * include box, and resolves each declared variable as either a scene-local variable or a shared
 * one. It then builds its box tree and tells the parent and sceneEvents about itself. destroy
 * undoes all of that once, with children before the parent, and findVar, reportLoadTime and
 * notifyShown work on the state set up at construction.
 */
package com.calreren.sdk.box

import com.calreren.sdk.infra.now
import com.calreren.sdk.infra.instanceStateKey as stateKey
import com.calreren.sdk.monitor.JGOVariableScope
import com.calreren.sdk.monitor.JGOVariableSource
import com.calreren.sdk.monitor.MonitoredVariable
import com.calreren.sdk.monitor.StringType
import com.calreren.sdk.network.models.JGOLayoutBoxModel
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.report.Reporter
import com.calreren.sdk.ui.tasks.launchUi
import common.createEvaluator
import common.describeScene
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import lifecycle.Disposables
import app.serialization.ValueModel
import transform.Transform
import java.util.concurrent.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class JGOScene internal constructor(
    internal val spec: SceneTemplate?,
    templateId: JGOSceneId,
    val contentId: ContentId?,
    val context: BoxServices,
    tray: IntrinsicSizeProvider?,
    val varSpecs: Map<String, Any?> = emptyMap(),
    val extras: ValueModel? = null,
) {

    /**
     * The counter in the companion object is shared by all scenes, so ids start at 1 and go up by
     * one per scene created.
     */
    val instanceId: Int = idCounter.incrementAndGet()

    /**
     * The template's own scene id wins over the constructor argument, which is used only when spec
     * is null.
     */
    val templateId: JGOSceneId = spec?.sceneId ?: templateId

    internal val tray: IncludeBox? = tray as? IncludeBox

    /**
     * A scene hosted in an include box takes that box's scene as its parent, and root follows
     * parents up to a scene with none.
     */
    val parent: JGOScene? = this.tray?.placement?.scene

    val root: JGOScene = this.parent?.root ?: this

    val disposables = Disposables()

    val isTrayScene = this.tray?.placement?.tray != null

    private var destroyed: Boolean = false

    var children: Set<JGOScene> = setOf()

    /**
     * The flow reads children when it is collected, not when the scene is built, so it reports the
     * set as it stands at that time.
     */
    val tree: Flow<Set<JGOScene>> = flow { emit(children) }

    internal val vars: Map<String, ExpiryEntry<Any?>> =
        spec?.sceneVariables?.mapValues { (varName, varSpec) ->
            val variables = context.variables
            val sceneKey = varSpec.scope
            // A variable scoped to ENV is always read from the ENV source, whatever source its
            // spec names.
            val source = if (sceneKey == JGOVariableScope.ENV) {
                JGOVariableSource.ENV
            } else {
                varSpec.source
            }
            val instanceKey = when (source) {
                JGOVariableSource.NONE -> VariableKey.ofScene(varName, templateId)
                JGOVariableSource.SERVER -> VariableKey.ofSource(
                    varName,
                    JGOVariableSource.SERVER
                )
                JGOVariableSource.CONTENT -> VariableKey.ofContent(varName, contentId)
                JGOVariableSource.ENV -> VariableKey.ofEnv(varName)
            }

            val valueType = varSpec.valueType?.type ?: StringType
            val variable = when (source) {
                // A scene-local variable is new for each scene instance. Its value and version
                // come from the JGOVariableState stored on the root's varSpecs under this scene's
                // state key, and the version is 0 when no state is stored.
                JGOVariableSource.NONE -> {
                    // Scene-local variable, restored from the state saved on the root scene
                    val state = root.varSpecs[stateKey(this, "var_$varName")] as? JGOVariableState
                    val store = variables.store
                    val evaluator = createEvaluator(variables, store)
                    // The resolver calls findVar lazily, so the transform can look up variables of
                    // this scene even though vars is still being built here.
                    val resolver = { findVar(varName) }
                    val transform = Transform(
                        evaluator,
                        store,
                        variables.formatter,
                        null,
                        variables.valueHost,
                        resolver,
                    )

                    MonitoredVariable(
                        varName,
                        JGOVariableSource.NONE,
                        valueType,
                        VariableKey.ofScene(varName, this.templateId),
                        null,
                        state?.let { valueType.convertValue(it.value.raw, transform) },
                        version = state?.version ?: 0L,
                        transform = transform,
                        activePropertyCode = variables.properties.activePropertyCode,
                        sceneLocal = true,
                    )
                }
                else -> {
                    // Shared variables are looked up by key first, so scenes naming the same
                    // server, content or env variable reuse one instance. A CONTENT variable with
                    // a content id is created under its content-scoped name.
                    variables.find(instanceKey) ?: variables.create(
                        if (source == JGOVariableSource.CONTENT && contentId != null) {
                            VariableKey.contentScopedName(varName, contentId)
                        } else {
                            varName
                        },
                        source,
                        valueType,
                        instanceKey,
                        varSpec.scope,
                        null,
                        true,
                    )
                }
            }
            // The spec's timeout is read as seconds; for example, a timeout of 30 becomes a
            // 30-second Duration.
            ExpiryEntry(
                this@JGOScene,
                variable,
                valueType,
                varSpec.timeout.toDuration(DurationUnit.SECONDS),
                varSpec.inactiveBehaviour,
            )
        } ?: emptyMap()

    /**
     * The clock starts when the scene is built, and reportLoadTime measures from this point.
     */
    private val clock = now(context.timeSource)
    /**
     * The job is a child of the parent scene's job, so cancelling a parent also cancels the work
     * of every scene below it.
     */
    val scope: Job = Job(parent?.scope)
    /**
     * node is declared after vars, clock and scope, so those are already set when BoxFactory
     * receives this half-built scene.
     */
    val node = BoxFactory.createInstance(this, tray, spec?.layout ?: JGOLayoutBoxModel())

    init {
        // children is an immutable set that is replaced rather than changed, so readers holding
        // the old set never see it change.
        parent?.children = (parent?.children.orEmpty() + this)
        context.sceneEvents.created.emit(this)
    }

    fun destroy() {
        // The lock and the destroyed flag make a second call return at once, so teardown and the
        // destroyed event happen only once per scene.
        synchronized(this) {
            if (destroyed) {
                return
            }
            destroyed = true
            this.node.dispose()
            // Releasing the view is posted to the UI scope, while the rest of teardown runs on the
            // calling thread.
            launchUi(context.uiScope) { node.releaseView() }
            scope.cancel(CancellationException("Scene destroyed"))
            disposables.dispose()
            vars.values.forEach { entry ->
                if (!entry.disposed) {
                    entry.disposed = true
                    entry.observers.clear()
                }
            }
            // Children are destroyed first; each child removes itself from this scene's set, and
            // the set is then cleared for good.
            children.forEach { it.destroy() }
            children = setOf()
            parent?.children = (parent?.children.orEmpty() - this)
            context.sceneEvents.destroyed.emit(this)
        }
    }

    /**
     * An empty name gives null. For a scene with a content id and a name not starting with "/",
     * the content-scoped entry is tried first and the plain name is the fallback. For example,
     * "score" tries the scoped name of "score" and then "score", while "/score" looks up only
     * "/score".
     */
    fun findVar(varName: String): ExpiryEntry<Any?>? {
        if (varName.isEmpty()) {
            return null
        }
        val contentId = this.contentId
        return when {
            contentId == null || varName.startsWith("/") -> null
            else -> vars[VariableKey.contentScopedName(varName, contentId)]
        } ?: vars[varName]
    }

    fun reportLoadTime(inTray: Boolean) {
        // The time since construction is reported both in the message and as a "duration" extra,
        // both formatted by Reporter.formatSeconds.
        val duration = clock.durationTo(now(context.timeSource))
        val desc = describeScene(templateId, contentId)
        context.reporter.report(
            type = JGOReportEventType.SCENE_LOAD_TIME,
            category = desc,
            message = "load time${if (inTray) " (tray) " else " "}for $desc: ${Reporter.formatSeconds(duration)} secs",
            extras = mapOf("duration" to Reporter.formatSeconds(duration))
        )
    }

    fun notifyShown() {
        // The shown event is sent only for a scene in a tray that BaseBox.isHiddenBox reports as
        // not hidden, and never for a scene without a tray. node.onShown runs in every case.
        if (this.tray?.let { BaseBox.isHiddenBox(box = it) } == false) {
            context.sceneEvents.shown.emit(this)
        }
        this.node.onShown()
    }

    /** The SDK services of the scene. */
    val sdk: BoxServices get() = context

    /** The SDK services of the scene. */
    val services: BoxServices get() = context

    /** The SDK services of the scene. */
    val sdkContext: BoxServices get() = context

    /** The SDK services of the scene. */
    val sceneContext: BoxServices get() = context

    /** The job of the scene's work; see [scope]. */
    val coroutineJob: Job get() = scope

    /** The content the scene shows, as the tray and navigation name it. */
    val box: ContentId? get() = contentId

    /** The include box that hosts the scene, if any. */
    val include: IncludeBox? get() = tray

    /** The template the scene was built from, if any. */
    val sceneSpec: SceneTemplate? get() = spec

    /** The id of the scene's template. */
    val sceneId: JGOSceneId get() = templateId

    /** Every box of this scene and of the scenes included in it, depth first. */
    val descendants: Sequence<BaseBox>
        get() = com.calreren.sdk.box.tree(this).flatMap { (it as JGOScene).node.descendants }

    override fun toString(): String = "Scene(templateId=$templateId, instanceId=$instanceId, contentId=$contentId)"

    companion object {
        private val idCounter = atomic(0)
    }
}
