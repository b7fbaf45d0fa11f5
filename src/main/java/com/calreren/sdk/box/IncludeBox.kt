/*
 * Embeds another scene inside a box. The scene id, content id and parameters come from the include
 * model. A change to either id dispatches a REPLACE_INCLUDE navigation action, with this box as
 * both source and target. createInstance builds a new Scene from a template, with this box as its
 * tray, and destroys the previous instance. The live instance is read from the
 * includedSceneInstance attribute by child lookup and traversal, and it is destroyed once more on
 * dispose.
 */
package com.calreren.sdk.box

import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.actiondata.JGOCauseType
import com.calreren.sdk.actiondata.NavigationAction
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.JGOTransition
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.ui.UiTarget
import com.calreren.sdk.ui.compose.IncludeView
import app.modules.ExpressionContext
import app.box.layout.AttrValueType
import attrtypes.AttrTypes
import com.calreren.sdk.network.models.JGOIncludeBoxModel
import navigation.NavigationDestination

class IncludeBox(boxContext: BoxParameters) : BaseBox(boxContext),
    com.calreren.sdk.ui.JGOTransitionViewModel {
    lateinit var includeSceneId: NodeAttributeProperty
    lateinit var includeContentId: NodeAttributeProperty
    lateinit var includeParams: NodeAttributeProperty
    lateinit var includedSceneInstance: NodeAttributeProperty
    lateinit var transition: JGOTransition

    init {
        // The scene to include, its content and parameters come from the model; the scene instance
        // is the box's own, set when the included scene is rendered.
        val model = boxContext.spec as JGOIncludeBoxModel
        includeSceneId = attribute(model.include, JGONodeAttributeKey.BOX_INCLUDE, AttrValueType.STRING, null)
        includeContentId = attribute(model.includeContentId, JGONodeAttributeKey.BOX_INCLUDE_CONTENTID, AttrValueType.STRING, null)
        includeParams = attribute(model.includeParams, JGONodeAttributeKey.BOX_INCLUDE_PARAMS, AttrTypes.ANY, null)
        // Unlike the other three attributes, this one takes no model value: only its key, type and
        // a null initial value.
        includedSceneInstance = attribute(JGONodeAttributeKey.BOX_INCLUDED_SCENE_INSTANCE, AttrTypes.ANY, null)
    }

    override fun onAttributeChanged(key: JGONodeAttributeKey, fromSceneTemplate: Boolean) {
        when (key) {
            JGONodeAttributeKey.BOX_INCLUDE,
            JGONodeAttributeKey.BOX_INCLUDE_CONTENTID -> {
                val sceneId = getIncludedSceneId()
                // If the scene id is null or does not parse, nothing is dispatched and the current
                // instance stays. A content id change therefore replaces only when the scene id is
                // valid.
                if (sceneId != null) {
                    boxContext.scene.sdkContext.actionDispatcher.dispatch(JGOActionType.REPLACE_INCLUDE, NavigationAction(
                        type = JGOCauseType.CT_UNKNOWN,
                        to = NavigationDestination.create(
                            sceneId, getIncludedContentId()
                        ),
                        source = this,
                        target = this,
                    ))
                }
            }

            else -> super.onAttributeChanged(key, fromSceneTemplate)
        }
    }

    /**
     * Only resets the current instance. It is destroyed in createInstance or onDispose.
     */
    override fun onDetached() {
        getInstance()?.reset()
    }

    override fun findChildByName(name: String, context: ExpressionContext): BaseBox? {
        // Only the included scene's root node can match; its descendants are not searched.
        val node = (includedSceneInstance.evaluate(context) as Scene?)?.node
        return if (node != null && node.name == name) node else null
    }

    override fun addListener(view: UiTarget) {
        view as IncludeView
        super.addListener(view)
    }

    /**
     * Uses resolve without a context, whereas child lookup and traversal evaluate the instance in
     * the caller's context.
     */
    fun getIncludedSceneId(): JGOSceneId? =
        JGOSceneId.parse(includeSceneId.resolve() as String?)

    /** The id of the included scene, as [getIncludedSceneId] reads it. */
    val includedSceneId: JGOSceneId? @JvmName("includedSceneIdValue") get() = getIncludedSceneId()

    fun getIncludedContentId(): ContentId? =
        ContentId.parse(includeContentId.resolve() as String?)

    fun getInstance(): Scene? =
        includedSceneInstance.resolve() as Scene?

    fun createInstance(template: SceneTemplate): Scene? {
        // Returns null, and leaves the current instance untouched, when no scene id parses.
        val sceneId = getIncludedSceneId() ?: return null
        val result = Scene(
            spec = template,
            templateId = sceneId,
            contentId = getIncludedContentId(),
            context = boxContext.scene.context,
            tray = this,
        )
        // The old instance is destroyed only after the new Scene is built. The new one is returned
        // to the caller, not stored here.
        cancelIncludedInstance(getInstance())
        return result
    }

    /**
     * deep and hidden are ignored; the sequence holds at most one box, the included scene's root
     * node.
     */
    override fun getChildren(context: ExpressionContext, deep: Boolean, hidden: Boolean): Sequence<BaseBox> {
        return (includedSceneInstance.evaluate(context) as Scene?)?.node?.let {
            arrayOf(it).asSequence()
        } ?: emptySequence()
    }

    override fun onDispose() {
        // dispose runs this once, so the instance is destroyed only once.
        cancelIncludedInstance(getInstance())
        super.onDispose()
    }

    override fun getAttributeParam(attrKey: JGONodeAttributeKey): NodeAttributeProperty? {
        return when (attrKey) {
            JGONodeAttributeKey.BOX_INCLUDE -> includeSceneId
            JGONodeAttributeKey.BOX_INCLUDE_CONTENTID -> includeContentId
            JGONodeAttributeKey.BOX_INCLUDED_SCENE_INSTANCE -> includedSceneInstance
            JGONodeAttributeKey.BOX_INCLUDE_PARAMS -> includeParams
            else -> super.getAttributeParam(attrKey)
        }
    }

    companion object {
        @JvmStatic
        fun cancelIncludedInstance(instance: Scene?) {
            instance?.destroy()
        }
    }
}
