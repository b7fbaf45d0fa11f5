package common

import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.InfraUtilPair
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.infra.VariableStore

/**
 * The handle that a scene's own variables evaluate with: the one of [variables], so they log and
 * convert times as the environment's variables do. [store] is where their values are written.
 */
@Suppress("UNUSED_PARAMETER")
internal fun createEvaluator(variables: VariableRepository, store: VariableStore?): InfraUtilPair = variables.handle

/**
 * Names a scene in reports: the template id, then "/" and the content id when there is one.
 */
fun describeScene(templateId: JGOSceneId, contentId: ContentId?): String =
    contentId?.let { "${templateId.value}/$it" } ?: templateId.value
