package util.rounding

/**
 * Rounds this value to an Int.
 *
 * **Note** This does correctly round half towards positive infinity. (-1.5 -> -1, -2.5 -> -2, 1.5 -> 2).
 */
fun Double.roundToInt(): Int = RoundingBase.roundToInt(this)

/**
 * Rounds this value to an Int.
 *
 * **Note** This does correctly round half towards positive infinity. (-1.5 -> -1, -2.5 -> -2, 1.5 -> 2).
 */
fun Float.roundToInt(): Int = RoundingBase.roundToInt(this)
