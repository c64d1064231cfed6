/*
 * Loads and updates one user's permission record. The loaded record is exposed through LiveData,
 * and the update's progress through the inherited uiState. An update runs only while online: it
 * sends the record to the remote repository and stores it locally on success. For non-owners it
 * then rewrites two cached flags in SharedPreferencesUtil from the permission's master switch and
 * the role-specific field. The uiState goes from Loading to Error or Success2, and every write to
 * it happens on Dispatchers.Main while the network and storage work runs on Dispatchers.IO.
 */
package app.permissions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.prefs.LabelManager
import app.prefs.SharedPreferencesUtil
import app.state.UiState
import com.solvinia.jallalin.App
import com.solvinia.jallalin.database.entities.UserPermission
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import userpermissions.UserPermissionRepository as RemoteUserPermissionsRepository
import userpermissions.UserPermissionRepository

class UserPermissionsViewModel(
    private val userPermissionRepository: UserPermissionRepository,
    private val remoteUserPermissionsRepository: RemoteUserPermissionsRepository
) :
    BaseViewModel() {

    /**
     * Backing field. Only this class posts values, and observers read them through permissions.
     */
    private val _permissions = MutableLiveData<UserPermission>()
    val permissions: LiveData<UserPermission>
        get() = _permissions

    fun loadUserPermissions() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // postValue is used instead of assigning value because this runs on an IO thread.
                _permissions.postValue(userPermissionRepository.getUserPermissions())
            }
        }
    }

    fun updateUserPermissions(userPermission: UserPermission) {
        // When offline the call returns without touching uiState, so neither Loading nor Error is
        // shown.
        if (App.isOnline()) {
            viewModelScope.launch {
                // Set on the dispatcher the coroutine was launched on, before the switch to IO.
                uiState.value =
                    UiState.Loading(isLoading = true)
                withContext(Dispatchers.IO) {
                    val result = try {
                        remoteUserPermissionsRepository.updateUserPermissions(
                            userPermission.id, userPermission
                        )
                    } catch (e: CancellationException) {
                        // Rethrown so that cancelling viewModelScope stops the coroutine instead
                        // of being reported as an error.
                        throw e
                    } catch (e: Exception) {
                        withContext(Dispatchers.Main) {
                            uiState.value =
                                UiState.Error(message = LabelManager.getLabel("an_unexpected_error_occurred"))
                        }
                        // Leaves only the IO block; the launched coroutine then ends with uiState
                        // already set to Error.
                        return@withContext
                    }

                    if (!result.isSuccessful) {
                        withContext(Dispatchers.Main) {
                            uiState.value =
                                UiState.Error(message = LabelManager.getLabel("an_unexpected_error_occurred"))
                        }
                    } else {
                        // The local copy is saved only after the server has accepted the update.
                        userPermissionRepository.savePermission(userPermission)

                        // For owners both cached flags keep whatever values they already had.
                        if (!SharedPreferencesUtil.isOwner()) {
                            if (userPermission.viewTeamSchedule) {
                                // Role 1 takes the Admin field, 2 the Manager field and 3 the
                                // Employee field. For any other role the flag keeps its previous
                                // value. For example, viewTeamSchedule true with role 2 and
                                // viewTeamScheduleManager false stores false.
                                when (SharedPreferencesUtil.getLoggedUserRole()) {
                                    1 -> {
                                        SharedPreferencesUtil.setIsTeamScheduleViewPermission(
                                            userPermission.viewTeamScheduleAdmin
                                        )
                                    }
                                    2 -> {
                                        SharedPreferencesUtil.setIsTeamScheduleViewPermission(
                                            userPermission.viewTeamScheduleManager
                                        )
                                    }
                                    3 -> {
                                        SharedPreferencesUtil.setIsTeamScheduleViewPermission(
                                            userPermission.viewTeamScheduleEmployee
                                        )
                                    }
                                }
                            } else {
                                // With the master switch off, the flag is disabled whatever the
                                // role.
                                SharedPreferencesUtil.setIsTeamScheduleViewPermission(false)
                            }

                            // Same rule as the team schedule flag, applied to manual entries with
                            // the addManualEntries fields.
                            if (userPermission.addManualEntries) {
                                when (SharedPreferencesUtil.getLoggedUserRole()) {
                                    1 -> {
                                        SharedPreferencesUtil.setIsManualEntryPermission(
                                            userPermission.addManualEntriesAdmin
                                        )
                                    }
                                    2 -> {
                                        SharedPreferencesUtil.setIsManualEntryPermission(
                                            userPermission.addManualEntriesManager
                                        )
                                    }
                                    3 -> {
                                        SharedPreferencesUtil.setIsManualEntryPermission(
                                            userPermission.addManualEntriesEmployee
                                        )
                                    }
                                }
                            } else {
                                SharedPreferencesUtil.setIsManualEntryPermission(false)
                            }
                        }

                        withContext(Dispatchers.Main) {
                            // If the response succeeds but has no body, uiState is left at
                            // Loading.
                            result.body()?.let {
                                uiState.value =
                                    UiState.Success2(
                                        it.message, null
                                    )
                            }
                        }
                    }
                }
            }
        }
    }
}
