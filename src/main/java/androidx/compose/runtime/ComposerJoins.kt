package androidx.compose.runtime

/*
 * The minified names of the Compose runtime's composer that the SDK calls,
 * joined to the public calls that do the same, so that the calls compile as they are.
 */

typealias i_2 = Composer
typealias m_2 = Composer

/** The companion that holds Composer.Empty, the value of a slot that nothing was remembered in. */
typealias h_2 = Composer.Companion

val Composer.Companion.a: Any get() = Composer.Empty

/** Ends the current group: a node's group when isNode holds, else a replace group. */
fun Composer.p(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

fun Composer.Q(key: Int) = startReplaceGroup(key)

fun Composer.S(key: Int): Composer = startRestartGroup(key)

fun Composer.r(): ScopeUpdateScope? = endRestartGroup()

fun Composer.f(value: Any?): Boolean = changed(value)

fun Composer.G(): Any? = rememberedValue()

fun Composer.a0(value: Any?) = updateRememberedValue(value)

fun Composer.K() = skipToGroupEnd()

fun Composer.x(): Boolean = skipping

val Composer.O: Boolean get() = inserting

fun Composer.d0() = useNode()

val Composer.P: Int get() = compoundKeyHash

fun Composer.m(): CompositionLocalMap = currentCompositionLocalMap

fun Composer.U() = startReusableNode()

fun <T> Composer.l(factory: () -> T) = createNode(factory)

/** The block that recomposes a restart group, as the minified field that endRestartGroup's scope takes it in. */
var ScopeUpdateScope.d: (Composer, Int) -> Unit
    get() = throw UnsupportedOperationException("a restart group's block is only set")
    set(block) = updateScope(block)
