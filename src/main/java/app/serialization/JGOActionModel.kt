package app.serialization

import com.calreren.sdk.actiondata.JGOActionType
import kotlinx.serialization.Serializable

@Serializable(with = JGOActionModelSerializer::class)
data class JGOActionModel(val tokens: List<String>) {
	companion object
	/**
	 * Only the first token selects the type; an empty list or empty token gives null.
	 */
	fun toActionType(): JGOActionType? = tokens
		.firstOrNull()
		?.takeIf { it.isNotEmpty() }
		?.let { JGOActionType.lookup.get(it) as JGOActionType? }
}
