/*
 * Minimal covariant sequence type: anything that can supply an Iterator.
 */
package app.collections

interface Sequence<out T> {
    fun iterator(): Iterator<T>
}
