package com.solvinia.jallalin.ui.schedule.shift.add

import com.solvinia.jallalin.database.entities.Location
import results.ResultListener

class AddShiftLocationsListener(private val activity: AddShiftActivity) : ResultListener {

    override fun onLocationsLoaded(mLocations: List<Location>) {
        activity.setLocations(mLocations)
    }
}
