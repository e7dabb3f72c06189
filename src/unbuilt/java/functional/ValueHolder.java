/*
 * Extends Producer under the same type parameter, adding no members of its own.
 */
package functional;

public interface ValueHolder<V> extends Producer<V> {

}
