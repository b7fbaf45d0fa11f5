package app.modules

import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Event
import com.bugsnag.android.OnErrorCallback
import com.bugsnag.android.Severity
import com.calreren.android.AppComponents
import com.calreren.sdk.monitor.NumberType
import com.calreren.sdk.monitor.ObjectType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * F1, F2: jslite expressions parse and evaluate through the app's expression lookup, reading the
 * app's variables (`env`) and calling the built-ins.
 */
@RunWith(RobolectricTestRunner::class)
class ExpressionEvaluationTest {
    private val sdk get() = AppComponents.instance.infra

    private fun evaluate(expression: String): Any? =
        sdk.moduleLookup.lookup(expression)!!.evaluate(ExpressionContext.DEFAULT, { value, _, _ -> value }, false)

    @Test
    fun expressionsReadTheVariablesAndCallTheBuiltIns() {
        val variables = sdk.boxStore
        variables.createInstanceVariable("user", ObjectType, mapOf("firstName" to "Ann"))
        variables.createInstanceVariable("points", NumberType, 1234.5)
        variables.createInstanceVariable(
            "items", ObjectType, listOf(mapOf("name" to "a", "price" to 5), mapOf("name" to "b", "price" to 20), mapOf("name" to "c", "price" to 30)),
        )
        variables.createInstanceVariable("a", NumberType, 2)
        variables.createInstanceVariable("b", NumberType, 5)
        assertEquals(
            "Ann has 1,234.5 points",
            evaluate("env.user.firstName + \" has \" + formatNumber(env.points, {style: \"decimal\"}) + \" points\""),
        )
        assertEquals("b, c", evaluate("env.items.filter(i => i.price > 10).map(i => i.name).join(\", \")"))
        assertEquals("yes", evaluate("Math.max(env.a, env.b) >= 3 ? \"yes\" : \"no\""))
        // A last chunk shorter than the size is kept.
        assertEquals(listOf(5), (evaluate("chunk([1, 2, 3, 4, 5], 2)") as List<*>).last().let { (it as List<*>).map { n -> (n as Number).toInt() } })
    }

    @Test
    fun failuresShownInTheGuiAreReported() {
        val reported = CopyOnWriteArrayList<Event>()
        Bugsnag.getClient().addOnError(OnErrorCallback { reported += it; true })
        sdk.boxStore.createInstanceVariable("n", NumberType, 1)
        fun evaluateInGui(expression: String) = sdk.moduleLookup.lookup(expression)!!.evaluate(ExpressionContext.DEFAULT, { value, _, _ -> value }, true)
        // Calling a number fails the evaluation; shown in the GUI it gives null and a warning.
        assertNull(evaluateInGui("env.n()"))
        // A number has no such property: the evaluation goes on and gives null, and the error is reported.
        assertNull(evaluateInGui("env.n.missing"))
        assertEquals(listOf(Severity.WARNING, Severity.INFO), reported.map { it.severity })
    }

    @Test
    fun aSyntaxErrorIsReportedNotThrown() {
        assertNull(sdk.moduleLookup.lookup("1 +"))
    }
}
