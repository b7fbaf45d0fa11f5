/*
 * Ellipse is a serializable shape that holds a label, name, hidden flag, depth, position and size,
 * and turns them into a closed Path for the current style state. EllipseSerializer decodes it
 * through the bitmask constructor, which fills defaults for fields not seen. addEntry registers
 * the named properties with a ComposeState. setContents installs an optional path modifier.
 * drawEllipse reuses a single Path instance, so each call overwrites the result of the previous
 * one.
 */
package app.shape

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import app.animation.helpers.PathModifier
import app.animation.helpers.pathModifierOf
import app.content.Content
import app.lambda.Constants
import app.lambda.MultiDimValue
import app.state2.ComposeState
import app.state2.EllipseProperties
import app.util.joinPath
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException
import schema.StyleSnapshot

@Serializable(with = EllipseSerializer::class)
class Ellipse(
  val label: String? = null,
  override val name: String? = null,
  val hidden: Boolean = false,
  val depth: Int = 1,
  val position: MultiDimValue = Constants.defaultValue(MultiDimValue.Companion),
  val size: MultiDimValue
) : ErrorValue, Content {

  // Used by EllipseSerializer: each bit of seen marks a decoded field, the others take their defaults.
  @OptIn(InternalSerializationApi::class)
  constructor(
    seen: Int,
    label: String?,
    name: String?,
    hidden: Boolean,
    depth: Int,
    position: MultiDimValue?,
    size: MultiDimValue?
  ) : this(
    label = run {
      // Bit 32 marks size, the only required field. Without it, decoding fails with a
      // missing-field error that names the serializer's descriptor.
      if ((seen and 32) != 32) {
        throwMissingFieldException(seen, 32, EllipseSerializer.descriptor)
      }
      if ((seen and 1) == 0) null else label
    },
    name = if ((seen and 2) == 0) null else name,
    hidden = if ((seen and 4) == 0) false else hidden,
    depth = if ((seen and 8) == 0) 1 else depth,
    position = if ((seen and 16) == 0) Constants.defaultValue(MultiDimValue.Companion) else position!!,
    size = size!!
  )

  /**
   * Position and size go through their own copy(). The remaining fields are passed on as they are.
   */
  override fun copy(): ErrorValue = Ellipse(
    label = label,
    name = name,
    hidden = hidden,
    depth = depth,
    position = position.copy(),
    size = size.copy()
  )

  override fun isEnabled(): Boolean = throw NullPointerException()

  /**
   * Every drawEllipse call reuses this path, so a caller that keeps a returned Path sees it change
   * on the next draw.
   */
  private val path = Path()

  /**
   * This stays null until setContents runs. While it is null, drawEllipse returns the plain
   * ellipse.
   */
  private var modifier: PathModifier? = null

  override fun setContents(shapes: List<Content>, contentsAfter: List<Content>) {
    modifier = pathModifierOf(shapes as ArrayList<Content>)
  }

  /**
   * Nothing happens when name is null. With a name, EllipseProperties is composed under
   * joinPath(path, name) if a provider is given, and size and position are then applied through
   * Constants.
   */
  override fun addEntry(path: String, provider: ComposeState?) {
    name?.let { name ->
      provider?.let {
        provider.compose(joinPath(path, name), EllipseProperties::class)
      }
      Constants.applySize(size)
      Constants.applyPosition(position)
    }
  }

  override fun drawEllipse(state: StyleSnapshot): Path {
    // A hidden ellipse returns the same shared path, emptied, rather than a new one.
    if (hidden) {
      return path.apply { reset() }
    }
    val sizeOffset = this.size.interpolated(state) as Offset
    val size = Size(sizeOffset.x, sizeOffset.y)
    // Four cubic curves approximate the ellipse; 0.55228 scales the control points.
    val sc = 0.55228f
    val rx = size.width / 2f
    val ry = size.height / 2f
    val xs = sc * rx
    val ys = sc * ry
    return path.apply {
      reset()
      // The outline starts at the top point (0, -ry) and runs through the right, bottom and left
      // points, centred on the origin until it is translated.
      moveTo(0f, -ry)
      cubicTo(0f + xs, -ry, rx, 0f - ys, rx, 0f)
      cubicTo(rx, 0f + ys, 0f + xs, ry, 0f, ry)
      cubicTo(0f - xs, ry, -rx, 0f + ys, -rx, 0f)
      cubicTo(-rx, 0f - ys, 0f - xs, -ry, 0f, -ry)
      // The origin-centred outline is shifted by the interpolated position, so position becomes
      // the ellipse's centre.
      translate(position.interpolated(state) as Offset)
      close()
      // When set, the modifier runs last and receives the finished path together with the state.
      modifier?.modify(path, state)
    }
  }
}
