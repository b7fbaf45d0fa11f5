@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.ui.node

/*
 * The minified names of ComposeUiNode's companion that the SDK calls, joined to
 * its public members, so that the calls compile as they are.
 */

internal typealias f_2 = ComposeUiNode.Companion

internal val ComposeUiNode.Companion.b get() = Constructor
internal val ComposeUiNode.Companion.c get() = SetModifier
internal val ComposeUiNode.Companion.d get() = SetResolvedCompositionLocals
internal val ComposeUiNode.Companion.e get() = SetMeasurePolicy
internal val ComposeUiNode.Companion.f get() = SetCompositeKeyHash
