/*
 * Implements a Set whose elements are stored as both key and value of an ArrayMap, so membership,
 * size, clearing and iteration all delegate to that map and its key set. The add and remove
 * methods check containsKey first so they can report whether the set changed.
 */
package com.google.android.gms.common.util;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

/* Set backed by the keys of an ArrayMap. */
@Deprecated
public final class zza<E> extends AbstractSet<E> {
    private final ArrayMap<E, E> map;

    public zza() {
        this.map = new ArrayMap();
    }

    public zza(int i) {
        this.map = new ArrayMap(i);
    }

    @Override
    public final boolean add(E e) {
        if (this.map.containsKey(e)) {
            return false;
        }
        this.map.put(e, e);
        return true;
    }

    @Override
    public final boolean addAll(Collection<? extends E> collection) {
        // When the argument is another set of this kind, its backing map is merged with one
        // putAll, and a grown size signals a change. For example, size 3 plus {a, b} where a is
        // already present gives 4, so the result is true.
        if (collection instanceof zza) {
            zza arraySet = (zza) collection;
            int size = size();
            this.map.putAll((SimpleArrayMap) arraySet.map);
            if (size() > size) {
                return true;
            }
            return false;
        }
        return super.addAll(collection);
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final Iterator<E> iterator() {
        return this.map.keySet().iterator();
    }

    @Override
    public final boolean remove(Object obj) {
        if (!this.map.containsKey(obj)) {
            return false;
        }
        this.map.remove(obj);
        return true;
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
