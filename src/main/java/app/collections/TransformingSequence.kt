/*
 * Lazily maps a Sequence: each next() pulls one source element and applies transformer, so nothing
 * is computed ahead or cached.
 */
package app.collections

class TransformingSequence<T, R>(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R
) : Sequence<R> {

    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val sourceIterator = sequence.iterator()
        override fun hasNext() = sourceIterator.hasNext()
        override fun next() = transformer(sourceIterator.next())
    }
}
