package app.result

import com.solvinia.jallalin.network.timeOff.overlap.TimeOffOverlapResponse

/** Outcome of sending a time-off request: the server's message, or the entries it overlaps with. */
data class CreateTimeOffResult(
    val message: String?,
    val overlap: TimeOffOverlapResponse? = null
)
