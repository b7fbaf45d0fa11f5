/*
 * Resolves a script property token against whatever object an expression has reached, choosing a
 * branch by runtime type: boxes, intrinsic-size providers, scenes, the global controller,
 * variables and monitor nodes. Types are tested in that order, so a BaseBox that also implements a
 * later type takes the box branch. Env names go to JsEnvLookup, which reads through this
 * resolver's runtime, navigation and monitors. Names that no variable holds fall to
 * missingVariable.
 */
package app.script

import app.modules.ExpressionContext
import app.result.JsResult
import com.calreren.sdk.box.AttributeBinder
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.BoxController
import com.calreren.sdk.box.FormField as FormFieldBox
import com.calreren.sdk.box.IncludeBox
import com.calreren.sdk.box.InfraUtilPair
import com.calreren.sdk.box.IntrinsicSizeProvider
import com.calreren.sdk.box.MonitorVariableNode
import com.calreren.sdk.box.JGOPagerBox as PagerBox
import com.calreren.sdk.box.JGOScene as Scene
import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.infra.LockedMap
import com.calreren.sdk.infra.SceneRoot
import com.calreren.sdk.monitor.JGOVariable
import com.calreren.sdk.monitor.Variable
import com.calreren.sdk.monitor.VariableFactory
import com.calreren.sdk.util.Observer
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class JsBoxResolver(
    val runtime: VariableRepository,
    val globalScope: BoxController,
    val monitors: VariableFactory,
    val navigation: SceneRoot,
    val services: LockedMap
) : PathStep {
    /**
     * Tokens match case-insensitively. An empty token on a box, variable or monitor node gives
     * Success(null) rather than DEFAULT.
     */
    override fun resolveChild(o: Any?, token: String, context: ExpressionContext): JsResult {
        val child: Any? = when (o) {
            is BaseBox -> when {
                token.isEmpty() -> null
                token.equals("scene", true) -> o.info.scene
                token.equals("parent", true) -> o.parent
                token.equals("included", true) -> (o as? IncludeBox)?.getInstance()
                token.equals("prevSibling", true) -> o.info.prevSibling
                token.equals("replicantData", true) -> o.replicantRoot()?.info?.replicant?.data
                token.equals("replicantIndex", true) -> o.replicantRoot()?.replicantIndex()
                token.equals("this", true) -> o
                // Falls back to 0 when there is no BaseBox parent.
                token.equals("childIndex", true) -> (o.parent as? BaseBox)?.let { p -> p.indexOfChild(o, context) } ?: 0
                // Null when the box has no pager; indexOf gives -1 if the box is not one of the
                // pages.
                token.equals("pageIndex", true) -> o.pager?.pages()?.indexOf(o)
                // Three pages give [0, 1, 2]. On a box that is not a PagerBox, the token falls on
                // through to the attribute and child lookup.
                token.equals("pageIndexes", true) && o is PagerBox -> (0 until o.pages().count()).toList()
                // Needs a FormFieldBox whose form-id attribute resolves to a non-blank string; a
                // blank or absent id gives Success(null).
                token.equals("form", true) && o is FormFieldBox -> (o.getAttributeParam(JGONodeAttributeKey.FORMFIELDBOX_FORMID)?.resolve(context) as String?)?.takeIf { it.isNotBlank() }?.let { FormMemberResolver(o.info.scene, it) }
                token.equals("global", true) -> globalScope
                token.equals("env", true) -> FormMemberResolver(JsEnvLookup(this, context, 0), "Environment")
                else -> {
                    // Any other name is mapped to an attribute key and resolved only when the box
                    // has that attribute and the key is not NONE.
                    val key = JGONodeAttributeKey.lookupJsonKey(token)
                    val attribute = o.attribute(key)
                    if (attribute != null && key != JGONodeAttributeKey.NONE) {
                        attribute.resolve(context)
                    } else {
                        // Failing that, a child of that name is searched for. If there is none,
                        // the current node and attribute are reported missing under BOX_CHILDREN,
                        // and DEFAULT is returned from resolveChild itself, since run is inline.
                        o.findChild(token, context)
                            ?: run {
                                o.reportMissing(JGONodeAttributeKey.BOX_CHILDREN, context.currentNode() as com.calreren.sdk.box.AttributeBinder?, context.currentAttributeKey())
                                return Constants.DEFAULT
                            }
                    }
                }
            }

            is IntrinsicSizeProvider -> when (JGONodeAttributeKey.lookupJsonKey(token)) {
                // Width-like keys, including the inner constraint width, all give the intrinsic
                // width; height-like keys likewise give the intrinsic height.
                JGONodeAttributeKey.BOX_BOUNDS_WIDTH, JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_WIDTH, JGONodeAttributeKey.BOX_CONSTRAINTS_INNER_WIDTH -> o.getIntrinsicWidth(null, context)
                JGONodeAttributeKey.BOX_BOUNDS_HEIGHT, JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_HEIGHT, JGONodeAttributeKey.BOX_CONSTRAINTS_INNER_HEIGHT -> o.getIntrinsicHeight(null, context)
                else -> return Constants.DEFAULT
            }

            is Scene -> when {
                token.equals("contentId", true) -> o.contentId
                token.equals("params", true) -> {
                    val include = o.tray
                    // An included scene resolves its include's parameters now; otherwise the
                    // scene's extras value is used. Null from either gives an empty read-only map.
                    val params = if (include == null) o.extras?.value else include.includeParams.resolve(context)
                    params ?: ReadOnlyMap.EMPTY
                }
                token.equals("vars", true) -> FormMemberResolver(JsSceneLookup(o, 0), "SceneVars")
                token.equals("parentScene", true) -> o.parent
                token.equals("rootBox", true) -> o.node
                token.equals("boxesById", true) -> FormMemberResolver(JsSceneLookup(o, 1), "BoxesById")
                token.equals("instanceId", true) -> o.instanceId
                token.equals("rootScene", true) -> o.root
                token.equals("isRendered", true) -> false
                token.equals("sceneTemplate", true) -> o.spec
                token.equals("env", true) -> FormMemberResolver(JsEnvLookup(this, context, 0), "Environment")
                token.equals("templateId", true) -> o.templateId
                else -> return Constants.DEFAULT
            }

            is BoxController -> globalScope.resolveGlobal(token, context)
            is JGOVariable -> when {
                token.isEmpty() -> null
                token.equals("lastUpdated", true) -> o.getLastUpdated(context)
                token.equals("lastValue", true) -> o.readValue(context)
                else -> return Constants.DEFAULT
            }

            is MonitorVariableNode -> when {
                token.isEmpty() -> null
                // The interval is taken as seconds, so 30 gives a Duration of 30s.
                token.equals("ttl", true) -> o.interval.toDuration(DurationUnit.SECONDS)
                token.equals("scene", true) -> o.scene
                // Raw values pass through the source's conversion with the monitor's context; a
                // null raw value stays null.
                token.equals("lastValue", true) -> o.monitor.readRawValue(context)?.let { v -> o.source.convertValue(v, o.monitor.context) }
                token.equals("lastUpdated", true) -> o.monitor.getLastUpdated(context)
                token.equals("defaultValue", true) -> o.source.convertValue(o.readDefaultValue(context), o.monitor.context)
                else -> return Constants.DEFAULT
            }

            else -> {
                // Other receivers record the token as ignored.
                NullLookups.ignoreToken(token, context)
                return Constants.DEFAULT
            }
        }
        return JsResult.Success(child)
    }

    /**
     * Unlike resolveChild, this matches case-sensitively: only exactly "global" and "env" resolve.
     */
    override fun resolve(token: String, context: ExpressionContext): JsResult = when (token) {
        "global" -> JsResult.Success(globalScope)
        "env" -> JsResult.Success(FormMemberResolver(JsEnvLookup(this, context, 0), "Environment"))
        else -> Constants.DEFAULT
    }

    /**
     * The results of the actions run so far, keyed by action type; read under its lock.
     */
    val actionRegistry: LockedMap get() = services

    /**
     * Stands for the env variables that no variable holds yet: what read one is bound here and
     * evaluated again once a variable is set, so that a variable made later shows.
     */
    internal val missingVariables: AttributeBinder = object : AttributeBinder() {
        // Bindings made through this binder use the runtime's handle. The observer below is
        // attached once, at construction; on each change of runtime.variableChanges it removes the
        // VARIABLE_LASTVALUE bindings without cascading.
        override fun createHandle(): InfraUtilPair = runtime.handle
    }.also { binder ->
        runtime.variableChanges.addObserver(Observer<Any?> { binder.unobserve(JGONodeAttributeKey.VARIABLE_LASTVALUE, cascade = false) })
    }

    /** DEFAULT for an env variable that no variable holds yet, the reader bound to [missingVariables]. */
    internal fun missingVariable(context: ExpressionContext): JsResult {
        // The safe cast passes null when the current node is not an AttributeBinder.
        missingVariables.reportMissing(JGONodeAttributeKey.VARIABLE_LASTVALUE, context.currentNode() as? AttributeBinder, context.currentAttributeKey())
        return Constants.DEFAULT
    }

    companion object BoxResolverCompanion
}
