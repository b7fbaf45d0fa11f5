package app.serialization

import com.calreren.sdk.network.models.JGOVariable
import kotlinx.serialization.Serializable

/**
 * Ordered name and variable pairs; as a list, it can hold duplicate names.
 */
@Serializable(with = StartupVariablesSerializer::class)
class JGOStartupVariables(private val list: List<Pair<String, JGOVariable>>) : List<Pair<String, JGOVariable>> by list {
	companion object
}
