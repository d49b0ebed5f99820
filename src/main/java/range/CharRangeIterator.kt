/*
 * Steps through chars from start toward last by step. It stops only when a value equals last, so
 * last must be reachable from start in whole steps.
 */
package range

internal class CharRangeIterator(start: Char, val last: Char, val step: Int) : CharIterator() {
        private var hasNextValue = if (step > 0) start <= last else start >= last
        /**
         * For an empty range, nextValue is parked on last, so the first nextChar reaches the
         * throw.
         */
        private var nextValue = if (hasNextValue) start.toInt() else last.toInt()

        override fun hasNext(): Boolean = hasNextValue

        override fun nextChar(): Char {
            val value = nextValue
            if (value == last.toInt()) {
                if (!hasNextValue) throw NoSuchElementException()
                hasNextValue = false
            }
            else {
                nextValue += step
            }
            return value.toChar()
        }
    }
