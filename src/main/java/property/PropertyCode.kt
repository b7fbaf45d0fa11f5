package property

/**
 * The code that names a property, e.g. "cjgr". Equal codes are equal keys.
 */
data class PropertyCode(val value: String) {
    override fun toString(): String = value
}
