package listeners

import com.solvinia.jallalin.network.shiftMembers.ShiftMember

/** Answer of the members picker: the members chosen, or a request to invite new ones. */
interface ParametrizedResultListener {
    fun onMembersSelected(members: List<ShiftMember>)
    fun onInviteNewMembers()
}
