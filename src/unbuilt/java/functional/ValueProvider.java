/*
 * Joins ValueHolder with Kotlin's Function0 and adds a get method returning the value.
 */
package functional;

import kotlin.jvm.functions.Function0;

public interface ValueProvider<V> extends ValueHolder<V>, Function0<V> {

    V        get();
}
