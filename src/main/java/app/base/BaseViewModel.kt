package app.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.state.UiState

open class BaseViewModel : ViewModel() {

    private val state = MutableLiveData<UiState>()

    fun getMutableState(): MutableLiveData<UiState> {
        return state
    }

    fun getState(): LiveData<UiState> {
        return state
    }

}
