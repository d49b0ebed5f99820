/*
 * Closed range of floats. Any two empty ranges compare equal and share hash -1; otherwise both
 * bounds must match.
 */
package range

public class FloatRange(override val start: Float, override val endInclusive: Float) : ClosedRange<Float> {

    override fun equals(other: Any?): Boolean =
        other is FloatRange && (isEmptyRange() && other.isEmptyRange() ||
                start == other.start && endInclusive == other.endInclusive)

    override fun hashCode(): Int = if (isEmptyRange()) -1 else 31 * start.hashCode() + endInclusive.hashCode()

    override fun toString(): String = "$start..$endInclusive"

    /**
     * Written as a negated <= so that a NaN bound yields an empty range.
     */
    public fun isEmptyRange(): Boolean = !(start <= endInclusive)
}
