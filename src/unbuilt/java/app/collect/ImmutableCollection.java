/*
 * Base for read-only collections. add, remove, addAll, removeAll, retainAll and clear all throw
 * UnsupportedOperationException, and iteration goes through an unmodifiable iterator. toArray
 * either copies a slice of a backing array or delegates to copyIntoArray. Subclasses that expose a
 * backing array override getBackingArray, getOffset and getEnd together.
 */
package app.collect;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public abstract class ImmutableCollection extends AbstractCollection implements Serializable {
    ImmutableCollection() {
    }

    /**
     * Zero-length typed array, so toArray() always falls into the too-small branch and gets an
     * Object[] of exactly size.
     */
    private static final Object[] EMPTY_ARRAY = {};

    abstract boolean isPartialView();

    public abstract ImmutableIterator unmodifiableIterator();

    @Override
    public Iterator iterator() {
        return unmodifiableIterator();
    }

    @Override
    public abstract boolean contains(Object object);

    int copyIntoArray(Object[] dst, int offset) {
        throw null;
    }

    @Override
    public final Object[] toArray() {
        return toArray(EMPTY_ARRAY);
    }

    @Override
    public final Object[] toArray(Object[] other) {
        other.getClass(); // throw NullPointerException if 'other' is null
        int size = size();
        // Array too small: a backing slice is copied into a new array of the caller's component
        // type, so offset 2 and end 5 give three elements. Otherwise a fresh array of exactly size
        // is created reflectively.
        if (other.length < size) {
            Object[] internal = getBackingArray();
            if (internal != null) {
                return Arrays.copyOfRange(internal, getOffset(), getEnd(), other.getClass());
            }
            other = (Object[]) Array.newInstance(other.getClass().getComponentType(), size);
        } else if (other.length > size) {
            // Following the Collection contract, the slot right after the last element is nulled.
            // For size 3 in a length-5 array, index 3 becomes null and index 4 is left untouched.
            other[size] = null; // 'other' is larger than required size so set following element to null to signal the end of collection
        }

        // Fills from index 0. When other.length equals size, no slot is nulled and the array is
        // filled completely.
        copyIntoArray(other, 0);
        return other;
    }

    /**
     * Null means there is no backing array, which sends toArray to copyIntoArray. getOffset and
     * getEnd are only reached when this returns non-null.
     */
    Object[] getBackingArray() {
        return null;
    }

    int getOffset() {
        throw new UnsupportedOperationException();
    }

    int getEnd() {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean remove(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    public ImmutableList asList() {
        throw null;
    }
}
