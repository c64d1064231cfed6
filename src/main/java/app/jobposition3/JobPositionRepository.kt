package app.jobposition3

import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.jobPosition.FlatMembersItem
import com.solvinia.jallalin.network.jobPosition.GetJobPositionResponse
import com.solvinia.jallalin.network.jobPosition.UpdateJobPositionRequest
import com.solvinia.jallalin.network.response.MessageResponse
import jk.s

class JobPositionRepository(
    private val apiService: ApiService,
) {

    suspend fun createJobPosition(updateJobPositionRequest: UpdateJobPositionRequest): s<GetJobPositionResponse> =
        apiService.createJobPosition(updateJobPositionRequest)

    suspend fun deleteJobPosition(
        positionId: Int
    ): s<MessageResponse> =
        apiService.deleteJobPosition(positionId)

    suspend fun deleteUserPosition(
        userId: Int, userPositionId: Int
    ): s<MessageResponse> =
        apiService.deleteUserPosition(userId, userPositionId)

    suspend fun getAllFlatMembers(
        type: String
    ): s<List<FlatMembersItem>> =
        apiService.getAllFlatMembers(type)

    suspend fun getJobPositionById(positionId: Int): s<GetJobPositionResponse> =
        apiService.getJobPositionByID(positionId)

    suspend fun updateJobPosition(
        jobPositionId: Int,
        updateJobPositionRequest: UpdateJobPositionRequest
    ): s<GetJobPositionResponse> =
        apiService.updateNameOrCreateJobPosition(jobPositionId, updateJobPositionRequest)
}
