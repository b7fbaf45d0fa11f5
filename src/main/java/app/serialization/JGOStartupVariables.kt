/*
 * Wraps name and JGOVariableType pairs as a List by delegation, while StartupVariablesSerializer
 * handles serialization.
 */
package app.serialization

import com.calreren.sdk.monitor.JGOVariableType
import kotlinx.serialization.Serializable

@Serializable(with = StartupVariablesSerializer::class)
class JGOStartupVariables(private val list: List<Pair<String, JGOVariableType>>) : List<Pair<String, JGOVariableType>> by list {
	companion object
}
