/*
 * Declares an empty generic interface with one type parameter and no methods.
 */
package functional;

public interface Producer<R> {
}
