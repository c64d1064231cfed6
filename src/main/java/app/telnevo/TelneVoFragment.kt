/*
 * Lists templates that a LiveData from ShiftViewModel emits, pushing each emission into a
 * TellaTorAdapter and hiding the header, list and dividers when there are none. Tapping a row
 * opens TellaTorDetailsFragment in a child container with that row's id. The add button opens the
 * same fragment with no id. reload() lets other code prepend a newly created TellaTorResponse
 * without waiting for the next emission. Because adapter is lazy and needs mContext, it must first
 * be touched after onAttach, which happens in onCreateView.
 */
package app.telnevo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.events.Reloadable
import app.location2.TellaTorDetailsFragment
import app.prefs.LabelManager
import com.solvinia.jallalin.R.id as ViewIds
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.TellaTorResponse
import javax.inject.Inject
import ui.schedule.shift.ShiftViewModel

class TelneVoFragment : BaseFragment(), Reloadable {

    companion object {
        fun newInstance(): TelneVoFragment {
            return TelneVoFragment()
        }
    }

    /**
     * Assigned in onAttach; reading it earlier throws because it is lateinit.
     */
    private lateinit var mContext: Context

    /**
     * Lazy, so the injected viewModelFactory is only read on first use, after injection has run.
     */
    private val viewModel: ShiftViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[ShiftViewModel::class.java]
    }

    private val adapter by lazy {
        TellaTorAdapter(
            mContext,
            mutableListOf<TellaTorResponse>()
        ) { showTemplateDetails(it) }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * With a null id the details fragment gets no arguments at all, which is the path taken by the
     * add button. Otherwise it gets the id under "tellaTorId".
     */
    private fun showTemplateDetails(id: Int?) {
        val tellaTorDetailsFragment = TellaTorDetailsFragment.newInstance()
        id?.let {
            tellaTorDetailsFragment.arguments = bundleOf("tellaTorId" to it)
        }

        ViewUtils.addFragment(
            childFragmentManager,
            R.id.telneVoDetailRoot,
            tellaTorDetailsFragment,
            "TelneVoDetailsFragment",
            true
        )
    }

    private fun onBackClicked(view:View) {
        activity?.onBackPressed()
    }

    private fun onAddClicked(view:View) {
        showTemplateDetails(null)
    }

    /**
     * Runs on every emission and rebinds the whole list, not a diff.
     */
    private fun bindTemplates(view:View, telneVo: List<TellaTorResponse>) {
        val txtTitle = view.findViewById<TextView>(ViewIds.telneVoLabel)
        val rcv = view.findViewById<RecyclerView>(ViewIds.rcvTelneVo)
        val topLine = view.findViewById<View>(ViewIds.rcvTelneVoTopDivider)
        val bottomLine = view.findViewById<View>(ViewIds.rcvTelneVoBottomDivider)

        // An empty list hides the label, the list and both dividers. Any non-empty list shows all
        // four again.
        if (telneVo.isEmpty()) {
            ViewUtils.hide(txtTitle)
            ViewUtils.hide(rcv)
            ViewUtils.hide(topLine)
            ViewUtils.hide(bottomLine)
        } else {
            ViewUtils.show(txtTitle)
            ViewUtils.show(rcv)
            ViewUtils.show(topLine)
            ViewUtils.show(bottomLine)
        }

        // Copies into a new mutable list, so a later addTemplate changes only the adapter's copy
        // and not the list the LiveData delivered.
        adapter.setTemplates(telneVo.toMutableList())

        // The progress bar is hidden after the first emission, whether or not it held any items.
        val loadingBar = view.findViewById<ProgressBar>(ViewIds.progressBar)
        ViewUtils.hide(loadingBar)
    }

    /**
     * Only TellaTorResponse objects are handled; any other object, including null, is ignored.
     */
    override fun reload(`object`: Any?) {
        when (`object`) {
            is TellaTorResponse -> {
                adapter.addTemplate(`object`)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rview = inflater.inflate(R.layout.fragment_shift_templates, container, false)

        val imgLeft = rview.findViewById<View>(ViewIds.appBar).findViewById<ImageView>(ViewIds.imgBack)
        imgLeft.setImageResource(R.drawable.ic_arrow_back_large_black)

        val txtTitle  = rview.findViewById<View>(ViewIds.appBar).findViewById<TextView>(ViewIds.txtTitle)
        txtTitle.text = LabelManager.getLabel("shift_templates")

        // The app bar's own add icon and edit text are hidden; adding goes through btnAdd instead.
        val imgRight = rview.findViewById<View>(ViewIds.appBar).findViewById<ImageView>(ViewIds.imgAdd)
        ViewUtils.hide(imgRight)

        val txtRight = rview.findViewById<View>(ViewIds.appBar).findViewById<TextView>(ViewIds.txtEdit)
        ViewUtils.hide(txtRight)

        imgLeft.setOnClickListener { view -> onBackClicked(view) }

        val txtAvailDates = rview.findViewById<TextView>(ViewIds.telneVoLabel)
        txtAvailDates.text = LabelManager.getLabel("templates")

        val txtAdd = rview.findViewById<View>(ViewIds.btnAdd).findViewById<TextView>(ViewIds.txtAdd)
        txtAdd.text = LabelManager.getLabel("add_shift_template")

        rview.findViewById<View>(ViewIds.btnAdd).setOnClickListener { view -> onAddClicked(view) }
        // This is the first access to adapter, so mContext is already set by onAttach.
        rview.findViewById<RecyclerView>(ViewIds.rcvTelneVo).adapter = adapter

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // bindTemplates never runs against a stale rview.
        viewModel.observeTelneVo().observe(viewLifecycleOwner) { list ->
            bindTemplates(rview, list)
        }

        return rview
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
