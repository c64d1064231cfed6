package com.solvinia.jallalin.ui.schedule.shift.add

import app.clock.ClockOutEvent
import com.solvinia.jallalin.database.entities.UserPosition
import results.ResultListener

class AddShiftMembersListener(
    private val activity: AddShiftActivity,
    private val event: ClockOutEvent
) : ResultListener {

    override fun onPositionsLoaded(positions: List<UserPosition>) {
        activity.shiftMemberAdapter.setPositionsForMember(
            (event as ClockOutEvent.NoPositions).memberId,
            positions
        )
    }
}
