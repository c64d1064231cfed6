/*
 * Keeps one UiState LiveData for subclass view models; every accessor below returns that same
 * instance.
 */
package app.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.state.UiState

open class BaseViewModel : ViewModel() {

    private val state = MutableLiveData<UiState>()

    val uiState: MutableLiveData<UiState> get() = state

    val uiStateLiveData: MutableLiveData<UiState> get() = state

    fun uiState(): MutableLiveData<UiState> = state

    fun getMutableState(): MutableLiveData<UiState> {
        return state
    }

    /**
     * The only accessor typed as read-only LiveData; the others expose setValue and postValue.
     */
    fun getState(): LiveData<UiState> {
        return state
    }

}
