package userpermissions

import com.solvinia.jallalin.database.entities.UserPermission
import com.solvinia.jallalin.network.ApiService

class UserPermissionRepository(private val apiService: ApiService) {

    // Retrieve the permissions for the given id using the ApiService
    suspend fun fetchUserPermissions(id: Int) = apiService.getUserPermissions(id)

    suspend fun updateUserPermissions(permissionId: Int, userPermission: UserPermission) =
            apiService.updateUserPermissions(permissionId, userPermission)
}
