package util.rounding

internal open class RoundingBase {
    companion object {
        @JvmStatic
        fun roundToInt(value: Double): Int {
            require(!java.lang.Double.isNaN(value)) { "Cannot round NaN value." }
            return if (value > 2147483647.0) {
                Int.MAX_VALUE
            } else if (value < -2147483648.0) {
                Int.MIN_VALUE
            } else {
                /* Note:
                 *   - Math.round(value: Double) returns a Long; the range checks above make the downcast to Int safe.
                 *   - Halves round towards positive infinity. (-1.5 -> -1, -2.5 -> -2, 1.5 -> 2)
                 *   - No Infinity or NaN can get through the ranges above.
                 */
                Math.round(value).toInt()
            }
        }

        @JvmStatic
        fun roundToInt(value: Float): Int {
            require(!java.lang.Float.isNaN(value)) { "Cannot round NaN value." }

            /* Note:
             *   - Math.round(value: Float) returns an Int, saturating at Int.MIN_VALUE / Int.MAX_VALUE.
             *   - Halves round towards positive infinity. (-1.5 -> -1, -2.5 -> -2, 1.5 -> 2)
             */
            return Math.round(value)
        }
    }
}
