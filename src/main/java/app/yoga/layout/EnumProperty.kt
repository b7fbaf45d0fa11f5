package app.yoga.layout

/**
 * One enum-valued property of a [NodeStyle]: its values are kept in the style's flags under
 * EnumKey(enum class, [index]), and [values] are the enum's constants, the first being the default.
 */
class EnumProperty(val style: NodeStyle, val index: Int, val values: List<Enum<*>>)

/** A layout node as its style setters see it: the style its enum-valued properties live in. */
class YogaNode(@JvmField val style: NodeStyle = NodeStyle())
