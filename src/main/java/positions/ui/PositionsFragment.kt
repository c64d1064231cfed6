/*
 * Shows a fragment's job positions in a RecyclerView, with a search box that filters them by name,
 * an edit toggle that switches the list into delete mode, and entries that open
 * AddPositionFragment to add or edit a position. onCreateView wires the views and observes two
 * LiveData streams. Each position list rebuilds the adapter, and UI state updates drive the
 * loading flag, row removal and error reporting. The handlers share companyPositions (the latest
 * unfiltered list), editing (the delete-mode flag) and adapter, which is replaced on every list
 * emission.
 */
package positions.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.addposition.AddPositionFragment
import app.base.BaseFragment
import app.binding.JobPositionsBinding
import app.prefs.LabelManager
import app.events.ErrorEvent
import app.events.EventBus
import app.state.UiState
import app.ui.extensions.ViewUtils.addFragment
import app.ui.extensions.hide
import app.ui.extensions.show
import app.utils.KeyboardUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.JobPosition
import jobposition.JobPositionAdapter
import jobposition.JobPositionAdapterCallback
import java.util.ArrayList
import java.util.Locale
import javax.inject.Inject

class PositionsFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy, so the injected factory is read only on first access, which happens in onCreateView.
     * The view model is scoped to this fragment.
     */
    private val viewModel: JobPositionViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[JobPositionViewModel::class.java]
    }
    /**
     * Set in onAttach, which runs before onCreateView, so view setup, colors, keyboard calls and
     * the adapter can all rely on it.
     */
    private lateinit var mContext: Context
    private lateinit var binding: JobPositionsBinding
    private lateinit var adapter: JobPositionAdapter
    /**
     * Kept on the fragment rather than in the adapter so a rebuilt adapter in onPositionsChanged
     * starts in the same delete mode.
     */
    private var editing = false
    private lateinit var rcvPositions: RecyclerView
    /**
     * The full, unfiltered list from the last emission. It stays empty until the first one, so
     * searching before then shows nothing, and it is what child screens receive.
     */
    private var companyPositions = listOf<JobPosition>()
    private lateinit var editBtn: TextView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = JobPositionsBinding.inflate(inflater, container, false)
        binding.txtName.text = LabelManager.getLabel("positions")
        binding.searchEditText.hint = LabelManager.getLabel("search")
        binding.icon.setOnClickListener {
            onSearchIconClick(it)
        }
        binding.searchEditText.addTextChangedListener(PositionFilterWatcher())

        binding.appBar.imgAdd.hide()
        editBtn = binding.appBar.txtEdit
        editBtn.show()
        editBtn.text = LabelManager.getLabel("edit")
        editBtn.setTextColor(ContextCompat.getColor(mContext, R.color.raisin_black))
        editBtn.setOnClickListener {
            onEditClick(it)
        }
        binding.appBar.txtTitle.text = LabelManager.getLabel("positions")
        binding.appBar.imgBack.run {
            setImageResource(R.drawable.ic_arrow_back_large_black)
            setOnClickListener { view ->
                onBackClick(view)
            }
        }
        binding.addNewItem.titleText.text = LabelManager.getLabel("add_a_position")

        binding.addNewItem.root.setOnClickListener { view ->
            onAddPositionClick(view)
        }
        rcvPositions = binding.rcvPositions
        binding.headerLayout.hide()
        binding.rcvBottomDivider.hide()

        // Observe JobPositions LiveData
        viewModel.getJobPositions().observe(viewLifecycleOwner) { jobPositions ->
            onPositionsChanged(jobPositions)
        }

        // Observe UI State for loading and error handling
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            onUiStateChanged(state)
        }

        return binding.root
    }

    /**
     * Closing the search clears the text first, which fires PositionFilterWatcher with an empty
     * query; that matches every name and restores the full list.
     */
    private fun onSearchIconClick(view: View) {
        binding.apply {
            if (searchEditText.visibility == View.VISIBLE) {
                searchEditText.setText("")
                searchEditText.hide()
                KeyboardUtils.hideKeyboard(
                    mContext,
                    requireView().windowToken
                )
            } else {
                searchEditText.show()
                KeyboardUtils.showKeyboard(searchEditText, mContext)
            }
        }
    }

    private fun onEditClick(v: View) {
        editing = !editing

        binding.apply {
            if (editing) {
                editBtn.text = LabelManager.getLabel("done")
            } else {
                editBtn.text = LabelManager.getLabel("edit")
            }
            // The adapter exists only after the first position list arrives, so an early tap only
            // flips the flag and label.
            if (::adapter.isInitialized) adapter.setDeleteEnabled(editing)
        }
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    private fun onAddPositionClick(view: View) {
        AddPositionFragment.newInstance().run {
            // The list is copied into an ArrayList so it can go into the Bundle as a snapshot that
            // later emissions do not change.
            arguments = bundleOf(
                "positions" to ArrayList(companyPositions)
            )
            addFragment(
                this@PositionsFragment.childFragmentManager,
                R.id.jobPositionsRoot, this, "AddPositionFragment", true
            )
        }
    }

    /**
     * A new adapter is built on each emission with the full sorted list, so any search text still
     * shown is not reapplied to it.
     */
    private fun onPositionsChanged(jobPositions: List<JobPosition>) {
        binding.apply {
            if (jobPositions.isEmpty()) {
                rcvBottomDivider.hide()
                headerLayout.hide()
                rcvPositions.hide()
            } else {
                headerLayout.show()
                rcvPositions.show()
                rcvBottomDivider.show()
                editBtn.isEnabled = true
            }
        }
        companyPositions = jobPositions
        // Arguments are swapped, so ids sort in descending order: ids 3, 7, 5 are shown as 7, 5,
        // 3.
        val sortedPositions = jobPositions.sortedWith { o1, o2 ->
            compareValues(o2.id, o1.id)
        }.toMutableList()
        adapter = JobPositionAdapter(
            mContext,
            sortedPositions,
            editing,
            { anyView ->
                if (anyView is JobPositionAdapterCallback) {
                    // A JobPositionAdapterCallback means a delete request and passes the row's
                    // adapter position along; a plain JobPosition opens the edit screen with its
                    // id.
                    viewModel.deleteJobPosition(anyView.jobId, anyView.adapterPosition)
                } else if (anyView is JobPosition) {
                    AddPositionFragment.newInstance().run {
                        arguments = bundleOf(
                            "jobPositionId" to anyView.id,
                            "positions" to ArrayList(companyPositions)
                        )
                        addFragment(
                            this@PositionsFragment.childFragmentManager,
                            R.id.jobPositionsRoot, this, "AddPositionFragment", true
                        )
                    }
                }
            }
        )
        rcvPositions = binding.rcvPositions
        rcvPositions.adapter = adapter
    }

    private fun onUiStateChanged(uiState: UiState) {
        when (uiState) {
            is UiState.Loading -> binding.isLoading = uiState.isLoading
            is UiState.Success2 -> {
                // A removed item's position; hide the list once it is empty
                val itemPosition = uiState.data
                // Only an Int payload is treated as a row index to remove; removeItem returns how
                // many rows remain, and at zero the list chrome is hidden as for an empty
                // emission.
                if (itemPosition is Int) {
                    val size = adapter.removeItem(itemPosition)
                    if (size == 0) {
                        binding.headerLayout.hide()
                        binding.rcvPositions.hide()
                        binding.rcvBottomDivider.hide()
                    }
                }
                // Reset an open search and close the keyboard
                if (binding.searchEditText.visibility == View.VISIBLE) {
                    // Clearing the text runs the watcher, which resets the adapter from
                    // companyPositions.
                    binding.searchEditText.setText("")
                    KeyboardUtils.hideKeyboard(
                        mContext,
                        binding.root.windowToken
                    )
                    // Loading is switched off in this branch only when the search box was open.
                    binding.isLoading = false
                }
            }

            is UiState.Error -> {
                binding.isLoading = false
                // Errors are not shown here but posted as an ErrorEvent carrying the state's
                // message and title.
                EventBus.post(
                    0,
                    ErrorEvent(
                        message = uiState.message,
                        title = uiState.title
                    )
                )
            }

            else -> {
            }
        }
    }

    private inner class PositionFilterWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * Matching is a case-insensitive substring test using Locale.ROOT, so "dev" matches
         * "Senior Developer". Because it always filters companyPositions, erasing characters
         * widens the results again.
         */
        override fun afterTextChanged(s: Editable?) {
            // Filter company positions based on the search text
            val filteredList = companyPositions.filter { jobPosition ->
                jobPosition.name.lowercase(Locale.ROOT).contains(
                    s.toString().lowercase(Locale.ROOT)
                )
            }
            // Update the RecyclerView with filtered positions
            if (this@PositionsFragment::adapter.isInitialized) adapter.setJobPositions(filteredList.toMutableList())
        }
    }


    companion object {
        /**
         * Takes no arguments. AddPositionFragment, by contrast, gets its inputs through the Bundle
         * set above.
         */
        fun newInstance(): PositionsFragment {
            return PositionsFragment()
        }
    }
}
