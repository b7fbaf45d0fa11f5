/*
 * Packs several unrelated roles into one class, chosen by the tag in `a` that each constructor
 * sets, with the fields `c`, `d` and `b` reused differently per role. The roles are a
 * selection-handle layout whose crossing status comes from `d` (tag 0), a node set plus callback
 * vector that the static `a` and `b` clear or commit (int constructor), a pointer-change lookup
 * (2), a noisy-audio broadcast receiver switched by `j` (3), a listener queue drained under the
 * lock object in `c` (4), a locale-weight builder fed by `d` and frozen by `e` (6), and a session
 * id with its parameters (7). A caller must only use the methods of the role it constructed,
 * because those methods cast the shared fields to that role's types.
 */
package androidx.compose.foundation.text.selection;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.collection.G;
import androidx.compose.ui.focus.FocusStateImpl;

import com.google.android.gms.tasks.Task;
import com.ibm.icu.util.K_2;
import com.ibm.icu.util.ULocale;

import j$.util.DesugarCollections;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.bouncycastle.jsse.provider.H0_2;

public final class t_2 implements n_2 {
    /**
     * Role tag; only `toString` branches on it, printing the layout form for 0 and the default
     * object string for any other value.
     */
    public final int a;
    public Object c;
    public Object d;
    public boolean b;

    /**
     * Noisy-audio role: keeps the application context in `c` and a receiver built around this
     * instance in `d`; `b` records whether that receiver is registered and starts false.
     */
    public t_2(Context context, Handler handler, com.google.android.exoplayer2.A_2 listener) {
        this.a = 3;
        this.c = context.getApplicationContext();
        this.d = new com.google.android.exoplayer2.a_2(this, handler, listener);
    }

    public t_2(boolean isStartHandle, i_2 item, g_2 crossInfo) {
        this.a = 0;
        this.b = isStartHandle;
        this.c = item;
        this.d = crossInfo;
    }

    @Override
    public final String toString() {
        switch (this.a) {
            case 0:
                return "SingleSelectionLayout(isStartHandle=" + this.b + ", crossed=" + g() + ", info=\n\t" + ((g_2) this.d) + ')';
            default:
                return super.toString();
        }
    }

    /**
     * Locale-weight role: `c` holds the editable locale-to-weight map, `d` holds the built result
     * once `e` runs (null until then), and `b` set true tells `e` that the weights must be grouped
     * and reordered.
     */
    public t_2(LinkedHashMap m, boolean isTreeMap) {
        this.a = 6;
        this.c = m;
        this.b = isTreeMap;
        this.d = null;
    }

    /**
     * Session role: rejects a null id or one over 32 bytes and keeps its own copy in `c`; `b` is
     * true only when the id has at least one byte and parameters are present, so a zero-length id
     * gives false even with parameters.
     */
    public t_2(byte[] idOf32Bytes, org.bouncycastle.tls.A_2 sessionParameters) {
        this.a = 7;

        if (idOf32Bytes == null) {
            throw new IllegalArgumentException("'sessionID' cannot be null");
        }
        if (idOf32Bytes.length > 32) {
            throw new IllegalArgumentException("'sessionID' cannot be longer than 32 bytes");
        }

        this.c = arrays.ArrayUtils.copy(idOf32Bytes);
        this.d = sessionParameters;
        this.b = idOf32Bytes.length > 0 && sessionParameters != null;
    }

    public t_2(androidx.collection.m_2 map, androidx.compose.ui.input.pointer.q_2 changes) {
        this.a = 2;
        this.c = map;
        this.d = changes;
    }

    /**
     * Tag 4 creates the lock object that `k` and `l` synchronize on, tag 5 leaves `c` and `d`
     * null, and every other tag gets the node set in `c` and a 16-slot callback vector in `d` for
     * the static `a` and `b`.
     */
    public t_2(int classId) {
        this.a = classId;
        switch (classId) {
            case 4:
                this.c = new Object();
                return;
            case 5:
                return;
            default:
                {
                    long[] metadata = G.a;
                    this.c = new androidx.collection.z_2();
                    this.d = new androidx.compose.runtime.collection.d_2(new functions.ConnectionRequest[16]);
                    return;
                }
        }
    }

    /**
     * Clears the node set and the flag first, then runs each queued callback in insertion order,
     * then empties the vector so no callback runs twice.
     */
    public static final void a(t_2 holder) {
        androidx.collection.z_2 tree = (androidx.collection.z_2) holder.c;
        tree.a();
        holder.b = false;
        androidx.compose.runtime.collection.d_2 vector = (androidx.compose.runtime.collection.d_2) holder.d;
        int size = vector.c;
        // The do-while runs its body before testing, so this guard keeps an empty vector from
        // reading slot 0.
        if (size > 0) {

            Object[] objects = vector.a;
            int i = 0;
            do {
                functions.ConnectionRequest runnable = (functions.ConnectionRequest) objects[i];
                runnable.invoke();
                i++;
            } while (i < size);
        }
        vector.h();
    }

    /**
     * Commits the set: every node in it receives the state recorded for it in the holder returned
     * by `I(node)`, a node with no recorded state raises an error, and afterwards the set, flag
     * and callback vector are cleared without running the callbacks.
     */
    public static final void b(t_2 holder) {
        androidx.collection.z_2 set = (androidx.collection.z_2) holder.c;
        Object[] elements = set.b;
        long[] metadata = set.a;
        // The metadata array stores eight one-byte slot markers per long; this index is the last
        // group that is walked.
        int lastIndex = metadata.length - 2;
        if (lastIndex >= 0) {
            int index = 0;
            // Walk the occupied slots of each metadata group of the set.
            while (true) {
                long word = metadata[index];
                // Skips a group whose eight markers are all empty or deleted; that case makes the
                // masked value equal 0x8080808080808080, the constant on the right.
                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                    // Eight slots for every group before the last and seven for the last: at index
                    // == lastIndex, ~0 >>> 31 is 1, so count is 8 - 1 = 7, which also ends the
                    // walk below.
                    int count = 8 - (~(index - lastIndex) >>> 31);
                    for (int slot = 0; slot < count; slot++) {
                        // A low byte under 128 marks an occupied slot; shifting the word by 8
                        // afterwards brings the next slot's marker into the low byte.
                        if ((0xffL & word) < 128L) {
                            // Slot position inside the element array is group * 8 + slot, for
                            // example group 2 slot 3 gives 19.
                            androidx.compose.ui.focus.x_2 node = (androidx.compose.ui.focus.x_2) elements[(index << 3) + slot];
                            FocusStateImpl state = (FocusStateImpl) ((androidx.collection.z_2) androidx.compose.ui.focus.a_2.I(node).c)
                                    .e(node);
                            if (state == null) {
                                H0_2.c0("committing a node that was not updated in the current transaction");
                                throw null;
                            }
                            node.w = state;
                        }
                        word >>= 8;
                    }
                    if (count != 8) {
                        break;
                    }
                }
                if (index == lastIndex) {
                    break;
                }
                index++;
            }
        }
        set.a();
        holder.b = false;
        ((androidx.compose.runtime.collection.d_2) holder.d).h();
    }

    /**
     * Scans the change list in order for the first entry whose id matches via `n_2.a` and returns
     * that entry's `h`; no match returns false.
     */
    public boolean c(long id) {
        androidx.compose.ui.input.pointer.q_2 changesDataObject = (androidx.compose.ui.input.pointer.q_2) this.d;
        ArrayList changes = (ArrayList) changesDataObject.b;
        int size = changes.size();
        int i = 0;
        Object next;
        while (true) {
            if (i >= size) {
                next = null;
                break;
            }
            next = changes.get(i);
            androidx.compose.ui.input.pointer.r_2 pointerInput = (androidx.compose.ui.input.pointer.r_2) next;
            if (androidx.compose.ui.input.pointer.n_2.a(pointerInput.a, id)) {
                break;
            }
            i++;
        }

        androidx.compose.ui.input.pointer.r_2 pointerInputChange = (androidx.compose.ui.input.pointer.r_2) next;
        return pointerInputChange != null && pointerInputChange.h;
    }

    /**
     * If `e` already froze the builder (`c` is null), editing starts again from a new map copied
     * out of the built result, and the cached result is dropped.
     */
    public void d(ULocale uLocalePointer, double weight) {
        if (((LinkedHashMap) this.c) == null) {
            K_2 mSource = (K_2) this.d;
            LinkedHashMap m = new LinkedHashMap(mSource.a);
            this.c = m;
            this.d = null;
        }
        // Removing first makes a re-added locale go to the end of insertion order, since a plain
        // put on an existing key keeps its old position.
        if (((LinkedHashMap) this.c).containsKey(uLocalePointer)) {
            ((LinkedHashMap) this.c).remove(uLocalePointer);
        }
        Double newWeight = weight;
        // A weight of 0 or below removes the locale and does not re-add it.
        if (newWeight <= 0.0) {
            return;
        }
        // Weights are capped at 1.0, for example 2.0 is stored as 1.0; only a weight strictly
        // between 0 and 1, such as 0.5, marks the map for reordering.
        if (newWeight >= 1.0) {
            Pattern pattern = K_2.b;
            newWeight = 1.0d;
        } else {
            this.b = true;
        }
        ((LinkedHashMap) this.c).put(uLocalePointer, newWeight);
    }

    /**
     * Returns the cached result when there is one; otherwise builds it once from `c`, caches it in
     * `d` and clears `c`, so the next `d` call starts from a copy of this result.
     */
    public K_2 e() {
        Object tempObj;
        K_2 cache = (K_2) this.d;
        if (cache != null) {
            return cache;
        }
        if (this.b) {
            // Groups locales by weight in a map sorted by the `K_2.d` comparator, each group
            // keeping insertion order.
            TreeMap tree = new TreeMap(K_2.d);
            for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.c).entrySet()) {
                ULocale localePointer = (ULocale) entry.getKey();
                Double weight = (Double) entry.getValue();
                List list = (List) tree.get(weight);
                if (list == null) {
                    list = new LinkedList();
                    tree.put(weight, list);
                }
                list.add(localePointer);
            }
            // With zero or one distinct weight the map is used unchanged; the reorder flag is
            // cleared only when the map is empty or that single weight is 1.0, so a map whose
            // weights are all 0.5 keeps them and stays flagged.
            if (tree.size() <= 1) {
                boolean first = tree.isEmpty();
                tempObj = this.c;
                if (first || ((Double) tree.firstKey()).doubleValue() == 1.0d) {
                    this.b = false;
                }
            } else {
                // With two or more distinct weights, locales are laid out in comparator order of
                // their weights and each is given weight 1.0, for example {a:0.5, b:1.0} becomes
                // both locales at 1.0 in the comparator's order.
                LinkedHashMap orderedMap = new LinkedHashMap();
                for (Map.Entry entry : (Set<Map.Entry>) tree.entrySet()) {
                    Pattern pattern = K_2.b;
                    Double weightObj = Double.valueOf(1.0d);
                    List<ULocale> localeList = (List<ULocale>) entry.getValue();
                    for (ULocale locale : localeList) {
                        orderedMap.put(locale, weightObj);
                    }
                }
                tempObj = orderedMap;
            }
        } else
            tempObj = this.c;

        this.c = null;
        cache = new K_2(DesugarCollections.unmodifiableMap((Map) tempObj));
        this.d = cache;
        return cache;
    }

    /**
     * Builds a new parameters object from the field values of the stored one, or returns null when
     * the session has no parameters.
     */
    public synchronized org.bouncycastle.tls.A_2 f() {
        org.bouncycastle.tls.A_2 parameters = (org.bouncycastle.tls.A_2) this.d;
        if (parameters == null) {
            return null;
        }

        byte[] clonedSessionId = parameters.i;
        boolean isExtendedMasterSecret = parameters.j;
        int protocolVersion = parameters.a;
        short cipherSuiteId = parameters.b;
        org.bouncycastle.tls.b_2 compressionAlgorithm = parameters.c;
        certs.PeerCertificate peerCertificate = parameters.d;
        org.bouncycastle.tls.r_2 masterSecretParameters = parameters.e;
        org.bouncycastle.tls.b_2 selectedCipherSuite = parameters.f;
        byte[] clonedMasterSecret = parameters.g;
        byte[] ppid = parameters.h;
        org.bouncycastle.tls.A_2 p = new org.bouncycastle.tls.A_2(protocolVersion, cipherSuiteId, compressionAlgorithm, peerCertificate, masterSecretParameters, selectedCipherSuite, clonedMasterSecret, ppid, clonedSessionId, isExtendedMasterSecret);
        return p;
    }

    /**
     * Returns the id array held in `c` itself, so callers share that array rather than getting a
     * new copy.
     */
    public synchronized byte[] h() {
        return (byte[]) c;
    }

    public synchronized boolean i() {
        return b;
    }

    /**
     * Compares the two offsets in the cross info: start 5 and end 2 give CROSSED, 2 and 5 give
     * NOT_CROSSED, equal offsets give COLLAPSED.
     */
    public CrossStatus g() {
        g_2 info = (g_2) this.d;
        int start = info.a;
        int end = info.b;
        if (start < end) {
            return CrossStatus.NOT_CROSSED;
        } else if (start > end) {
            return CrossStatus.CROSSED;
        }
        return CrossStatus.COLLAPSED;
    }

    /**
     * `b` tracks registration so the receiver is registered at most once and only unregistered
     * while registered, since Android rejects unregistering a receiver that is not registered.
     */
    public void j(boolean enabled) {
        com.google.android.exoplayer2.a_2 cb = (com.google.android.exoplayer2.a_2) this.d;
        Context context = (Context) this.c;
        if (enabled && !b) {
            context.registerReceiver(cb, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
            b = true;
        } else if (!enabled && b) {
            context.unregisterReceiver(cb);
            b = false;
        }
    }

    /**
     * Creates the queue on first use; the lock in `c` guards the queue against a concurrent drain
     * in `l`.
     */
    public void k(com.google.android.gms.tasks.g_2 listener) {
        synchronized (c) {
            if ((ArrayDeque) this.d == null) {
                this.d = new ArrayDeque();
            }
            ((ArrayDeque) this.d).add(listener);
        }
    }

    /**
     * `b` marks a drain in progress, so a call made while another drain runs returns at once and
     * leaves its listeners to the running loop.
     */
    public void l(Task task) {
        synchronized (c) {
            if ((ArrayDeque) this.d == null || b) {
                return;
            }
            b = true;
        }
        while (true) {
            com.google.android.gms.tasks.g_2 listener;
            // Each listener is polled under the lock but invoked outside it, so a listener may
            // queue more listeners; the loop clears `b` only when it finds the queue empty.
            synchronized (c) {
                listener = (com.google.android.gms.tasks.g_2) ((ArrayDeque) this.d).poll();
                if (listener == null) {
                    b = false;
                    return;
                }
            }
            listener.a(task);
        }
    }
}
