package app.collect;

/**
 * Checks for map entries used by the immutable collections in this package.
 */
final class Entries {
    static void checkEntry(Object key, Object value) {
        // The key is checked first, so when both are null the message reports the key.
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        } else if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }
}
