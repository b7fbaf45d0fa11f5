package attrtypes

import app.box.layout.AttrValueType
import app.box.layout.AutoScope
import app.box.layout.CssKeyword
import app.box.layout.Percent
import app.box.layout.SceneComponent

/**
 * The value types of box attributes, by the names the replicator uses.
 */
object AttrTypes {
    /** Any value, passed on unaltered. */
    val ANY: SceneComponent = AttrValueType.NULLABLE_NONE
    val BOX: SceneComponent = AttrValueType.NULLABLE_BOX
    val FLOAT: SceneComponent = AttrValueType.FLOAT
    val INTEGER: SceneComponent = AttrValueType.INTEGER
    val BOOLEAN: SceneComponent = AttrValueType.BOOLEAN
}

/** The keyword type of a percentage size. */
typealias PercentType = Percent

/**
 * The keyword of a size that its content gives ("auto"): a box sized so needs all its items
 * built to be measured.
 */
val ScopeReferenceType: CssKeyword get() = AutoScope.INSTANCE
