/*
 * Compares two objects with one of many strategies picked by kind, which is fixed at construction,
 * so one Comparator class serves many element types. Each branch casts both arguments to the type
 * its strategy expects, so arguments of another type throw ClassCastException. Any kind outside 0
 * to 23 falls through to the KeyedItem key comparison. Several branches sort descending by
 * swapping operands or inverting the sign.
 */
package app.sorting

import android.view.View
import androidx.core.view.P_2
import catalog.NamedItem
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.DetectedActivity
import com.google.android.material.color.utilities.n_2
import entries.PositionedEntry
import io.github.alexzhirkevich.compottie.M_2
import java.util.Comparator
import keys.KeyedItem
import ordering.ComparableItem
import org.bouncycastle.tls.r_2
import ranking.IndexedItem
import ranking.RankedPair

class SortingComparator(@JvmField val kind: Int) : Comparator<Any> {
    override fun compare(first: Any?, second: Any?) = when(kind) {
        0 -> (first as MalformedDataResult).order - (second as MalformedDataResult).order
        // Names are compared through lowercased copies, which makes this ordering
        // case-insensitive.
        1 -> compareValues((first as NamedItem).name.lowercase(), (second as NamedItem).name.lowercase())
        2 -> (first as PositionedEntry).position - (second as PositionedEntry).position
        3 -> ((first as Map.Entry<*, *>).value as Int).compareTo((second as Map.Entry<*, *>).value as Int)
        // Orders int pairs by span, element 1 minus element 0, with the largest span first; for
        // example, first [0,5] and second [0,2] give 2 - 5 = -3, so first leads.
        4 -> (second as IntArray)[1] - second[0] - ( (first as IntArray)[1] - first[0] )
        // The same span comparison as kind 4, but ascending.
        5 -> (first as IntArray)[1] - (first)[0] - ((second as IntArray)[1] - second[0])
        6 -> {
            val a = first as View
            val b = second as View
            val firstZ = P_2.h(a)
            val secondZ = P_2.h(b)
            // Higher Z first
            if (firstZ > secondZ) -1 else if (firstZ < secondZ) 1 else 0
        }
        7 -> {
            first as RankedPair
            second as RankedPair

            // Primary rank decides first, then secondary rank, both with the higher rank first.
            // Unequal pairs that tie on both ranks are ordered by hash code, larger first.
            if (RankedPair.rankOf(first.primary) != RankedPair.rankOf(second.primary)) {
                if (RankedPair.rankOf(first.primary) > RankedPair.rankOf(second.primary)) -1 else 1
            } else if (RankedPair.rankOf(first.secondary) != RankedPair.rankOf(second.secondary)) {
                if (RankedPair.rankOf(first.secondary) > RankedPair.rankOf(second.secondary)) -1 else 1
            } else if (first == second) {
                0
            } else if (first.hashCode() > second.hashCode()) -1 else 1
        }
        8 -> (first as IndexedItem).index - (second as IndexedItem).index
        9 -> {
            // Only the casts do any work here: they reject other types, and any two matching items
            // compare as equal.
            second as coil3.network.ktor3.internal.b_2
            first as coil3.network.ktor3.internal.b_2
            // Both sides share the same fixed priority
            compareValues(1, 1)
        }
        10 -> {
            second as coil3.util.b_2
            first as coil3.util.b_2
            // Both sides share the same fixed priority
            compareValues(0, 0)
        }
        11 -> (first as Scope).scopeUri.compareTo((second as Scope).scopeUri)
        12 -> {
            val transition1 = first as ActivityTransition
            val transition2 = second as ActivityTransition
            // checkNotNull runs after the casts. Activity type orders first and transition type
            // breaks ties, both ascending.
            Preconditions.checkNotNull(transition1)
            Preconditions.checkNotNull(transition2)
            if (transition1.activityType != transition2.activityType) {
                if (transition1.activityType < transition2.activityType) -1 else 1
            } else if (transition1.transitionType == transition2.transitionType) {
                0
            } else {
                if (transition1.transitionType < transition2.transitionType) -1 else 1
            }
        }
        13 -> {
            val d1 = first as DetectedActivity?
            val d2 = second as DetectedActivity?
            Preconditions.checkNotNull(d1)
            Preconditions.checkNotNull(d2)
            // Comparing d2 to d1 puts higher confidence first; for example, confidence 80 against
            // 60 gives a negative result, so the first item leads.
            val result = d2!!.confidence.compareTo(
                d1!!.confidence
            )
            if (result == 0) {
                // Sort by type
                d1.type.compareTo(d2.type)
            } else result
        }
        // The operands are swapped, so a larger b comes first.
        14 -> (second as n_2).b.compareTo((first as n_2).b)
        15 -> {
            val a = first as View
            val b = second as View
            // Ascending by each view's top edge, using subtraction.
            a.top - b.top
        }
        // Natural ordering, through an unchecked cast to Comparable<Any>.
        16 -> (first as Comparable<Any>).compareTo(second as Comparable<Any>)
        17 -> (first as String).compareTo(second as String)
        18 -> {
            // Descending order
            val result = (first as Double).compareTo(second as Double)
            // Flipping the sign of the comparison turns ascending Double order into descending.
            if (result > 0) -1 else if (result < 0) 1 else 0
        }
        // Ascending by a Double entry value here, and by a String entry key in kind 20.
        19 -> compareValues((first as Map.Entry<*, *>).value as Double, (second as Map.Entry<*, *>).value as Double)
        20 -> compareValues((first as Map.Entry<*, *>).key as String, (second as Map.Entry<*, *>).key as String)
        21 -> (first as ComparableItem).compareWith(second as ComparableItem)
        22 -> compareValues((first as M_2).a, (second as M_2).a)
        23 -> {
            val a = first as r_2
            val b = second as r_2
            // r_2.m is tested in both directions; if neither holds, the pair compares as equal.
            if (a.m(b)) -1 else if (b.m(a)) 1 else 0
        }
        else -> compareValues((first as KeyedItem).key, (second as KeyedItem).key)
    }
}
