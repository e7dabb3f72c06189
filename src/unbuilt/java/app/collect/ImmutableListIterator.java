package app.collect;

/**
 * List iterator over the elements of an {@code ImmutableList}.
 */
final class ImmutableListIterator extends IndexedIterator {
    private final ImmutableList list;

    ImmutableListIterator(ImmutableList list, int position) {
        super(list.size(), position);
        this.list = list;
    }

    @Override
    protected final Object get(int index) {
        // Reads through list.get on every step; the size was taken once in the constructor.
        return list.get(index);
    }
}
