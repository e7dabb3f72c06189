/*
 * Defines a keyed set of elements with lookup by key, left-to-right folding and removal by key. A
 * plus operation merges two sets so that each key appears once. A single element is itself a set
 * of one, and larger sets are built as chains.
 */
package coroutines.context

interface Context2 {
    operator fun <E : ContextElement> get(key: ContextKey<E>): E?
    fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R

    operator fun plus(context: Context2): Context2 {
        if (context === EmptyContext) return this
        return context.fold(this) { acc, element ->
            val removed = acc.minusKey(element.key)
            // When the replaced key was the only entry, the new element alone is the result.
            if (removed === EmptyContext) element
            else {
                // the interceptor is always moved to the end of the chain
                val interceptor = removed[Interceptor]
                if (interceptor == null) ContextChain(removed, element)
                else {
                    val left = removed.minusKey(Interceptor)
                    if (left === EmptyContext) ContextChain(element, interceptor)
                    else ContextChain(ContextChain(left, element), interceptor)
                }
            }
        }
    }

    fun minusKey(key: ContextKey<*>): Context2

    interface ContextElement : Context2 {
        val key: ContextKey<*>
        override operator fun <E : ContextElement> get(key: ContextKey<E>): E? =
            if (this.key == key) @Suppress("UNCHECKED_CAST") (this as E) else null

        override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R =
            operation(initial, this)

        override fun minusKey(key: ContextKey<*>): Context2 =
            if (this.key == key) EmptyContext else this
    }

    interface ContextKey<E : ContextElement>
}
