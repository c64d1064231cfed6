/*
 * Pairs remote permission calls through ApiService with local storage through UserPermissionDao.
 * Fetching from the API does not save the result; callers must pass it to savePermission
 * themselves.
 */
package userpermissions

import com.solvinia.jallalin.database.entities.UserPermission
import com.solvinia.jallalin.network.ApiService
import dao.UserPermissionDao

class UserPermissionRepository(
    private val apiService: ApiService,
    private val userPermissionDao: UserPermissionDao
) {

    // Retrieve the permissions for the given id using the ApiService
    suspend fun fetchUserPermissions(id: Int) = apiService.getUserPermissions(id)

    suspend fun updateUserPermissions(permissionId: Int, userPermission: UserPermission) =
            apiService.updateUserPermissions(permissionId, userPermission)

    /**
     * Returns null when no permission has been stored locally.
     */
    suspend fun getUserPermissions(): UserPermission? = userPermissionDao.getUserPermission()

    suspend fun savePermission(userPermission: UserPermission) = userPermissionDao.insert(userPermission)
}
