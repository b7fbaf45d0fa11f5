package app.serialization

import com.calreren.sdk.actiondata.JGOActionType
import kotlinx.serialization.Serializable

@Serializable(with = JGOActionModelSerializer::class)
data class ActionModel(val tokens: List<String>) {
	companion object

	/**
	 * The tokens, the action name first; its size less one is the number of arguments.
	 */
	val arguments: List<String> get() = tokens
	/**
	 * Only the first token selects the type; an empty list or empty token gives null.
	 */
	fun toActionType(): JGOActionType? = tokens
		.firstOrNull()
		?.takeIf { it.isNotEmpty() }
		?.let { JGOActionType.lookup.get(it) as JGOActionType? }
}
