/*
 * Joins Producer with Kotlin's Function marker under one type parameter, adding nothing.
 */
package functional;

import kotlin.Function;

public interface ResultCallable<R> extends Producer<R>, Function<R> {

}
