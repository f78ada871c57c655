/*
 * Builds small immutable Maps and Sets from fixed argument lists. Up to 256 entries go into an
 * ArrayMap or the ArrayMap-backed zza set, and larger sizes go into a HashMap or HashSet. Each
 * factory fills a fresh container and then wraps it with Collections.unmodifiableMap or
 * unmodifiableSet, so callers cannot modify the result.
 */
package com.google.android.gms.common.util;

import android.support.v4.util.ArrayMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class zzf {
    /* Small sizes use the array-backed set, larger ones a HashSet. */
    private static <T> Set<T> createSet(int size, boolean z) {
        // At the boundary, 256 gives a zza sized 256, while 257 gives a HashSet with load factor
        // 1.0, which need not rehash before holding 257 elements.
        return size <= 256 ? new zza(size) : new HashSet(size, 1.0f);
    }

    /* Small sizes use an ArrayMap, larger ones a HashMap. */
    private static <K, V> Map<K, V> createMap(int size, boolean z) {
        return size <= 256 ? new ArrayMap(size) : new HashMap(size, 1.0f);
    }

    public static <K, V> Map<K, V> zza(K k, V v, K k2, V v2) {
        Map createMap = createMap(2, false);
        // Equal keys are not rejected: if k2 equals k, the second put overwrites the first value
        // and the map holds one entry.
        createMap.put(k, v);
        createMap.put(k2, v2);
        return Collections.unmodifiableMap(createMap);
    }

    public static <K, V> Map<K, V> zza(K k, V v, K k2, V v2, K k3, V v3, K k4, V v4, K k5, V v5, K k6, V v6) {
        Map createMap = createMap(6, false);
        createMap.put(k, v);
        createMap.put(k2, v2);
        createMap.put(k3, v3);
        createMap.put(k4, v4);
        createMap.put(k5, v5);
        createMap.put(k6, v6);
        return Collections.unmodifiableMap(createMap);
    }

    public static <T> Set<T> zza(T t, T t2, T t3) {
        Set createSet = createSet(3, false);
        // Equal arguments collapse, so passing x, x, y yields a two-element set.
        createSet.add(t);
        createSet.add(t2);
        createSet.add(t3);
        return Collections.unmodifiableSet(createSet);
    }

    public static <T> Set<T> zzb(T... tArr) {
        // Zero and one element use the JDK's empty and singleton sets. Two to four elements fill a
        // presized container directly, and case 3 reuses the three-argument factory.
        switch (tArr.length) {
            case 0:
                return Collections.emptySet();
            case 1:
                return Collections.singleton(tArr[0]);
            case 2:
                Set createSet = createSet(2, false);
                createSet.add(tArr[0]);
                createSet.add(tArr[1]);
                return Collections.unmodifiableSet(createSet);
            case 3:
                return zza(tArr[0], tArr[1], tArr[2]);
            case 4:
                Set createSet2 = createSet(4, false);
                createSet2.add(tArr[0]);
                createSet2.add(tArr[1]);
                createSet2.add(tArr[2]);
                createSet2.add(tArr[3]);
                return Collections.unmodifiableSet(createSet2);
            default:
                // Beyond four elements the array length picks the container, so 300 elements
                // produce a HashSet and 10 produce a zza.
                Set createSet3 = createSet(tArr.length, false);
                Collections.addAll(createSet3, tArr);
                return Collections.unmodifiableSet(createSet3);
        }
    }
}
