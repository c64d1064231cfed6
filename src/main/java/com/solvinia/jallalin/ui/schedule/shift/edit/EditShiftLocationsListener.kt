package com.solvinia.jallalin.ui.schedule.shift.edit

import com.solvinia.jallalin.database.entities.Location
import kotlin.jvm.internal.Ref
import results.ResultListener

class EditShiftLocationsListener(private val locations: Ref.ObjectRef<List<Location>>) :
    ResultListener {

    override fun onLocationsLoaded(mLocations: List<Location>) {
        locations.element = mLocations
    }
}
