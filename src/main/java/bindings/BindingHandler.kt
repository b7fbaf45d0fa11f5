/*
 * Applies one of several bindings through a single Transform, chosen by kind. Each branch casts
 * scope, data, extra and the argument p1 to the types it needs. Kinds 0 to 3 evaluate expressions.
 * Kind 4 registers color properties on a shape layer, kind 5 applies an annulus value and kind 6
 * copies a variable update into the scene stack. Kind 7 resolves a named property and any other
 * kind tests for membership. A constructor call that pairs a kind with the wrong types fails at
 * the first cast in invoke.
 */
package bindings

import app.di.modules.EvalContext
import app.dynamic.FillColorProperty
import app.dynamic.ShapeLayerBuilder
import app.dynamic.StrokeColorProperty
import app.functions.Transform
import app.lambda.PropertyRef
import app.misc.EvalState
import app.modules.ExpressionContext
import app.result.Failure
import app.result.Success
import app.script.ErrorValue
import app.script.JsOperators
import app.script.PathStep
import app.script.SpecialFunctionResolver
import app.state.VariableValue
import app.util.containsWildcard
import app.util.pathKey
import com.calreren.sdk.android.ui.compose.ColorValueProvider
import com.calreren.sdk.box.AnnulusBox
import com.calreren.sdk.box.Animator
import com.calreren.sdk.box.ColorValue
import com.calreren.sdk.box.DynamicValue
import com.calreren.sdk.box.FloatValue
import com.calreren.sdk.box.JGOVariableState
import com.calreren.sdk.box.Scene
import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.infra.AppSceneStack
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.JGOSceneStackItem
import com.calreren.sdk.infra.SceneStackHelpers
import com.calreren.sdk.monitor.Variable
import com.calreren.sdk.util.ValueConverter
import io.github.alexzhirkevich.compottie.internal.animation.expressions.operations.random.b_2
import io.github.alexzhirkevich.compottie.internal.animation.expressions.operations.random.c_2
import kotlin.NoWhenBranchMatchedException
import kotlin.collections.o_2
import kotlin.collections.q_2
import kotlin.text.p_2

/**
 * The meaning of scope, data and extra depends only on kind, so callers must build each instance
 * with the types that its kind's branch casts to.
 */
class BindingHandler(private val scope:Any?, val kind:Int, val data:Any?, val extra:Any?): Transform{

    override fun invoke(p1: Any?): Any?{
        return when(kind) {
            // Kind 0 calls evaluateNow directly, so the scope wrapping that
            // ExpressionSequence.evaluate applies when deferred is set never happens here.
            0 -> (scope as ExpressionSequence).evaluateNow(data as PropertyRef, p1 as EvalContext, extra as EvalState)
            1 -> (scope as BlockExpression).body.evaluate(data as PropertyRef, p1 as EvalContext, extra as EvalState)
            // In kinds 2 and 3, extra is the context and p1 is the state, the reverse of kinds 0
            // and 1.
            2 -> (scope as b_2).c(data as PropertyRef, extra as EvalContext, p1 as EvalState)
            3 -> (scope as c_2).c(data as PropertyRef, extra as EvalContext, p1 as EvalState)
            4 -> {
                val layer = p1 as ShapeLayerBuilder
                // Only the entry's value is read. A ColorValue may register a property, a
                // FloatValue passes through, and any other value throws.
                val value = (scope as Map.Entry<*, *>).value as DynamicValue
                if (value is ColorValue) {
                    val name = data as String
                    val path = extra as List<String>
                    // Only the names "Color" and "Stroke Color" register anything. The provider's
                    // second argument is 0 for fill and 1 for stroke, and any other name with a
                    // color value does nothing.
                    if (name == "Color") {
                        val segments = o_2.d0(arrayOf(*path.toTypedArray()))
                        val property = FillColorProperty()
                        property.provider = ColorValueProvider(value, 0)
                        // Paths with a wildcard are appended to a list. Exact paths are put into a
                        // map keyed by pathKey of the slash-joined segments, so a second
                        // registration for the same exact path replaces the first.
                        if (containsWildcard(segments)) {
                            layer.wildcardProperties.add(Pair(q_2.Q0(segments), property))
                        } else {
                            layer.properties.put(pathKey(null, segments.joinToString("/")), property)
                        }
                    } else if (name == "Stroke Color") {
                        val segments = o_2.d0(arrayOf(*path.toTypedArray()))
                        val property = StrokeColorProperty()
                        property.provider = ColorValueProvider(value, 1)
                        if (containsWildcard(segments)) {
                            layer.wildcardProperties.add(Pair(q_2.Q0(segments), property))
                        } else {
                            layer.properties.put(pathKey(null, segments.joinToString("/")), property)
                        }
                    }
                } else if (value !is FloatValue) {
                    throw NoWhenBranchMatchedException()
                }
                Unit
            }
            5 -> {
                // The Float from p1 is widened to Double before it is applied.
                Animator.applyAnnulusValue(scope as Animator, data as AnnulusBox, extra as JGONodeAttributeKey, (p1 as Float).toDouble())
                Unit
            }
            6 -> {
                val variable = p1 as Variable
                (scope as VariableRepository).onVariableUpdated(variable)
                val scene = data as Scene
                val sceneStack = scene.session.sceneStack
                val variableState = JGOVariableState(VariableValue(variable.value()), variable.metadata)
                val stack = sceneStack as AppSceneStack
                // The key is looked up under "var_" followed by extra. A null key skips the whole
                // stack update.
                val key = SceneStackHelpers.variableKey(scene, "var_" + (extra as String))
                if (key != null) {
                    val item = q_2.A0(stack.items) as JGOSceneStackItem?
                    if (item != null) {
                        // The item is changed before notifyChanged and the changes send, so
                        // whatever reacts to either signal already sees the new variable state.
                        item.variables.put(key, variableState)
                        stack.notifyChanged()
                        stack.changes.send(Unit)
                    }
                }
                Unit
            }
            7 -> {
                val target = (scope as SpecialFunctionResolver).scope
                val name = data as String
                val expressionContext = extra as ExpressionContext
                // A Success yields its value and a Failure yields null, logging only when the
                // current node has an owner. Any other result type throws.
                when (val result = PathStep.resolvePath(target, p1, name, expressionContext)) {
                    is Failure -> {
                        val error = result.error as ErrorValue
                        if (expressionContext.currentNode()?.owner() != null) {
                            JGOLogger.d("Property `$name` not found on $p1` at ${expressionContext.location}")
                        }
                        null
                    }
                    is Success -> result.value
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                // When p1 converts to a sequence, found is set if the call on it with scope
                // returns a non-negative number. Otherwise p1 is turned into a JS string through
                // data and checked against extra. The branch always returns a Boolean.
                val sequence = ValueConverter.toSequence(p1)
                var found = false
                if (sequence != null) {
                    if (kotlin.sequences.a_2.e0(sequence, scope) >= 0) {
                        found = true
                    }
                } else {
                    found = p_2.C0((data as JsOperators).toJsString(p1, false), extra as String, false)
                }
                found
            }
        }
    }

}
