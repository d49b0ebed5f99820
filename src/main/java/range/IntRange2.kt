/*
 * Ascending int progression with step 1 that also serves as a closed range; start and endInclusive
 * read the progression's first and last.
 */
package range

class IntRange2(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int> {
    override val start: Int get() = first
    override val endInclusive: Int get() = last

    /**
     * A bounds check with no iteration; for example, 3..5 contains 4 but not 6.
     */
    override fun contains(value: Int): Boolean = first <= value && value <= last

    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean =
        other is IntRange2 && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    override fun hashCode(): Int = if (isEmpty()) -1 else (31 * first + last)

    override fun toString(): String = "$first..$last"

    companion object {
        /**
         * 1..0 is empty, and equals makes every empty IntRange2 equal to it.
         */
        public val EMPTY: IntRange2 = IntRange2(1, 0)
    }
}
