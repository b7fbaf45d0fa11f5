/*
 * Keeps an int kind, a mutable int offset and an untyped payload, and each group of methods casts
 * the payload to its own type, so a method works only on an instance built for that role and
 * otherwise ends in a ClassCastException. The roles include a lazily loaded MediaCodecList lookup,
 * a BottomSheetBehavior state setter, a digest-based key deriver, a reader of resource values
 * whose offset packs a type tag in its top four bits, a request-keyed list of weakly referenced
 * resources, a growable char buffer and a reader of length-prefixed integers. The offset's meaning
 * shifts with the role: list kind, key length, counter, resource word, write position or bytes
 * consumed.
 */
package app.util3

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.view.View
import androidx.core.view.h0
import coil3.k_2
import com.google.android.exoplayer2.extractor.ExtractorInput
import com.google.android.exoplayer2.mediacodec.p_2
import com.google.android.exoplayer2.util.ParsableByteArray
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.encoders.proto.Protobuf.IntEncoding
import com.ibm.icu.impl.f1_2
import com.ibm.icu.impl.o0_2
import com.ibm.icu.impl.u0_2
import com.ibm.icu.impl.v0_2
import com.ibm.icu.util.UResourceTypeMismatchException
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.Collections
import kotlin.collections.n_2
import kotlinx.serialization.json.internal.e
import kotlinx.serialization.json.internal.g_2
import m0.q_2
import O7.h_2
import X0.a_2
import X0.f_2
import E6.b_2

class TaggedValue : q_2, p_2, OnCompleteListener<Any?>, f1_2 {
    /**
     * Fixed at construction; only toString reads it.
     */
    val kind: Int
    var offset: Int = 0
    var payload: Any? = null

    constructor(offset: Int, kind: Int, payload: Any?) {
        this.kind = kind
        this.payload = payload
        this.offset = offset
    }
    constructor(offset: Int, kind: Int, payload: List<*>?) {
        this.kind = kind
        this.offset = offset
        this.payload = payload
    }
    /**
     * Offset becomes the MediaCodecList kind: ALL_CODECS (1) when either flag is set,
     * REGULAR_CODECS (0) otherwise; the payload stays null until the first lookup.
     */
    constructor(usePrimaryCandidate: Boolean, preferLastCodec: Boolean) {
        this.kind = 3
        this.offset = if (usePrimaryCandidate || preferLastCodec) 1 else 0
    }
    constructor(initial: ArrayList<*>) {
        this.kind = 10
        this.offset = 0
        this.payload = initial
    }
    /**
     * The kind comes straight from the first argument; offset 0 and a null payload mean any codec
     * lookup would load MediaCodecList(0).
     */
    constructor(codecSupported: Int, disableAdaptive: Boolean) {
        this.kind = codecSupported
        this.offset = 0
    }
    /**
     * The offset holds the key length that deriveKey checks and digestWith writes out, and a null
     * digest fails before anything is wrapped.
     */
    constructor(supportsAtomAlignment: Int, digest: s7.p_2?) {
        this.kind = 14
        this.offset = supportsAtomAlignment
        if (digest == null) throw NullPointerException("digest == null")
        this.payload = v8.c_2.a(digest)
    }

    /**
     * 1 creates the empty map used by addEntry and purgeExpired, 10 a one-element list with offset
     * 1, and any other value an 8-byte buffer for readVarInt.
     */
    constructor(codecKnownInstances: Int) {
        this.kind = codecKnownInstances
        this.offset = 0
        this.payload = when (codecKnownInstances) {
            1 -> LinkedHashMap<a_2, ArrayList<f_2>>()
            10 -> {
                this.offset = 1
                Collections.singletonList(null)
            }
            else -> ParsableByteArray(8)
        }
    }

    /**
     * Requires an IntEncoding payload, as createDefault sets.
     */
    fun toRecord(): r3.a_2 {
        return r3.a_2(this.offset, this.payload as IntEncoding)
    }

    /**
     * Writes the stored offset into the payload's BottomSheetBehavior state.
     */
    override fun a(view: View): Boolean {
        (this.payload as BottomSheetBehavior<*>).state = this.offset
        return true
    }

    /**
     * Loads the codec array once on the first call, with offset choosing the list kind, then
     * indexes it; an index past the end throws.
     */
    override fun b(unit: Int): MediaCodecInfo {
        if (this.payload == null) {
            this.payload = MediaCodecList(this.offset).codecInfos
        }
        return (this.payload as Array<*>)[unit] as MediaCodecInfo
    }

    /**
     * Keeps the iterator with the largest capacity seen so far; the strict comparison means a tie
     * keeps the earlier one.
     */
    override fun c(unit: Iterator<*>, unitcapacity: Int) {
        if (unitcapacity > this.offset) {
            this.offset = unitcapacity
            this.payload = unit
        }
    }

    /**
     * Both lengths are checked before any hashing, and the digest is then run with type 3.
     */
    fun deriveKey(master: ByteArray, address: ByteArray): ByteArray {
        if (master.size != this.offset) throw IllegalArgumentException("wrong key length")
        if (address.size != 32) throw IllegalArgumentException("wrong address length")
        return digestWith(3, master, address)
    }

    override fun e(feature: String, mediaType: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        return capabilities.isFeatureSupported(feature)
    }

    /**
     * Feeds the payload digest, in order, the encoding b_2.y0 builds from key length and type,
     * then the payload bytes, then the third array, and returns keylen output bytes.
     */
    fun digestWith(payloadType: Int, payload: ByteArray, outlen: ByteArray): ByteArray {
        val keylen = this.offset
        val lengths = b_2.y0(keylen, payloadType)
        val `in`: N7.c_2 = this.payload as N7.c_2
        `in`.b(0, lengths.size, lengths)
        `in`.b(0, payload.size, payload)
        `in`.b(0, outlen.size, outlen)
        val out = ByteArray(keylen)
        // For an h_2 instance it calls h(15, 4) unless its f flag is set, reads keylen * 8 bits
        // into out, then calls i with its e field; any other instance writes out through a(0,
        // out).
        if (`in` is h_2) {
            val keccak = `in`
            if (!keccak.f) keccak.h(15, 4)
            // The length is in bits, so a 32-byte key requests 256.
            keccak.j(out, 0, keylen.toLong() * 8)
            keccak.i(keccak.e)
        } else {
            `in`.a(0, out)
        }
        return out
    }

    override fun g(feature: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        return capabilities.isFeatureRequired(feature)
    }

    // Every tenth call and after, drops entries whose referenced images have been collected.
    fun purgeExpired() {
        // The counter is read before incrementing, so the sweep runs once it was already 10 or
        // more and then resets to 0; starting from 0, the eleventh call sweeps.
        val i = this.offset
        this.offset = i + 1
        if (i >= 10) {
            this.offset = 0
            val iterator = (this.payload as LinkedHashMap<a_2, ArrayList<f_2>>).values.iterator()
            while (iterator.hasNext()) {
                val entry: ArrayList<f_2> = iterator.next()
                // A list with at most one entry is judged by what u0 returns; if that or its
                // referent is null, the whole key is removed.
                if (entry.size <= 1) {
                    val store: f_2? = kotlin.collections.q_2.u0(entry) as f_2?
                    val image: k_2? = store?.a?.get() as k_2?
                    if (image == null) {
                        iterator.remove()
                    }
                    continue
                }
                val count = entry.size
                var removed = 0
                for (index in 0 until count) {
                    // Subtracting the removals made so far tracks the shift caused by removeAt;
                    // after removing position 0 of three, original index 1 sits at position 0.
                    val position = index - removed
                    if (entry.get(position).a.get() == null) {
                        entry.removeAt(position)
                        removed++
                    }
                }
                // A key whose entries were all cleared is dropped.
                if (entry.isEmpty()) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Same lazy load as b, returning the number of codecs.
     */
    override fun j(): Int {
        if (this.payload == null) {
            this.payload = MediaCodecList(this.offset).codecInfos
        }
        return (this.payload as Array<*>).size
    }

    override fun n(): Boolean {
        return true
    }

    /**
     * Copies e into f on the payload only while the stored offset equals its g; otherwise nothing
     * changes.
     */
    override fun onComplete(task: Task<Any?>) {
        val imageTracker: f5.d_2 = this.payload as f5.d_2
        if (this.offset == imageTracker.g) {
            imageTracker.f = imageTracker.e
        }
    }

    /**
     * Keeps each request's list ordered newest first by created time: the new entry goes before
     * the first entry that is not newer, replacing it instead when that entry holds the same
     * resource, or at the end if all are newer; times [30, 10] plus 20 give [30, 20, 10].
     */
    fun addEntry(request: a_2, resource: k_2?, attributes: Map<Any?, Any?>, created: Long) {
        val entries: LinkedHashMap<a_2, ArrayList<f_2>> = this.payload as LinkedHashMap<a_2, ArrayList<f_2>>
        var list: ArrayList<f_2>? = entries.get(request)
        if (list == null) {
            list = ArrayList<f_2>()
            entries.put(request, list)
        }
        // Only a weak reference is held, so purgeExpired can later find it cleared.
        val fresh = f_2(WeakReference<k_2?>(resource), attributes, created)
        if (!list.isEmpty()) {
            val count = list.size
            var inserted = false
            for (index in 0 until count) {
                val current = list.get(index)
                val replace = created >= current.c
                if (replace) {
                    if (current.a.get() === resource) {
                        list.set(index, fresh)
                    } else {
                        list.add(index, fresh)
                    }
                    inserted = true
                    break
                }
            }
            if (!inserted) list.add(fresh)
        } else {
            list.add(fresh)
        }
        purgeExpired()
    }

    fun appendText(text: String) {
        val size: Int = text.length
        if (size == 0) return
        ensureCapacity(this.offset, size)
        // The payload is read after ensureCapacity because that call may swap in a larger array.
        text.toCharArray(this.payload as CharArray, this.offset, 0, text.length)
        this.offset += size
    }

    /**
     * Resolves each of the table's a slots through c and then i; any null result throws, so the
     * returned array holds no nulls.
     */
    fun collectStrings(table: o0_2): Array<String> {
        val texts: Array<String?> = kotlin.arrayOfNulls<String>(table.a)
        var index: Int = 0
        while (index < texts.size) {
            val key: Int = table.c(this.payload as v0_2?, index)
            val value: String? = (this.payload as v0_2).i(key)
            if (value == null) throw UResourceTypeMismatchException("")
            texts[index] = value
            index++
        }
        return texts as Array<String>
    }

    /**
     * Each accessor here reads the payload at the offset word and throws
     * UResourceTypeMismatchException when the lookup returns null.
     */
    val arrayValue: o0_2
        get() {
            val result: o0_2? = (this.payload as v0_2).b(this.offset)
            if (result == null) throw UResourceTypeMismatchException("")
            return result
        }

    val binary: ByteBuffer
        get() {
            val data: ByteBuffer? = (this.payload as v0_2).c(this.offset)
            if (data == null) throw UResourceTypeMismatchException("")
            return data
        }

    val intVector: IntArray
        get() {
            val values: IntArray? = (this.payload as v0_2).f(this.offset)
            if (values == null) throw UResourceTypeMismatchException("")
            return values
        }

    val string: String
        get() {
            val value: String? = (this.payload as v0_2).i(this.offset)
            if (value == null) throw UResourceTypeMismatchException("")
            return value
        }

    val stringArray: Array<String>
        get() {
            val table: o0_2? = (this.payload as v0_2).b(this.offset)
            if (table == null) throw UResourceTypeMismatchException("")
            return collectStrings(table)
        }

    val table: u0_2
        get() {
            val table: u0_2? = (this.payload as v0_2).k(this.offset)
            if (table == null) throw UResourceTypeMismatchException("")
            return table
        }

    override fun toString(): String {
        if (this.kind == 11) return String(this.payload as CharArray, 0, this.offset)
        if (this.kind != 5) return super.toString()
        when (getType()) {
            0 -> return string
            1 -> return "(binary blob)"
            2 -> return "(table)"
            7 -> {
                // For example 0x7FFFFFFF has tag 7, and shifting left 4 and then arithmetically
                // right 4 yields -1.
                var v = this.offset
                val tag = v ushr 28
                if (tag != 7) throw UResourceTypeMismatchException("")
                // Sign-extends the low 28 bits.
                val shift: Int = 4
                v = v shl shift
                val `val`: Int = v shr shift
                return `val`.toString()
            }
            8 -> return "(array)"
            // Prints the length and then the values, as in [3]{1, 2, 3}; an empty vector gives
            // [0]{}.
            14 -> {
                val vec: IntArray = this.intVector
                val result = StringBuilder()
                result.append('[')
                result.append(vec.size)
                result.append("]{")
                if (vec.size != 0) {
                    result.append(vec[0])
                    for (i in 1 until vec.size) {
                        result.append(", ")
                        result.append(vec.get(i))
                    }
                }
                result.append('}')
                return result.toString()
            }
            else -> return "???"
        }
    }

    /**
     * The top four bits of offset index v0_2.x to give the type code that toString switches on.
     */
    fun getType(): Int {
        val kind: Int = this.offset ushr 28
        return v0_2.x.get(kind)
    }

    // Reads a length-prefixed integer whose size is given by the leading zero bits of the first byte.
    fun readVarInt(input: ExtractorInput): Long {
        var remaining = 0
        val buffer = this.payload as ParsableByteArray
        input.peekFully(buffer.data, 0, 1)
        val `val` = buffer.data.get(0).toInt() and 0xff
        // A zero first byte has no marker bit, so Long.MIN_VALUE is returned and offset does not
        // advance.
        if (`val` == 0) return Long.MIN_VALUE
        var sizeMask = 128
        var extraSize = 0
        // Each leading zero bit adds one more byte: for 0x40 the loop stops at sizeMask 64 with
        // extraSize 1.
        while (`val` and sizeMask == 0) {
            sizeMask = sizeMask shr 1
            extraSize++
        }
        // The marker bit is cleared, so 0x40 followed by 0x05 yields 5.
        var bitsToMask: Int = `val` and sizeMask.inv()
        // Only peeks are made, so offset alone records the 1 + extraSize bytes consumed; the
        // 8-byte buffer fits the longest form, a first byte of 0x01 followed by seven more.
        input.peekFully(buffer.data, 1, extraSize)
        while (remaining < extraSize) {
            bitsToMask = (bitsToMask shl 8) + (buffer.data.get(++remaining).toInt() and 0xff)
        }
        this.offset += 1 + extraSize
        return bitsToMask.toLong()
    }

    fun recycle() {
        val pool: h0 = g_2.c
        val preallocated = this.payload as CharArray
        synchronized(pool) {
            val available: Int = pool.a
            val unit: Int = preallocated.size
            // The array joins the shared pool only while the pooled total plus its length stays
            // below e.a; otherwise it is not kept.
            if (available + unit < e.a) {
                pool.a = available + unit
                (pool.b as n_2<CharArray?>).addLast(preallocated)
            }
        }
    }

    /**
     * Returns if the size already exceeds index + tokenLength, and otherwise grows to the larger
     * of twice the index and the required size; index 10, length 5 and size 12 give 20, while
     * index 2 and length 30 give 32.
     */
    fun ensureCapacity(index: Int, tokenLength: Int) {
        val required = index + tokenLength
        val textValue = this.payload as CharArray?
        if (textValue!!.size > required) return
        val newCapacity = if (required < 2 * index) 2 * index else required
        this.payload = textValue.copyOf(newCapacity)
    }

    companion object {
        @JvmStatic
        fun createDefault(): TaggedValue {
            // This resolves to the (Int, Boolean) constructor, giving kind 12 and offset 0, with
            // the IntEncoding payload that toRecord expects.
            val created = TaggedValue(12, false)
            created.payload = IntEncoding.DEFAULT
            return created
        }
    }
}
