/*
 * Sorts Number values largest first by their Int value; non-Numbers throw.
 */
package app.signup

class DescendingIntOrder<T> : Comparator<T> {
    override fun compare(x: T, y: T): Int {
        return compareValues((y as Number).toInt(), (x as Number).toInt())
    }
}
