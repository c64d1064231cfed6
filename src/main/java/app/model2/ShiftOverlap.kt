/*
 * Pairs an optional shift member id with an adapter position and overlap flag.
 */
package app.model2

class ShiftOverlap(val shiftMemberId: Int?, adapterPosition:Int, private val overlap:Boolean) {
    var adapterPosition:Int = adapterPosition
        private set
}
