/*
 * Drives the position screen from AddJobPositionViewModel, where the id argument picks create (0)
 * or edit (above 0). That choice sets the title, whether the member header shows, and what Save
 * and the member picker do. The chosen colour and picked members wait in fields until Save builds
 * one UpdateJobPositionRequest from them. Answers come back as LiveData, and uiState and members
 * decide when progress hides and when the screen closes.
 */
package app.addposition

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.binding.AddPositionBinding
import app.colors.ColorCodeDialog
import app.events.ErrorEvent
import app.events.EventBus
import app.events.SuccessMessage
import app.prefs.LabelManager
import app.state.UiState
import app.ui.extensions.hide
import app.ui.extensions.show
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.jobPosition.UpdateJobPositionRequest
import invite.adapters.PositionListAdapter
import javax.inject.Inject

/** Adds a job position to the company, or edits the one whose id comes as "jobPositionId": its name, colour and members. */
class AddPositionFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: AddJobPositionViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[AddJobPositionViewModel::class.java]
    }
    private lateinit var binding: AddPositionBinding
    private lateinit var mContext: Context
    /**
     * This is the colour until the user picks one or an edited position's colour arrives.
     * parseColor needs it in "#RRGGBB" form.
     */
    private var color = "#223069"
    /**
     * getCompanyId fills this in, and a Save made before it arrives sends 0.
     */
    private var companyId = 0
    /**
     * Holds the choices offered by the colour dialog and stays empty until viewModel.colors
     * delivers.
     */
    private var colors = listOf<String>()
    /**
     * Holds the member ids picked while creating. An edit sends its picks at once, so in edit this
     * stays empty.
     */
    private var members = listOf<Int>()
    /**
     * True only while an edit's Save is waiting, so that the members answer closes the screen. An
     * error clears it.
     */
    private var saving = false
    private lateinit var adapter: PositionListAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AddPositionBinding.inflate(inflater, container, false)
        // A missing bundle or key gives 0, which means create.
        val jobPositionId = arguments?.getInt("jobPositionId") ?: 0
        binding.appBarView.txtTitle.text = LabelManager.getLabel(if (jobPositionId > 0) "edit_position" else "add_position")
        binding.appBarView.imgBack.setImageResource(R.drawable.ic_arrow_back_large_black)
        binding.appBarView.imgBack.setOnClickListener { activity?.onBackPressed() }
        binding.appBarView.imgAdd.hide()
        binding.appBarView.txtEdit.show()
        binding.appBarView.txtEdit.text = LabelManager.getLabel("save")
        binding.appBarView.txtEdit.setOnClickListener { onSaveClick(jobPositionId) }
        binding.nameInput.hint = LabelManager.getLabel("position_name")
        binding.titleText.text = LabelManager.getLabel("color_code")
        binding.colorCode.setColorCode(android.graphics.Color.parseColor(color))
        viewModel.colors.observe(viewLifecycleOwner) { list -> colors = list.map { it.color } }
        binding.colorCode.setOnClickListener {
            // The dialog gets a copy of the colours. Its callback stores the picked string and
            // repaints the swatch, and that string is what Save sends.
            ColorCodeDialog(mContext, colors.toMutableList()) {
                color = it
                binding.colorCode.setColorCode(android.graphics.Color.parseColor(it))
            }.apply { setContentView(layoutInflater.inflate(R.layout.days_bottom_sheet_dialog, null)); show() }
        }
        binding.toolbar.titleText.text = LabelManager.getLabel("add_members")
        binding.toolbar.rootLayout.setOnClickListener {
            // Each tap observes the member list and opens a picker when it arrives. In edit the
            // picks go out at once through addMembers, and in create they replace members and wait
            // for Save.
            viewModel.getAllFlatMembers().observe(viewLifecycleOwner) { all ->
                AddMembersSheet(mContext, all) { if (jobPositionId > 0) addMembers(jobPositionId, it) else members = it }
                    .apply { setContentView(layoutInflater.inflate(R.layout.days_bottom_sheet_dialog, null)); create(); showWithMembers(all) }
            }
        }

        // an edited position lists its members, each of which can be removed
        binding.headerRow.headerText.text = LabelManager.getLabel("team_members")
        // A new position has no members to list yet.
        if (jobPositionId == 0) binding.headerRow.root.hide()
        // A row's delete passes its member id, its user-position id and its adapter position.
        // Whatever the deletion answers is handed to removeItem.
        adapter = PositionListAdapter(mContext, mutableListOf()) { row ->
            viewModel.deleteMemberFromJobPosition(row.memberId, row.userPositionId, row.adapterPosition)
                .observe(viewLifecycleOwner) { adapter.removeItem(it) }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        binding.recyclerView.adapter = adapter

        viewModel.getCompanyId().observe(viewLifecycleOwner) { companyId = it }
        // Each position that arrives overwrites the name field, the colour and the member list, so
        // a late answer replaces what the user typed before it.
        viewModel.observeJobPositionResponse(jobPositionId).observe(viewLifecycleOwner) { position ->
            adapter.setMembers(position.members.toMutableList())
            binding.nameInput.setText(position.name)
            color = position.color
            binding.colorCode.setColorCode(android.graphics.Color.parseColor(color))
        }
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UiState.Loading -> if (state.isLoading) binding.progressBar.show() else binding.progressBar.hide()
                is UiState.Success -> {
                    binding.progressBar.hide()
                    activity?.onBackPressed()
                }
                is UiState.Error -> {
                    binding.progressBar.hide()
                    // Without this reset, a failed Save would leave the flag set, and the next
                    // add-members answer would close the screen.
                    saving = false
                    EventBus.post(0, ErrorEvent(state.message, state.title))
                }
                is UiState.SuccessMessage -> EventBus.post(0, SuccessMessage(state.title, state.message))
                else -> {}
            }
        }
        // an edit is answered with the position's members; the screen closes once Save is answered
        viewModel.members.observe(viewLifecycleOwner) {
            binding.progressBar.hide()
            adapter.setMembers(it.toMutableList())
            // addMembers leaves saving false, so its answer only refreshes the list.
            if (saving) activity?.onBackPressed()
        }
        return binding.root
    }

    private fun onSaveClick(jobPositionId: Int) {
        val name = binding.nameInput.text.toString().trim()
        // A blank or whitespace-only name sends nothing and shows no message.
        if (name.isEmpty()) return
        val request = UpdateJobPositionRequest(companyId, name, color, members)
        saving = jobPositionId > 0
        if (jobPositionId > 0) viewModel.updateNameOrAddMembersInPosition(jobPositionId, request)
        else viewModel.createJobPosition(request)
    }

    /** Adds the members picked to the position at once; the answer lists its members. */
    private fun addMembers(jobPositionId: Int, picked: List<Int>) {
        // Sends the current name and colour with the picks, so a name typed but not yet saved goes
        // too.
        viewModel.updateNameOrAddMembersInPosition(
            jobPositionId, UpdateJobPositionRequest(companyId, binding.nameInput.text.toString().trim(), color, picked)
        )
    }

    companion object {
        /**
         * Gives no jobPositionId argument, so the instance opens in create mode.
         */
        fun newInstance() = AddPositionFragment()
    }
}
