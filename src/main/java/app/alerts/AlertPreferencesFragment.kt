/*
 * Builds the alert-preferences screen on the shared app bar: it hides the add icon, sets the title
 * and turns the edit text into a save button. The view model's alert LiveData fills userAlert, and
 * a tap on save sends whatever record that field holds to updateUserAlerts. Error and success
 * UiStates are re-posted to EventBus as ErrorEvent or SuccessMessage. viewModelFactory must be
 * injected before viewModel is first read, because the lazy delegate reads it at that moment.
 */
package app.alerts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.binding.AlertPreferencesBinding
import app.events.ErrorEvent
import app.events.EventBus
import app.events.SuccessMessage
import app.prefs.LabelManager
import app.state.UiState
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.UserAlert
import prilarel.AlertPreferencesViewModel
import javax.inject.Inject

/** The alert preferences of the settings: loads the user's alert record and saves it back. */
class AlertPreferencesFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first access in onCreateView and scoped to this fragment, so reading it before
     * injection fails on the unset lateinit factory.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[AlertPreferencesViewModel::class.java] }

    /**
     * Stays null until the first emission from observeUserAlert, and while it is null the save
     * button does nothing.
     */
    private var userAlert: UserAlert? = null

    companion object {
        fun newInstance() = AlertPreferencesFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AlertPreferencesBinding.inflate(inflater, container, false)
        ViewUtils.hide(binding.appBar.imgAdd)
        binding.appBar.txtTitle.text = LabelManager.getLabel("alert_preferences")
        binding.appBar.imgBack.setImageResource(R.drawable.ic_arrow_back_large_black)
        binding.appBar.imgBack.setOnClickListener { activity?.onBackPressed() }
        val saveBtn = binding.appBar.txtEdit
        ViewUtils.show(saveBtn)
        saveBtn.text = LabelManager.getLabel("save")
        saveBtn.setOnClickListener { userAlert?.let { viewModel.updateUserAlerts(it) } }

        // Both observers are tied to viewLifecycleOwner, so they stop with the view and are
        // attached again on the next onCreateView.
        viewModel.observeUserAlert().observe(viewLifecycleOwner) { userAlert = it }
        // States other than Error and Success, such as loading, post nothing.
        viewModel.uiState().observe(viewLifecycleOwner) { state ->
            when (state) {
                is UiState.Error -> EventBus.post(0, ErrorEvent(state.title, state.message))
                is UiState.Success -> EventBus.post(0, SuccessMessage(state.title, state.message))
                else -> {}
            }
        }
        return binding.root
    }
}
