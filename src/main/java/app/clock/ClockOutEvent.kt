package app.clock

import com.solvinia.jallalin.database.entities.Location
import com.solvinia.jallalin.database.entities.UserPosition

/** What a clock-out sheet or a picker reports back to the screen that opened it. */
sealed class ClockOutEvent {
    data class NoPositions(val memberId: Int, val companyId: Int = 0) : ClockOutEvent()
    data class DataEvent(
        val clockOutTime: Long,
        val location: Location?,
        val position: UserPosition?,
        val note: String?
    ) : ClockOutEvent()
    object Idle : ClockOutEvent()
    object Pending : ClockOutEvent()
}
