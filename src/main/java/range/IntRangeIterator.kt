/*
 * Yields ints from start toward last by step and stops only on a value equal to last, so last must
 * be reachable from start in whole steps. Example: start 1, last 7, step 3 gives 1, 4, 7.
 */
package range

internal class IntRangeIterator(start: Int, val last: Int, val step: Int) : IntIterator() {
        private var hasNextValue = if (step > 0) start <= last else start >= last
        private var nextValue = if (hasNextValue) start else last

        override fun hasNext(): Boolean = hasNextValue

        override fun nextInt(): Int {
            val value = nextValue
            // Reaching last clears hasNextValue instead of stepping, so nextValue is never pushed
            // past last, even when last is Int.MAX_VALUE.
            if (value == last) {
                if (!hasNextValue) throw NoSuchElementException()
                hasNextValue = false
            }
            else {
                nextValue += step
            }
            return value
        }
    }
