/*
 * Forwards a time-zone keyword search to ApiService and returns the raw Retrofit response for
 * callers to check.
 */
package app.timezone

import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.timeZoneResponse.SearchTimeZoneResponse
import retrofit2.Response

class TimeZoneRemoteSource(private val apiService: ApiService) {

    suspend fun searchTimeZones(keyword: String): Response<List<SearchTimeZoneResponse>> =
        apiService.searchTimeZones(keyword)
}
