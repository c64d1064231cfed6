/*
 * Carries the member id, active flag and row position from a delete tap to the adapter's callback.
 */
package app.manageteam

data class ManageTeamAdapterCallback(
    val memberId: Int,
    val isActive: Boolean,
    val adapterPosition: Int
)
