package com.solvinia.jallalin.ui.schedule.shift.edit

import app.clock.ClockOutEvent
import com.solvinia.jallalin.database.entities.UserPosition
import results.ResultListener

class EditShiftMembersListener(
    private val activity: EditShiftActivity,
    private val event: ClockOutEvent
) :
    ResultListener {

    override fun onPositionsLoaded(positions: List<UserPosition>) {
        activity.getMemberAdapter()?.setPositionsForMember(
            (event as ClockOutEvent.NoPositions).memberId,
            positions
        )
    }
}
