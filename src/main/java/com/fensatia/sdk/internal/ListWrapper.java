/*
 * A list backed by an ArrayList, built on ModifiableList. Every mutator calls checkModifiable
 * before changing the backing list and then increments modCount. empty() hands out one shared
 * instance made immutable at class load, and mutableCopyWithCapacity builds a new wrapper over a
 * fresh ArrayList holding the same elements.
 */
package com.fensatia.sdk.internal;

import java.util.ArrayList;
import java.util.List;

public final class ListWrapper<E> extends ModifiableList<E> {
    /**
     * Shared by every element type through the unchecked cast in empty().
     */
    private static final ListWrapper<Object> EMPTY
            = new ListWrapper<>();

    static {
        EMPTY.makeImmutable();
    }

    private final List<E> items;

    /**
     * Starts with room for 10 elements.
     */
    ListWrapper() {
        this(new ArrayList<E>(10));
    }

    private ListWrapper(List<E> items) {
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    public static <E> ListWrapper<E> empty() {
        return (ListWrapper<E>) EMPTY;
    }

    @Override
    public final void add(final int index, final E item) {
        this.checkModifiable();
        this.items.add(index, item);
        ++this.modCount;
    }

    @Override
    public final E get(final int index) {
        return this.items.get(index);
    }

    @Override
    public final ByteUtil.ProtoList mutableCopyWithCapacity(
            final int requestedCapacity)
    {
        // Requests below the current size are rejected; for example size 3 with capacity 2 throws.
        if (requestedCapacity < this.size())
            throw new IllegalArgumentException();

        // Copies element references only, so the elements themselves are shared with this list.
        final List<E> newList = new ArrayList<>(requestedCapacity);
        newList.addAll(this.items);
        return new ListWrapper<>(newList);
    }

    @Override
    public final E remove(final int index) {
        this.checkModifiable();
        final E removedValue = this.items.remove(index);
        ++this.modCount;
        return removedValue;
    }

    @Override
    public final E set(final int index, final E newValue) {
        this.checkModifiable();

        final E oldValue = this.items.set(index, newValue);
        this.modCount++;

        return oldValue;
    }

    @Override
    public final int size() {
        return this.items.size();
    }
}
