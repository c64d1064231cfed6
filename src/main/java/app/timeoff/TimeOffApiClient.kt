/*
 * Gives callers one object for the time-off server calls. Each suspend method forwards its
 * arguments to the ApiService method of the same name and returns that call's result unchanged.
 */
package app.timeoff

import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.request.ObmeLio

class TimeOffApiClient(private val apiService: ApiService) {

    suspend fun acceptObmeLio(id:Int) = apiService.acceptObmeLio(id)

    suspend fun cancelObmeLio(id:Int) = apiService.cancelObmeLio(id)

    suspend fun createObmeLio(obmeLio: ObmeLio) = apiService.createObmeLio(obmeLio)

    suspend fun getObmeLio(id:Int) = apiService.getObmeLio(id)

    suspend fun getObmeLioForEdit(id:Int) = apiService.getObmeLioForEdit(id)

    /**
     * A null type is passed through as is, and page reaches the service without any range check.
     */
    suspend fun getTimeOffRequests(type: String?, page: Int) = apiService.getTimeOffRequests(type, page)

    suspend fun rejectObmeLio(id:Int) = apiService.rejectObmeLio(id)

    suspend fun updateObmeLio(id:Int, obmeLio: ObmeLio) = apiService.updateObmeLio(id, obmeLio)

}
