package app.collect;

import java.util.NoSuchElementException;

/**
 * This class provides a skeletal implementation of the {@code Iterator} interface for sequentially
 * indexed collections.
 */
abstract class IndexedIterator extends UnmodifiableIterator {
    /**
     * The size is fixed at construction, so elements added or removed later are not seen.
     */
    private final int size;
    /**
     * This is the cursor between elements. next() reads index and then advances; previous() steps
     * back and then reads. It stays within 0..size.
     */
    private int index;

    protected IndexedIterator(int size, int position) {
        Preconditions.checkPositionIndex(position, size, "index");
        this.size = size;
        this.index = position;
    }

    /**
     * Returns the element with the specified index. This method is called by {@code #next()} and
     * {@code #previous()}.
     */
    protected abstract Object get(int index);

    @Override
    public final boolean hasNext() {
        return index < size;
    }

    @Override
    public final boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public final Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        return get(index++);
    }

    @Override
    public final int nextIndex() {
        return index;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) throw new NoSuchElementException();
        return get(--index);
    }

    @Override
    public final int previousIndex() {
        // Returns -1 at the start of the sequence.
        return index - 1;
    }
}
