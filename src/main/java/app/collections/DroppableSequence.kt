/*
 * A Sequence that also offers drop(n), returning another Sequence.
 */
package app.collections

interface DroppableSequence<out T> : Sequence<T> {
    fun drop(n: Int): Sequence<T>
}
