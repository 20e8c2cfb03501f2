/*
 * Base for lists that start modifiable and can be frozen by makeImmutable; nothing here sets the
 * flag back. The mutators overridden here check the flag and throw UnsupportedOperationException
 * when frozen, otherwise deferring to AbstractList. Equality and hashing follow the List contract,
 * so instances compare correctly with other List implementations.
 */
package com.fensatia.sdk.internal;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;
import com.fensatia.sdk.internal.ByteUtil.ProtoList;

abstract class ModifiableList<E> extends AbstractList<E> implements ProtoList<E> {
    private boolean modifiable;

    public ModifiableList() {
        this.modifiable = true;
    }

    /**
     * For subclass mutators not guarded here, such as add(int, E), set or remove(int);
     * AbstractList's add(E) ends in add(int, E), so that path depends on the subclass calling
     * this.
     */
    protected final void checkModifiable() {
        if (!this.modifiable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean add(E e) {
        if (this.modifiable) {
            return super.add(e);
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(int i, Collection<? extends E> collection) {
        if (this.modifiable) {
            return super.addAll(i, collection);
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        if (this.modifiable) {
            return super.addAll(collection);
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        if (this.modifiable) {
            super.clear();
            return;
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public final void makeImmutable() {
        this.modifiable = false;
    }

    @Override
    public final boolean isMutable() {
        return this.modifiable;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        // RandomAccess lists are compared by index after a size check; other lists fall back to
        // AbstractList's iterator comparison.
        if (obj instanceof RandomAccess) {
            List list = (List) obj;
            int size = size();
            if (size != list.size()) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                if (!get(i).equals(list.get(i))) {
                    return false;
                }
            }
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Same formula as List.hashCode: start at 1 and fold in each element as 31*h + hash, so a
        // single element with hash 5 gives 36.
        int size = size();
        int i = 1;
        for (int index = 0; index < size; index++) {
            i = (i * 31) + get(index).hashCode();
        }
        return i;
    }

    @Override
    public boolean remove(Object obj) {
        if (this.modifiable) {
            return super.remove(obj);
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        if (this.modifiable) {
            return super.removeAll(collection);
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        if (this.modifiable) {
            return super.retainAll(collection);
        }
        throw new UnsupportedOperationException();
    }
}
