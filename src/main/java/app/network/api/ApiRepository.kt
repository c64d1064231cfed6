/*
 * Forwards each suspend call straight to the matching ApiService method and returns that method's
 * result unchanged.
 */
package app.network.api

import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.device.Device

class ApiRepository(private val apiService: ApiService) {

    suspend fun fetchLabels() = apiService.getLabels()

    suspend fun fetchInit() = apiService.init()

    suspend fun fetchInitLists() = apiService.initLists()

    suspend fun updateDevice(device: Device) = apiService.updateDevice(device)

}
