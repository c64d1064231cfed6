/*
 * Hands the UserPosition items from a result callback to EditShiftActivity's member adapter, for
 * the member named by a NoPositions event.
 */
package com.solvinia.jallalin.ui.schedule.shift.edit

import app.clock.ClockOutEvent
import com.solvinia.jallalin.database.entities.UserPosition
import app.listeners.ResultListener

class EditShiftMembersListener(
    private val activity: EditShiftActivity,
    private val event: ClockOutEvent
) :
    ResultListener {

    override fun onResult(items: List<Any>) {
        val positions = items.filterIsInstance<UserPosition>()
        // If getMemberAdapter returns null, the positions are dropped and the cast is never
        // evaluated; otherwise any event that is not NoPositions makes the cast throw.
        activity.getMemberAdapter()?.setPositionsForMember(
            (event as ClockOutEvent.NoPositions).memberId,
            positions
        )
    }
}
