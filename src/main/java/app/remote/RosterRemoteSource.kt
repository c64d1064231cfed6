package app.remote

import com.solvinia.jallalin.database.entities.DashboardResponse
import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.teamActivity.TeamActivityResponse

class RosterRemoteSource(private val apiService: ApiService) {
    /**
     * Suspending pass-through to ApiService that returns its dashboard and team-activity results
     * unchanged.
     */
    suspend fun getDashboardData() = apiService.getDashboardData()
    suspend fun getTeamActivity() = apiService.getTeamActivity()
}
