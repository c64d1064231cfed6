/*
 * Captures TimeEntryOverlapsResponse as a Gson TypeToken for JSON deserialization.
 */
package app.timesheets2

import com.google.gson.reflect.TypeToken
import com.solvinia.jallalin.network.timeSheetOverlap.TimeEntryOverlapsResponse

class TimeOffOverlapsToken : TypeToken<TimeEntryOverlapsResponse>()
