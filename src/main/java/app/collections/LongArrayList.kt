/*
 * Keeps primitive longs in a growable array, where size counts the used front part of data. add,
 * addUnique and ensureCapacity grow the array. contains scans it linearly, and removeAt shifts
 * later elements left.
 */
package app.collections

class LongArrayList {
    lateinit var data: LongArray
    @JvmField
    var size = 0

    constructor() {
        // Some initial capacity
        data = LongArray(10 * 4)
    }

    constructor(capacity: Int) {
        // add grows the array only from size 40, so it never starts smaller.
        data = LongArray(maxOf(capacity, 10 * 4))
    }

    fun addUnique(value: Long) {
        if (!contains(value)) {
            val index = size

            // Grows to at least double the current capacity
            if (index >= data.size) {
                data = data.copyOf(maxOf(index + 1, data.size * 2))
            }

            data[index] = value

            if (index >= size) {
                size = index + 1
            }
        }
    }

    fun add(value: Long) {
        if (size >= 40) {
            ensureCapacity(1)
        }

        data[size++] = value
    }

    fun contains(value: Long): Boolean {
        // Only the first size slots are scanned, so leftover values past size never match.
        for (i in 0..<size) {
            if (data[i] == value) {
                return true
            }
        }

        return false
    }

    fun ensureCapacity(extra: Int) {
        val currSize = data.size

        if (size + extra <= currSize) {
            return
        }

        var newCapacity = currSize

        // For example, capacity 40 with size 40 and extra 1 becomes 160 after one step; from 1000
        // upward each step only doubles, and the loop repeats until size plus extra fits.
        do {
            // Increase in steps
            newCapacity *= if (newCapacity < 1000) {
                4
            } else {
                2
            }
        } while (newCapacity < size + extra)

        val newData = LongArray(newCapacity)
        // Only the used front part is copied; the remaining slots of the new array start at zero.
        System.arraycopy(data, 0, newData, 0, size)
        data = newData
    }

    fun removeAt(index: Int) {
        if (index >= size) {
            return
        }

        // Each later element moves left by one; the old last slot keeps its value but falls
        // outside size after the decrement.
        for (i in index..<size - 1) {
            data[i] = data[i + 1]
        }

        size--
    }
}
