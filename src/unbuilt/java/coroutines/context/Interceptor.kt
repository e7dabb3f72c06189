/*
 * Marks a context element that works on continuations and is found under the shared Key, which
 * lets plus locate it and keep it last. Lookup and removal also accept a BaseContextKey and defer
 * to its sub-key test and cast.
 */
package coroutines.context

import kotlin.coroutines.Continuation

interface Interceptor : Context2.ContextElement {
    companion object Key : Context2.ContextKey<Interceptor>

    override operator fun <E : Context2.ContextElement> get(key: Context2.ContextKey<E>): E? {
        // a base key matches every interceptor whose key is one of its sub-keys
        if (key is BaseContextKey<*, *>) {
            @Suppress("UNCHECKED_CAST")
            return if (key.isSubKey(this.key)) key.tryCast(this) as? E else null
        }
        @Suppress("UNCHECKED_CAST")
        return if (Key === key) this as E else null
    }

    fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

    fun releaseContinuation(continuation: Continuation<*>)

    /**
     * Removal mirrors get: a base key removes this only when it covers this key and the cast
     * succeeds. Otherwise only the shared Key removes it.
     */
    override fun minusKey(key: Context2.ContextKey<*>): Context2 {
        if (key is BaseContextKey<*, *>) {
            return if (key.isSubKey(this.key) && key.tryCast(this) != null) EmptyContext else this
        }
        return if (Key === key) EmptyContext else this
    }
}
