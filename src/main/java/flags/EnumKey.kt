package flags

import kotlin.reflect.KClass

/**
 * Key of one enum-valued style entry: the enum class and the bit offset of its field. Equal class
 * and offset give the same key.
 */
data class EnumKey(val enumClass: KClass<*>, val bitOffset: Int)
