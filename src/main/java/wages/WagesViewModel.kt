/*
 * Backs an Android wage screen: it loads a user's settings, wage list and positions into LiveData
 * and sends create, update and delete wage requests plus settings updates, reporting results
 * through the uiState inherited from BaseViewModel. Each public method starts a coroutine in
 * viewModelScope, makes its repository calls on Dispatchers.IO, and publishes either with
 * postValue or by switching to Main to set uiState. Most methods do nothing while App.isOnline()
 * is false, but getUserPositions checks only for a null id. No call order is enforced, and each
 * method overwrites only its own LiveData or uiState.
 */
package wages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.jobposition.JobPositionRepository
import app.prefs.LabelManager
import app.user.remote.RemoteUserRepository
import app.state.UiState
import app.user.repository.UserRepository
import app.userposition.UserPositionRepository
import app.wage.WageRepository
import com.solvinia.jallalin.App
import com.solvinia.jallalin.database.entities.UserPosition
import com.solvinia.jallalin.database.entities.UserSetting
import com.solvinia.jallalin.network.userWage.Wage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

class WagesViewModel(
    private val userRepository: UserRepository,
    private val remoteUserRepository: RemoteUserRepository,
    private val wageRepository: WageRepository,
    private val jobPositionsRepository: JobPositionRepository,
    private val userPositionRepository: UserPositionRepository,
) : BaseViewModel() {
	/**
	 * Written by getData and by updateUserSettings, so the latest of the two to finish wins.
	 */
	private val _userSettings = MutableLiveData<UserSetting>()

	val userSetting: LiveData<UserSetting> get() = _userSettings

	private val _wages = MutableLiveData<List<Wage>>()
	val wages: LiveData<List<Wage>> get() = _wages

	private val _userPositions = MutableLiveData<List<UserPosition>>()
	val userPositions: LiveData<List<UserPosition>> get() = _userPositions

	fun getData(id: Int?) {
		if (App.isOnline()) {
			viewModelScope.launch {
				try {
					withContext(Dispatchers.IO) {
						val user = userRepository.getUser()
						// the signed-in user's settings are stored locally, anyone else's are fetched
						val userSetting = if (id == user.id)
							userRepository.getUserSetting()
						else
							remoteUserRepository.getUserSettings(id ?: user.id).body()
						// A null remote body makes this throw, and the catch below swallows it,
						// leaving the previous settings value in place.
						_userSettings.postValue(userSetting!!)
					}
				} catch (e: Throwable) {
					// failures are ignored
				}
			}
		}
	}

	/**
	 * A null id means the signed-in user; a null body or any Exception posts an empty list, so
	 * observers get a list whenever this runs online.
	 */
	fun getRemoteData(id: Int?) {
		if (App.isOnline()) {
			viewModelScope.launch {
				try {
					withContext(Dispatchers.IO) {
                        val response = wageRepository.getWages(id ?: userRepository.getUser().id)
                        _wages.postValue(response.body() ?: arrayListOf())
                    }
				} catch (e: Exception) {
					_wages.postValue(arrayListOf())
				}
			}
		}
	}

	fun getUserPositions(userId: Int?) {
		if (userId != null) {
			viewModelScope.launch {
				try {
					// This request runs in viewModelScope's own context, before the switch to IO,
					// and only IOException is caught here.
					val response = userPositionRepository.getUserPositions(userId)
					// Null entries are dropped and a null body becomes an empty list.
					val positions = response.body()?.filterNotNull() ?: arrayListOf()
					withContext(Dispatchers.IO) {
                        _userPositions.postValue(positions)
                    }
				} catch (e: IOException) {
					_userPositions.postValue(arrayListOf())
				}
			}
		}
	}


	/**
	 * Mutates the caller's wage object: companyId is set from the user, with 0 when the user has
	 * none, and a userId of 0 is replaced by the signed-in user's id.
	 */
	fun addWageRate(wage: Wage) {
		if (App.isOnline()) {
			viewModelScope.launch {
				withContext(Dispatchers.IO) {
                    val user = userRepository.getUser()
                    wage.companyId = user.companyId ?: 0
                    if (wage.userId == 0) {
                        wage.userId = user.id
                    }

                    val w = try {
                        wageRepository.createWage(wage)
                    } catch (e: IOException) {
                        withContext(Dispatchers.Main) {
                            uiState.value = UiState.Error(LabelManager.instance.getLabel("general_error_message"))
                        }
                        // Leaves the IO block early, so the success and error handling below is
                        // skipped.
                        return@withContext
                    }

                    withContext(Dispatchers.Main) {
                        if (w.isSuccessful) {
                            // A successful response with a null body sets no uiState at all.
                            w.body()?.let {
                                uiState.value = UiState.Success2(
                                    LabelManager.instance.getLabel("wage_created_successfully")
                                )
                            }
                        } else {
                            // Resets the caller's object after a rejected request, undoing the
                            // companyId assigned above.
                            wage.companyId = 0
                            uiState.value = UiState.Error(
                                w.errorBody()?.string() ?: LabelManager.instance.getLabel("general_error_message")
                            )
                        }
                    }
                }
			}
		}

	}

	/**
	 * Only failures reach uiState; a successful update changes neither uiState nor wages, so the
	 * list stays stale until getRemoteData runs again.
	 */
	fun updateWageRate(wage: Wage) {

		if (App.isOnline()) {
			viewModelScope.launch {
				withContext(Dispatchers.IO) {
                    val response = try {
                        wageRepository.updateWage(wage)
                    } catch (e: IOException) {
                        withContext(Dispatchers.Main) {
                            uiState.value = UiState.Error(LabelManager.instance.getLabel("general_error_message"))
                        }
                        return@withContext
                    }
                    if (!response.isSuccessful) {
                        withContext(Dispatchers.Main) {
                            uiState.value = UiState.Error(
                                response.errorBody()?.string() ?: LabelManager.instance.getLabel("general_error_message")
                            )
                        }
                    }
                }
			}
		}

	}

	/**
	 * Follows the same pattern as updateWageRate: errors go to uiState, and success leaves wages
	 * unchanged.
	 */
	fun removeWage(wage: Wage) {

		if (App.isOnline()) {
			viewModelScope.launch {
				withContext(Dispatchers.IO) {
                    val response = try {
                        wageRepository.deleteWage(wage)
                    } catch (e: IOException) {
                        withContext(Dispatchers.Main) {
                            uiState.value = UiState.Error(LabelManager.instance.getLabel("general_error_message"))
                        }
                        return@withContext
                    }
                    if (!response.isSuccessful) {
                        withContext(Dispatchers.Main) {
                            uiState.value = UiState.Error(
                                response.errorBody()?.string() ?: LabelManager.instance.getLabel("general_error_message")
                            )
                        }
                    }
                }
			}
		}

	}

	fun updateUserSettings(userSetting: UserSetting) {

		if (App.isOnline()) {
			viewModelScope.launch {
				withContext(Dispatchers.IO) {
                    val response = try {
                        remoteUserRepository.updateUserSetting(userSetting.userId, userSetting.id, userSetting)
                    } catch (e: IOException) {
                        withContext(Dispatchers.Main) {
                            uiState.value = UiState.Error(LabelManager.instance.getLabel("general_error_message"))
                        }
                        return@withContext
                    }
                    // Posted before the response is checked, so observers see the edited settings
                    // even when the server rejects them.
                    _userSettings.postValue(userSetting)
                    uiState.postValue(
                        if (response.isSuccessful) UiState.Success2(response.body()?.message)
                        else UiState.Error(response.errorBody()?.string())
                    )
                }
			}
		}

	}

}
