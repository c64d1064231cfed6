package app.timeoff3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.timeoff2.TimeOffRepository
import app.user.repository.UserRepository
import com.solvinia.jallalin.database.entities.TimeOff
import com.solvinia.jallalin.database.entities.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TimeOffRequestsViewModel(
    private val timeOffRepository: TimeOffRepository,
    private val userRepository: UserRepository
) : BaseViewModel() {

    val userWithTimeOffs = MutableLiveData<Pair<User, List<TimeOff>>>()

    fun getTimeOffs() {
        viewModelScope.launch {
            val loaded = withContext(Dispatchers.IO) {
                Pair(userRepository.getUser(), timeOffRepository.getTimeOffs())
            }
            userWithTimeOffs.value = loaded
        }
    }

    fun observeTimeOffs(): LiveData<List<TimeOff>> = timeOffRepository.observeTimeOffs()
}
