/*
 * Wraps the ApiService job-position calls in suspend functions that pass each argument straight
 * through and return the raw Retrofit Response. Callers must therefore check the status and body
 * themselves, and must call these from a coroutine.
 */
package app.jobposition3

import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.jobPosition.FlatMembersItem
import com.solvinia.jallalin.network.jobPosition.GetJobPositionResponse
import com.solvinia.jallalin.network.jobPosition.UpdateJobPositionRequest
import com.solvinia.jallalin.network.response.MessageResponse
import retrofit2.Response

class JobPositionRepository(
    private val apiService: ApiService,
) {

    suspend fun createJobPosition(updateJobPositionRequest: UpdateJobPositionRequest): Response<GetJobPositionResponse> =
        apiService.createJobPosition(updateJobPositionRequest)

    suspend fun deleteJobPosition(
        positionId: Int
    ): Response<MessageResponse> =
        apiService.deleteJobPosition(positionId)

    /**
     * Takes both the user's id and the id of that user's position entry, and passes them in that
     * order.
     */
    suspend fun deleteUserPosition(
        userId: Int, userPositionId: Int
    ): Response<MessageResponse> =
        apiService.deleteUserPosition(userId, userPositionId)

    suspend fun getAllFlatMembers(
        type: String
    ): Response<List<FlatMembersItem>> =
        apiService.getAllFlatMembers(type)

    suspend fun getJobPositionById(positionId: Int): Response<GetJobPositionResponse> =
        apiService.getJobPositionByID(positionId)

    /**
     * Creating and updating use the same request type; updating also sends the existing id to
     * updateNameOrCreateJobPosition.
     */
    suspend fun updateJobPosition(
        jobPositionId: Int,
        updateJobPositionRequest: UpdateJobPositionRequest
    ): Response<GetJobPositionResponse> =
        apiService.updateNameOrCreateJobPosition(jobPositionId, updateJobPositionRequest)
}
