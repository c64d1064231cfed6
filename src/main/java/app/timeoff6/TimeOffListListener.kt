package app.timeoff6

import callbacks.ResultListener
import com.solvinia.jallalin.database.entities.TimeOff

class TimeOffListListener(private val fragment: RequestTimeOffFragment): ResultListener {
    override fun onTimeOffsLoaded(mTimeOffs: MutableList<TimeOff>) {
        fragment.setTimeOffs(mTimeOffs)
    }
}
