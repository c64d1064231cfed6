/*
 * Forwards wage list, create, update and delete requests to ApiService, taking the user id and
 * wage id from the Wage itself; each call suspends until the service returns.
 */
package app.wage

import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.userWage.Wage

class WageRepository(private val apiService: ApiService) {

    suspend fun deleteWage(wage: Wage) =
        apiService.deleteUserWage(wage.userId, wage.id)

    suspend fun getWages(userId: Int) =
        apiService.getUserWages(userId)

    suspend fun createWage(wage: Wage) =
        apiService.createUserWage(wage.userId, wage)

    suspend fun updateWage(wage: Wage) =
        apiService.updateUserWage(wage.userId, wage.id, wage)
}
