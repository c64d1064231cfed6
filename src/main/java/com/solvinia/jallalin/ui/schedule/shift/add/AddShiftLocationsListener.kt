/*
 * Receives items from a result callback, keeps only the Location entries and passes them to
 * AddShiftActivity.setLocations.
 */
package com.solvinia.jallalin.ui.schedule.shift.add

import com.solvinia.jallalin.database.entities.Location
import app.listeners.ResultListener

class AddShiftLocationsListener(private val activity: AddShiftActivity) : ResultListener {

    override fun onResult(items: List<Any>) {
        activity.setLocations(items.filterIsInstance<Location>())
    }
}
