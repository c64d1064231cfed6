/*
 * Hands the UserPosition items from a result callback to one member in AddShiftActivity's shift
 * member adapter.
 */
package com.solvinia.jallalin.ui.schedule.shift.add

import app.clock.ClockOutEvent
import com.solvinia.jallalin.database.entities.UserPosition
import app.listeners.ResultListener

class AddShiftMembersListener(
    private val activity: AddShiftActivity,
    private val event: ClockOutEvent
) : ResultListener {

    override fun onResult(items: List<Any>) {
        val positions = items.filterIsInstance<UserPosition>()
        // The event must be a ClockOutEvent.NoPositions, because its memberId picks the member;
        // any other subtype makes this cast throw.
        activity.shiftMemberAdapter.setPositionsForMember(
            (event as ClockOutEvent.NoPositions).memberId,
            positions
        )
    }
}
