/*
 * Maps node attribute values to typed properties and computes layout-derived values for boxes.
 * Each enum entry can play three roles. As a value type it gives an initial value, converts raw
 * values in finish and wraps them in toSpec. As a factory it turns keywords and percentages into
 * expression providers. As a provider its layout reads a box's frame, margin, padding or text
 * field state. Members an entry does not override fall back to the enum-level members at the end
 * of the class. The companion builds NodeAttributeProperty objects, and most of its builders route
 * through resolveAttribute, ofValue or ofExpression; parseCaretExpression builds its property
 * directly.
 */
package app.box.layout

import app.keys.DurationUtils
import app.modules.ExpressionContext
import app.modules.ModuleLookup
import app.serialization.ValueModel
import com.calreren.sdk.android.ui.CallbackRunnable
import com.calreren.sdk.box.AttributeBinder
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.FormTextFieldBox
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.util.TimestampConverter
import com.calreren.sdk.util.ValueConverter
import com.calreren.sdk.util.logConversionFailure

enum class AttrValueType : SceneComponent, BoxTypeFactory, BoxTypeProvider {
  /**
   * Resolves size keywords and percentages to width expressions.
   */
  ANY {
    // Matches with == against the singleton keywords, so only those exact instances match; any
    // Percent becomes a width percentage expression. Any other keyword gives null, and
    // resolveAttribute then falls back to a plain ExpressionLiteral.
    override fun createProvider(node: BaseBox, type: CssKeyword): BoxTypeProvider? {
      return when {
        type == AutoScope.INSTANCE -> FitWidthExpression
        type == ProportionalKeyword.INSTANCE -> ScaledValueExpression
        type == GrowKeyword -> FitWidthDimension
        type is Percent -> PercentWidthExpression(type)
        else -> null
      }
    }
  },

  /**
   * Right edge of the box: x + width + right margin.
   */
  HORIZONTAL_SIZE() {
    override fun layout(
      box: AttributeBinder,
      attr: NodeAttributeProperty,
      context: ExpressionContext
    ): Float? {
      // The cast throws for a binder that is not a BaseBox, and each finish below must yield a
      // Number, since a null or non-numeric result makes its cast throw.
      box as BaseBox
      val frame = box.frame
      // Example: x 10, width 100 and right margin 5 give 115.
      return (frame.x.finish(context) as Number).toFloat() +
        (frame.width.finish(context) as Number).toFloat() +
        (box.margin.right.finish(context) as Number).toFloat()
    }
  },

  /**
   * Bottom edge of the box: y + height + bottom margin.
   */
  VERTICAL_SIZE() {
    override fun layout(
      box: AttributeBinder,
      attr: NodeAttributeProperty,
      context: ExpressionContext
    ): Float? {
      box as BaseBox
      val frame = box.frame
      // Example: y 20, height 50 and bottom margin 4 give 74.
      return (frame.y.finish(context) as Number).toFloat() +
        (frame.height.finish(context) as Number).toFloat() +
        (box.margin.bottom.finish(context) as Number).toFloat()
    }
  },

  /**
   * Height of the box without its top and bottom padding.
   */
  PARENT_SIZE {
    override fun layout(
      box: AttributeBinder,
      attr: NodeAttributeProperty,
      context: ExpressionContext
    ): Float? {
      box as BaseBox
      // Until isMeasured is true the frame is not read, and the initial value of
      // SceneComponent.rightSpec is returned instead.
      return if (!box.isMeasured(context)) {
        SceneComponent.rightSpec.initialValue() as Float?
      } else {
        val height = (box.frame.height.finish(context) as Number).toFloat()
        val padding = box.padding
        // Example: height 200 with top padding 8 and bottom padding 12 gives 180; padding larger
        // than the height gives a negative result.
        height - (padding.top.finish(context) as Number).toFloat() - (padding.bottom.finish(context) as Number).toFloat()
      }
    }
  },

  /**
   * Width of the box without its left and right padding.
   */
  PARENT_OFFSET {
    override fun layout(
      box: AttributeBinder,
      attr: NodeAttributeProperty,
      context: ExpressionContext
    ): Float? {
      box as BaseBox
      return if (!box.isMeasured(context)) {
        SceneComponent.rightSpec.initialValue() as Float?
      } else {
        val width = (box.frame.width.finish(context) as Number).toFloat()
        val padding = box.padding
        // Example: width 320 with left and right padding of 16 each gives 288.
        width - (padding.left.finish(context) as Number).toFloat() - (padding.right.finish(context) as Number).toFloat()
      }
    }
  },

  /**
   * Height of the box including its top and bottom margin.
   */
  CONTENT_SIZE() {
    override fun layout(
      box: AttributeBinder,
      attr: NodeAttributeProperty,
      context: ExpressionContext
    ): Float? {
      box as BaseBox
      return if (!box.isMeasured(context)) {
        SceneComponent.rightSpec.initialValue() as Float?
      } else {
        val height = (box.frame.height.finish(context) as Number).toFloat()
        val margin = box.margin
        // Margins are added rather than subtracted: height 200 with margins 10 and 6 gives 216.
        height + (margin.top.finish(context) as Number).toFloat() + (margin.bottom.finish(context) as Number).toFloat()
      }
    }
  },

  /**
   * Width of the box including its left and right margin.
   */
  WIDTH_OVERRIDE() {
    override fun layout(
      box: AttributeBinder,
      attr: NodeAttributeProperty,
      context: ExpressionContext
    ): Float? {
      box as BaseBox
      return if (!box.isMeasured(context)) {
        SceneComponent.rightSpec.initialValue() as Float?
      } else {
        val width = (box.frame.width.finish(context) as Number).toFloat()
        val margin = box.margin
        // Example: width 100 with left margin 8 and right margin 12 gives 120.
        width + (margin.left.finish(context) as Number).toFloat() + (margin.right.finish(context) as Number).toFloat()
      }
    }
  },

  /**
   * Resolves the top, middle and bottom keywords and percentages.
   */
  HEIGHT_OVERRIDE() {
    // Keyword matches use ==, so only the exact keyword objects match; a Percent is wrapped in
    // PercentOfOtherExpression, and any other keyword gives null.
    override fun createProvider(node: BaseBox, type: CssKeyword): BoxTypeProvider? {
      return when {
        type == TopKeyword -> BoxSecondaryExpression
        type == MiddleKeyword -> CenteredExpression
        type == BottomKeyword -> OffsetRemainderExpression
        type is Percent -> PercentOfOtherExpression(type)
        else -> null
      }
    }
  },

  /**
   * Resolves the left, center and right keywords and percentages.
   */
  POSITION() {
    override fun createProvider(node: BaseBox, type: CssKeyword): BoxTypeProvider? {
      return when {
        type == LeftKeyword -> BoxPrimaryExpression
        // CenterKeyword maps to the shared ContentCenterValue.instance rather than to a new
        // object.
        type == CenterKeyword -> ContentCenterValue.instance
        type == RightKeyword -> SpaceRemainderExpression
        type is Percent -> PercentExpression(type)
        else -> null
      }
    }
  },

  /**
   * Resolves a percentage to an expression on the width of the parent box,
   * or of the environment when the box has no parent box.
   */
  ALIGNMENT() {
    override fun createProvider(node: BaseBox, type: CssKeyword): BoxTypeProvider? {
      return if (type is Percent) {
        // The percentage becomes a fraction inside the expression text: 50 gives
        // "parent.width*0.5", or "env.width*0.5" when the parent is not a BaseBox. The text has no
        // caret, so it is kept as written.
        ExpressionLiteral(
          "${if (node.parent !is BaseBox) "env" else "parent"}.width*${type.value / 100.0f}",
          type,
          node.services().imageLoader
        )
      } else {
        null
      }
    }
  },

  /**
   * A value that is passed on unaltered.
   */
  NULLABLE_NONE() {
    override fun initialValue(): Any? = null

    // The value is returned unchanged: there is no conversion or logging, and null stays null.
    override fun finish(value: Any?, converter: TimestampConverter?, nestedContext: ExpressionContext): Any? {
      return value
    }

    override fun toSpec(value: Any?): CallbackRunnable = CallbackRunnable(7, this, value)
  },

  /**
   * Represents a boolean value
   */
  BOOLEAN {
    // The initial value is false, but finish returns whatever toBooleanOrNull gives, which may be
    // null.
    override fun initialValue(): Boolean? = false

    override fun finish(value: Any?, converter: TimestampConverter?, nestedContext: ExpressionContext): Boolean? {
      return ValueConverter.toBooleanOrNull(value)
    }

    // The cast needs a non-null Boolean; null or any other type throws.
    override fun toSpec(value: Any?): CallbackRunnable = CallbackRunnable(7, this, value as Boolean)
  },

  /**
   * Represents a node
   */
  NULLABLE_BOX {
    override fun initialValue(): BaseBox? = null

    override fun finish(value: Any?, converter: TimestampConverter?, nestedContext: ExpressionContext): BaseBox? {
      // A value that is not a BaseBox yields null instead of throwing.
      return value as? BaseBox
    }

    // The nullable cast accepts null but throws for a non-BaseBox value.
    override fun toSpec(value: Any?): CallbackRunnable = CallbackRunnable(7, this, value as BaseBox?)

  },

  /**
   * Represents a value that can be converted to double
   */
  DOUBLE {
    // The initial value is NaN, not zero; NaN compares unequal to everything, including itself, so
    // a test for this initial value has to use isNaN.
    override fun initialValue(): Double? = Double.NaN

    override fun finish(value: Any?, converter: TimestampConverter?, nestedContext: ExpressionContext): Double? {
      return ValueConverter.toDoubleOrNull(value)
    }

    override fun toSpec(value: Any?): CallbackRunnable = CallbackRunnable(7, this, (value as Number).toDouble())
  },

  /**
   * Represents a value that can be converted to float
   */
  FLOAT {
    override fun initialValue(): Float? = Float.NaN

    override fun finish(value: Any?, converter: TimestampConverter?, nestedContext: ExpressionContext): Float? {
      return ValueConverter.toFloatOrNull(value)
    }

    override fun toSpec(value: Any?): CallbackRunnable = CallbackRunnable(7, this, (value as Number).toFloat())
  },

  /**
   * Represents a value that can be converted to int
   */
  INTEGER {
    // The initial value is 0, unlike the NaN of DOUBLE and FLOAT, so an untouched integer cannot
    // be told apart from a real zero.
    override fun initialValue(): Int? = 0

    override fun finish(value: Any?, converter: TimestampConverter?, nestedContext: ExpressionContext): Int? {
      return ValueConverter.toIntOrNull(value)
    }

    // toInt truncates toward zero: 3.9 gives 3 and -3.9 gives -3.
    override fun toSpec(value: Any?): CallbackRunnable = CallbackRunnable(7, this, (value as Number).toInt())
  },

  /**
   * Represents a list
   */
  LIST {
    override fun initialValue(): List<Any?>? = null

    override fun finish(value: Any?, converter: TimestampConverter?, nestedContext: ExpressionContext): List<Any?>? {
      return ValueConverter.toList(value).also {
        // A failed conversion is logged with the original value and the result stays null;
        // resolveAttribute then stores its default instead.
        if (it == null) converter.logConversionFailure(value, "list")
      }
    }

    // Requires a non-null List, and the element types are not checked.
    override fun toSpec(value: Any?): CallbackRunnable = CallbackRunnable(7, this, value as List<*>)
  },

  /**
   * Represents a string
   */
  STRING {
    override fun initialValue(): String? = null

    override fun finish(value: Any?, converter: TimestampConverter?, nestedContext: ExpressionContext): String? {
      // STRING overrides only initialValue and finish, so it uses the enum-level toSpec, which
      // needs a String or null.
      return ValueConverter.toJsonString(value)
    }
  },

  /**
   * OPTIONS and VALIDATION override nothing, so they use every enum-level member, including the
   * height createProvider and the validator-listing layout.
   */
  OPTIONS,

  VALIDATION;

  companion object {

    fun withDefaultValue(
      box: BaseBox,
      value: ValueModel?,
      key: JGONodeAttributeKey,
      valueType: SceneComponent
    ): NodeAttributeProperty {
      // The type's own initial value is the default, so it is stored whenever finish yields null
      // for the model value.
      return fromModelValue(box, value, key, valueType, valueType.initialValue())
    }

    fun withResolver(
      box: BaseBox,
      value: ValueModel?,
      key: JGONodeAttributeKey,
      valueType: SceneComponent,
      resolver: BoxTypeFactory?
    ): NodeAttributeProperty {
      val initialValue = valueType.initialValue()
      // Like withDefaultValue, except that an observable string is first offered to resolver,
      // whose createProvider may turn its keyword into a provider.
      return resolveAttribute(box, value?.value, initialValue, key, valueType, resolver)
    }

    fun ofExpression(
      box: BaseBox,
      key: JGONodeAttributeKey,
      valueType: SceneComponent,
      expression: BoxTypeProvider,
    ): NodeAttributeProperty {
      // Stores the type's initial value next to the expression source; any default the caller had
      // is not used here.
      return NodeAttributeProperty(
        node = box,
        key = key,
        valueType = valueType,
        source = expression,
        value = valueType.initialValue(),
      )
    }

    fun ofValue(
      box: BaseBox,
      key: JGONodeAttributeKey,
      valueType: SceneComponent,
      value: Any?,
    ): NodeAttributeProperty {
      // With a null source, the value is stored as given and does not pass through finish.
      return NodeAttributeProperty(
        node = box,
        key = key,
        valueType = valueType,
        source = null,
        value = value,
      )
    }

    /**
     * Strings starting with '^' become expressions, anything else is kept as a constant value.
     */
    fun parseCaretExpression(
      box: AttributeBinder,
      value: ValueModel?,
      observableKey: JGONodeAttributeKey,
      module: ModuleLookup
    ): NodeAttributeProperty {
      val type = NULLABLE_NONE
      // For a non-null model value, exactly one of these two values is set. Example: "^env.width"
      // gives an ExpressionLiteral whose text is "env.width" and a constant of null, while "hello"
      // or 5 gives no source and that constant.
      val constValue = value?.value
        ?.takeIf { it !is String || !it.startsWith('^') }
      val exprValue = (value?.value as? String)
        ?.takeIf { it.startsWith('^') }
        ?.let { ExpressionLiteral(it, CustomKeyword.INSTANCE, module) }
      // The constant goes through NULLABLE_NONE.update with the root context; the converter is
      // null when createHandle returns null.
      return NodeAttributeProperty(
        node = box,
        key = observableKey,
        valueType = NULLABLE_NONE,
        source = exprValue,
        value = type.update(constValue, box.createHandle()?.util, context = ExpressionContext.root)
      )
    }

    /*
     * The same builders under the names box types call them by, with the box passed first.
     */

    fun modelAttribute(box: BaseBox, value: ValueModel?, key: JGONodeAttributeKey, valueType: SceneComponent, default: Any?): NodeAttributeProperty =
      fromModelValue(box, value, key, valueType, default)

    /**
     * These aliases differ only in name and parameter order; typedAttribute and runtimeAttribute
     * take the key before the value.
     */
    fun enumAttribute(box: BaseBox, value: ValueModel?, key: JGONodeAttributeKey, valueType: SceneComponent): NodeAttributeProperty =
      withDefaultValue(box, value, key, valueType)

    fun typedAttribute(box: BaseBox, key: JGONodeAttributeKey, valueType: SceneComponent, value: ValueModel?): NodeAttributeProperty =
      withDefaultValue(box, value, key, valueType)

    /**
     * runtimeAttribute and measuredAttribute store the value as given, without finish, so no
     * conversion happens.
     */
    fun runtimeAttribute(box: BaseBox, key: JGONodeAttributeKey, valueType: SceneComponent, value: Any?): NodeAttributeProperty =
      ofValue(box, key, valueType, value)

    fun create(box: BaseBox, value: ValueModel?, key: JGONodeAttributeKey, valueType: SceneComponent): NodeAttributeProperty =
      withDefaultValue(box, value, key, valueType)

    fun createWithDefault(box: BaseBox, value: ValueModel?, key: JGONodeAttributeKey, valueType: SceneComponent, default: Any?): NodeAttributeProperty =
      fromModelValue(box, value, key, valueType, default)

    fun createWithChange(box: BaseBox, value: ValueModel?, key: JGONodeAttributeKey, valueType: SceneComponent, resolver: BoxTypeFactory?): NodeAttributeProperty =
      withResolver(box, value, key, valueType, resolver)

    /**
     * An attribute not read from the model: it starts at the type's initial value. The resolver
     * names the attribute; a constant needs no keyword.
     */
    @Suppress("UNUSED_PARAMETER")
    fun createUnbound(box: BaseBox, key: JGONodeAttributeKey, valueType: SceneComponent, resolver: BoxTypeFactory?): NodeAttributeProperty =
      ofValue(box, key, valueType, valueType.initialValue())

    fun measuredAttribute(box: BaseBox, key: JGONodeAttributeKey, valueType: SceneComponent, value: Any?): NodeAttributeProperty =
      ofValue(box, key, valueType, value)

    /**
     * An attribute that compute gives from the box each time it is evaluated.
     */
    fun <B : BaseBox> computedAttribute(
      box: B,
      key: JGONodeAttributeKey,
      valueType: SceneComponent,
      compute: (B, ExpressionContext) -> Any?,
    ): NodeAttributeProperty = ofExpression(box, key, valueType, object : BoxTypeProvider {
      // The provider ignores the binder and property it is handed and calls compute with the box
      // captured here, so compute gets it as B without a cast.
      override val type: CssKeyword get() = BuiltinKeyword.INSTANCE

      override fun layout(
        attributeBinder: AttributeBinder,
        nodeAttributeProperty: NodeAttributeProperty,
        expressionContext: ExpressionContext,
      ): Any? = compute(box, expressionContext)
    })

    fun fromModelValue(
      box: BaseBox,
      value: ValueModel?,
      key: JGONodeAttributeKey,
      valueType: SceneComponent,
      initialValue: Any?
    ): NodeAttributeProperty {
      // Passes no resolver, so an observable string always becomes a plain ExpressionLiteral;
      // initialValue applies only on the constant path.
      return resolveAttribute(box, value?.value, initialValue, key, valueType, null)
    }

    fun resolveAttribute(
      box: BaseBox,
      value: Any?,
      default: Any?,
      observableKey: JGONodeAttributeKey,
      valueType: SceneComponent,
      resolver: BoxTypeFactory?
    ): NodeAttributeProperty {
      // Only a String becomes an expression, and only when Observables.resolveObservable returns a
      // keyword for it. The resolver gets the first chance to build the provider. When the
      // resolver is absent or returns null, the raw string, caret included, becomes an
      // ExpressionLiteral, which strips the caret from its text.
      val provider = value
        ?.let { it as? String }
        ?.let { Observables.resolveObservable(it, observableKey, box.boxType()) }
        ?.let { CustomKeyword ->
          resolver?.createProvider(box, CustomKeyword) ?: ExpressionLiteral(value as String, CustomKeyword, box.services().imageLoader)
        }

      // Without a provider, the value is finished with the binding's converter in the root
      // context, and a null result is replaced by default. Example: NULLABLE_NONE with a null
      // value finishes to null, so default is stored.
      return when {
        provider != null -> ofExpression(box, observableKey, valueType, provider)
        else -> ofValue(box, observableKey, valueType, valueType.finish(value, box.services().binding.util, ExpressionContext.root) ?: default)
      }
    }
  }

  /**
   * An attribute read from its model value, with this entry building the provider for a keyword.
   */
  fun withResolver(
    box: BaseBox,
    value: ValueModel?,
    key: JGONodeAttributeKey,
    valueType: SceneComponent,
  ): NodeAttributeProperty = Companion.withResolver(box, value, key, valueType, this)

  /**
   * Each entry reports BuiltinKeyword as its type when it acts as a provider.
   */
  override val type: CssKeyword get() = BuiltinKeyword.INSTANCE

  override fun initialValue(): Any? = null

  /**
   * This fallback renders any value through toJsonString, as STRING does.
   */
  override fun finish(value: Any?, converter: TimestampConverter?, nestedContext: ExpressionContext): Any? {
    return ValueConverter.toJsonString(value)
  }

  /**
   * This fallback needs a String or null; any other value makes the cast throw.
   */
  override fun toSpec(value: Any?): CallbackRunnable = CallbackRunnable(7, this, value as String?)

  /**
   * A value set from outside an expression is finished as when it is read.
   */
  override fun update(value: Any?, converter: TimestampConverter?, context: ExpressionContext?): Any? =
    DurationUtils.defaultUpdate(this, value, converter, context)

  /**
   * Resolves size keywords and percentages to height expressions.
   */
  override fun createProvider(node: BaseBox, type: CssKeyword): BoxTypeProvider? {
    // Unlike the width and position factories, this one matches with is checks, so any instance of
    // these keyword types matches, not only their singletons.
    return when (type) {
      is AutoScope -> FitHeightExpression
      is ProportionalKeyword -> RatioExpression
      is GrowKeyword -> FitHeightDimension
      is Percent -> PercentHeightExpression(type)
      else -> null
    }
  }

  /**
   * Lists the validators of a text field with their description and
   * whether the current text passes them.
   */
  override fun layout(
    box: AttributeBinder,
    attr: NodeAttributeProperty,
    context: ExpressionContext,
  ): Any? {
    // The cast throws unless the box is a FormTextFieldBox; a null current value is validated as
    // an empty string.
    box as FormTextFieldBox
    val result = (box.currentValue.finish(context) as String?) ?: ""
    with(box.textFieldState) {
      // rules is finished in this context before buildValidators runs, and its result is
      // discarded.
      rules.finish(context)
      val boxModel = CallbackRunnable(box, context)
      // Each validator becomes a map with type, description and valid, and no validators give an
      // empty list. Example: a single validator that rejects "" yields one map whose valid entry
      // is false.
      return buildValidators(context).map {
        mapOf(
          "type" to it.typeName,
          "description" to it.errorMessage(),
          "valid" to it.validate(result, boxModel)
        )
      }
    }
  }
}
