package t8

import kotlinx.coroutines.internal.CONDITION_FALSE
import kotlinx.coroutines.internal.LockFreeLinkedListNode

class `y1_2$d`(
	node: LockFreeLinkedListNode,
	private val owner: y1_2,
	private val expected: Any?
) : LockFreeLinkedListNode.CondAddOp(node) {
	// Allows the add only while the owner's state is still the expected one.
	override fun prepare(affected: LockFreeLinkedListNode): Any? =
		if (owner.n0() === expected) null else CONDITION_FALSE
}
