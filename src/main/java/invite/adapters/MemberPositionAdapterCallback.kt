/*
 * Carries the member id, user-position id and list row of a tapped delete button, as
 * PositionListAdapter sends it.
 */
package invite.adapters

data class MemberPositionAdapterCallback(val memberId: Int, val userPositionId: Int, val adapterPosition: Int) {
    override fun toString(): String {
        return "MemberPositionAdapterCallback(memberId=$memberId, userPositionId=$userPositionId, adapterPosition=$adapterPosition)"
    }
}
