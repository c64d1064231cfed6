/*
 * Shows the user's locations in a RecyclerView and lets them add, rename, delete and search them.
 * Lists come from LocationsViewModel as LiveData and are pushed into LocationsAdapter, and the
 * adapter's callback sends edit and delete actions back to the view model. Search filters locally
 * over a snapshot of the adapter's list, taken when the search field gains focus. When the
 * fragment is destroyed, the adapter's current list is handed to the registered ResultListener, if
 * any.
 */
package app.locations

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.listeners.ResultListener
import app.binding.LocationsFragmentBinding
import app.events.ErrorEvent
import app.events.EventBus
import app.events.SuccessMessage
import app.state.UiState
import app.prefs.LabelManager
import app.ui.extensions.ViewUtils
import app.ui.locations.LocationsAdapter
import app.utils.KeyboardUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.Location
import com.solvinia.jallalin.network.request.UpdateLocationRequest
import java.util.Locale
import javax.inject.Inject

class LocationsFragment : BaseFragment() {
    private lateinit var binding: LocationsFragmentBinding
    /**
     * Built lazily on first access, so viewModelFactory must already be injected by then; the
     * first access is in onCreateView.
     */
    private val viewModel: LocationsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(LocationsViewModel::class.java)
    }
    private lateinit var adapter: LocationsAdapter
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Set in onAttach and used for colours, the adapter and keyboard calls; being lateinit,
     * reading it before attach throws.
     */
    private lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }


    private lateinit var editBtn: TextView
    /**
     * Toggled by the Edit button and passed to the adapter; it is reset to false after a location
     * is submitted.
     */
    private var isEditing = false
    private var resultListener: ResultListener? = null
    fun setResultListener(resultListener: ResultListener) {
        this.resultListener = resultListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LocationsFragmentBinding.inflate(inflater, container, false)
        binding.edtAddLocation.hint = LabelManager.getLabel("add_a_location")
        binding.searchEditText.hint = LabelManager.getLabel("search")

        binding.header.setTitle(LabelManager.getLabel("locations"))


        // Snapshot of the adapter's list, taken when the search field gains focus and filtered while typing
        var locations: List<Location> = mutableListOf()

        ViewUtils.hide(binding.appBar.imgAdd)

        editBtn = binding.appBar.txtEdit
        ViewUtils.show(editBtn)
        editBtn.isEnabled = true
        editBtn.text = LabelManager.getLabel("edit")
        editBtn.setTextColor(ContextCompat.getColor(mContext, R.color.raisin_black))
        editBtn.setOnClickListener { onEditClick() }

        binding.appBar.txtTitle.text = LabelManager.getLabel("locations")
        binding.appBar.imgBack.setImageResource(R.drawable.ic_arrow_back_large_black)
        binding.appBar.imgBack.setOnClickListener { onBackClick() }

        ViewUtils.show(binding.header.icon)
        binding.header.icon.setImageResource(R.drawable.ic_search_grey)
        binding.header.icon.setOnClickListener { onSearchToggle() }

        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {

                // An empty snapshot skips filtering, so typing does nothing if the field never
                // gained focus. With snapshot [Home, Office], typing "OF" lowercases both sides
                // and keeps only Office. Empty text matches every name and restores the whole
                // snapshot.
                if (locations.size > 0) {

                  var filtered =   locations.filter {
                            var name = it.name.lowercase(Locale.ROOT)
                            var text = editable.toString().lowercase(Locale.ROOT)
                            name.contains(text, false) }

                        adapter.locations = filtered.toMutableList()
                }
            }
        })

        // On focus the current list is snapshotted. On losing focus, setText("") runs
        // afterTextChanged with empty text, which restores the snapshot, and then getLocations is
        // called again.
        binding.searchEditText.setOnFocusChangeListener { view, b ->
            if (b) {
                locations = adapter.locations
            } else {
                binding.searchEditText.setText("")
                viewModel.getLocations()
            }
        }

        rcvLocations = binding.rcvLocations

        // LiveData delivers values only once the view lifecycle is started, which is after
        // onCreateView returns, so the adapter below is assigned before onLocationsLoaded runs.
        viewModel.getLocations().observe(
            viewLifecycleOwner
        ) { locationList ->
            onLocationsLoaded(locationList)
        }

        // The callback first clears the search text and focus, which drops any active filter. An
        // edit sends the location's current name in an UpdateLocationRequest. A delete observes
        // the returned list, replaces the adapter contents and hides the list when nothing is
        // left.
        adapter = LocationsAdapter(
            mContext,
            mutableListOf()
        ) { locationAction ->
            binding.searchEditText.setText("")
            binding.searchEditText.clearFocus()
            if (locationAction.edit) {
                viewModel.updateLocation(locationAction.location, UpdateLocationRequest(locationAction.location.name))
            } else {
                viewModel.deleteLocation(locationAction.location).observe(
                    viewLifecycleOwner
                ) { locations ->
                    adapter.replaceLocations(locations.toMutableList())
                    hideEmptyState(locations)
                }
            }
        }
        rcvLocations.adapter = adapter


        binding.txtAddLocation.setOnClickListener { onAddLocationClick() }
        // Returning false lets the editor continue its default handling of the action after
        // submitting.
        binding.edtAddLocation.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitSearch()
            }
            false
        }

        binding.imgAddLocation.setOnClickListener { showAddLocationForm() }
        binding.txtAdd.setOnClickListener { onSubmitClick() }

        viewModel.uiState.observe(
            viewLifecycleOwner
        ) { baseState -> onViewStateChanged(baseState) }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs in onDestroy rather than onDestroyView. It needs adapter to have been set in
        // onCreateView, and it reports whatever the adapter holds, possibly a filtered list.
        resultListener?.onResult(adapter.locations)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onEditClick() {
        // Each tap flips between the edit and done labels and tells the adapter to match.
        isEditing = !isEditing
        if (isEditing) {
            editBtn.text = LabelManager.getLabel("done")
        } else {
            editBtn.text = LabelManager.getLabel("edit")
        }

        adapter.setEditable(isEditing)
        KeyboardUtils.hideKeyboard(mContext, requireView().windowToken)
    }

    private fun onBackClick() {
        activity?.onBackPressed()
    }

    private fun onSearchToggle() {
        // The search field's visibility decides whether this tap closes or opens search. Closing
        // clears the text, reloads, and swaps the header line for the list divider.
        if (binding.searchEditText.visibility == View.VISIBLE) {
            binding.searchEditText.setText("")
            viewModel.getLocations()
            ViewUtils.hide(binding.searchEditText)
            ViewUtils.show(binding.header.bottomLine)
            ViewUtils.hide(binding.rcvTopDivider)
            KeyboardUtils.hideKeyboard(mContext, requireView().windowToken)
        } else {
            ViewUtils.show(binding.searchEditText)
            ViewUtils.hide(binding.header.bottomLine)
            ViewUtils.show(binding.rcvTopDivider)
            KeyboardUtils.showKeyboard(binding.searchEditText, mContext)
        }
    }


    private fun onLocationsLoaded(items: List<Location>) {
        // An empty or null result leaves showList unchanged; hiding the list for an empty result
        // is done only by hideEmptyState after a delete.
        if (!items.isNullOrEmpty()) {
            binding.showList = true
            adapter.replaceLocations(items.toMutableList())
        }
    }

    private fun onAddLocationClick() {
        ViewUtils.hide(binding.txtAddLocation)
        ViewUtils.hide(binding.imgAddLocation)
        ViewUtils.show(binding.edtAddLocation)
        ViewUtils.show(binding.txtAdd)
        binding.edtAddLocation.requestFocus()
        KeyboardUtils.showKeyboard(binding.edtAddLocation, mContext)
    }

    /**
     * Repeats onAddLocationClick step for step, so both the add text and the add image open the
     * same form.
     */
    private fun showAddLocationForm() {
        ViewUtils.hide(binding.txtAddLocation)
        ViewUtils.hide(binding.imgAddLocation)
        ViewUtils.show(binding.edtAddLocation)
        ViewUtils.show(binding.txtAdd)
        binding.edtAddLocation.requestFocus()
        KeyboardUtils.showKeyboard(binding.edtAddLocation, mContext)
    }

    private fun onSubmitClick() {
        submitSearch()
    }

    private fun submitSearch() {
        // Input is trimmed and whitespace-only text is ignored; "  Home " is sent as "Home".
        if (!binding.edtAddLocation.text.toString().trim().isEmpty()) {
            KeyboardUtils.hideKeyboard(mContext, requireView().windowToken)
            viewModel.createLocation(binding.edtAddLocation.text.toString().trim())
                .observe(viewLifecycleOwner) { location ->
                    onLocationAdded(
                        location
                    )
                }
            // The field is cleared and edit mode reset right away, without waiting for the
            // creation result to arrive.
            binding.edtAddLocation.setText("")
            binding.edtAddLocation.clearFocus()
            isEditing = false
            binding.appBar.txtEdit.text = LabelManager.getLabel("edit")
            adapter.setEditable(isEditing)
        }
    }

    /**
     * Shows the list, gives the new location to the adapter and scrolls the RecyclerView back to
     * the first position.
     */
    private fun onLocationAdded(location: Location) {
        binding.showList = true
        adapter.addLocation(location)
        binding.rcvLocations.scrollToPosition(0)
    }

    /**
     * Each state type is checked on its own. Loading sets showEmpty from isLoading, while Error
     * and Success2 clear it and post an event to the EventBus with id 0.
     */
    private fun onViewStateChanged(state: UiState) {

        if (state is UiState.Loading) {
            binding.showEmpty = state.isLoading
        }
        if (state is UiState.Error) {
            binding.showEmpty = false
            EventBus.post(0, ErrorEvent(state.message, state.title))
        }

        if (state is UiState.Success2) {
            binding.showEmpty = false
            EventBus.post(0, SuccessMessage(state.message, state.title))
        }

    }

    /**
     * Only ever hides the list; showing it again is left to onLocationsLoaded and onLocationAdded.
     */
    private fun hideEmptyState(locations: List<Location>) {
        if (locations.isEmpty()) {
            binding.showList = false
        }
    }

    companion object {
        fun newInstance(): LocationsFragment {
            return LocationsFragment()
        }
    }

    /**
     * Assigned in onCreateView before the adapter is attached to it.
     */
    private lateinit var rcvLocations: RecyclerView

}
