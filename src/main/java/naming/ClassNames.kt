package naming

import kotlin.reflect.KClass
import org.koin.ext.getFullName

/** Class names as the dependency index keys them. */
object ClassNames {
    /** The fully qualified name of [type], cached by Koin. */
    fun nameOf(type: KClass<*>): String = type.getFullName()
}
