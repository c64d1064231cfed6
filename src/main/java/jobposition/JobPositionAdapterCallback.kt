/*
 * Carries a deleted job's id and adapter position to the callback.
 */
package jobposition

data class JobPositionAdapterCallback(
    val jobId: Int,
    val adapterPosition: Int
)
