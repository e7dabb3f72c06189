/*
 * Stores a context of two or more elements as a left-leaning linked list. Each node holds one
 * element plus everything to its left, and the innermost left is a single element. Lookup and
 * removal walk from the newest element leftward, while fold visits the oldest element first.
 * Equality ignores order.
 */
package coroutines.context

import coroutines.context.Context2.ContextElement
import coroutines.context.Context2.ContextKey
import java.io.Serializable

class ContextChain(
    private val left: Context2,
    private val element: ContextElement
) : Context2, Serializable {

    private fun containsElement(element: ContextElement): Boolean =
        this[element.key] == element

    /**
     * Checks that each element of the given chain is present here with an equal value. The
     * innermost left is cast to ContextElement, which relies on chains never ending in anything
     * else.
     */
    private fun containsChain(chain: ContextChain): Boolean {
        var current = chain
        while (true) {
            if (!containsElement(current.element)) {
                return false
            }
            val next = current.left
            if (next is ContextChain) {
                current = next
            } else {
                return containsElement(next as ContextElement)
            }
        }
    }

    private fun size(): Int {
        // Counting starts at 2, for this node's element and the innermost single element. For ((A,
        // B), C), next is (A, B), so count becomes 3, then A ends the walk, giving 3.
        var count = 2
        var current = this
        while (true) {
            val next = current.left
            if (next !is ContextChain) {
                return count
            }
            count++
            current = next
        }
    }

    override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun <E : ContextElement> get(key: ContextKey<E>): E? {
        var current = this
        while (true) {
            val found = current.element[key]
            if (found != null) {
                return found
            }
            val next = current.left
            if (next !is ContextChain) {
                return next[key]
            }
            current = next
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is ContextChain) {
                // With unique keys, equal sizes plus containment in one direction mean the same
                // elements, so [A, B] equals [B, A].
                if (other.size() == size() && other.containsChain(this)) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * Summing the element hashes keeps the hash independent of order, which matches equals.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun minusKey(key: ContextKey<*>): Context2 {
        // plus keeps keys unique, so once this node's element matches, the left part is returned
        // without searching further.
        if (element[key] != null) {
            return left
        }
        val updatedLeft = left.minusKey(key)
        return when {
            // Returning this when nothing was removed avoids a new node. An emptied left collapses
            // to the bare element, so a chain never ends in an empty context.
            updatedLeft === left -> this
            updatedLeft === EmptyContext -> element
            else -> ContextChain(updatedLeft, element)
        }
    }

    override fun toString(): String =
        "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
}
