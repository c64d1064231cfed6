/*
 * Keeps only the Location items from a result callback and stores them in a shared ObjectRef,
 * replacing the list it held, so any holder of that ref sees the new list.
 */
package com.solvinia.jallalin.ui.schedule.shift.edit

import com.solvinia.jallalin.database.entities.Location
import kotlin.jvm.internal.Ref
import app.listeners.ResultListener

class EditShiftLocationsListener(private val locations: Ref.ObjectRef<List<Location>>) :
    ResultListener {

    override fun onResult(items: List<Any>) {
        locations.element = items.filterIsInstance<Location>()
    }
}
