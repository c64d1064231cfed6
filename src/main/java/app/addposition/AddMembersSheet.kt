/*
 * A bottom-sheet dialog shows a checkable list of members and hands the ids of the checked ones to
 * the callback. onCreate wires the list, the button and the sheet behavior. showWithMembers can
 * swap the list before showing the sheet fully expanded.
 */
package app.addposition

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvinia.jallalin.R
import com.solvinia.jallalin.customClasses.MaxHeightRecyclerView
import com.solvinia.jallalin.network.jobPosition.FlatMembersItem
import invite.adapters.CheckableMemberAdapter
import app.prefs.LabelManager
import app.utils.KeyboardUtils

class AddMembersSheet(
    private val mContext: Context,
    private val members: List<FlatMembersItem>,
    private val callback: (List<Int>) -> Unit
) : BottomSheetDialog(mContext, R.style.AppBottomSheetDialogTheme) {

    private lateinit var adapter: CheckableMemberAdapter
    private var recyclerView: MaxHeightRecyclerView? = null
    private var selectButton: Button? = null
    /**
     * Null until onCreate assigns it; the safe calls in showWithMembers skip the state changes
     * while it is null.
     */
    private var behavior: BottomSheetBehavior<FrameLayout>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        recyclerView = findViewById(R.id.recyclerView)
        selectButton = findViewById(R.id.btnSelect)

        var displayMetrics = DisplayMetrics()
        window?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val deviceHeight = displayMetrics.heightPixels

        // Limit the list to the screen height minus 135dp
        val dpToPx = 135
        val imageHeight = KeyboardUtils.dpToPx(dpToPx.toFloat(), mContext)
        // Example: if deviceHeight is 2000 and imageHeight is 270, the list is capped at 1730
        // pixels.
        val ui = deviceHeight - imageHeight

        recyclerView?.setMaxHeight(ui)
        // The !! throws if the dialog layout has no design_bottom_sheet frame.
        behavior = BottomSheetBehavior.from(findViewById<FrameLayout>(R.id.design_bottom_sheet)!!)
        selectButton?.setOnClickListener {
            confirmSelection(it)
        }

        selectButton?.text = LabelManager.getLabel("add_members")

        adapter = CheckableMemberAdapter(members)
        recyclerView?.adapter = adapter
        recyclerView?.setHasFixedSize(true)
      }

    private fun confirmSelection(view: View) {
        // Reads adapter.members, so a list set by showWithMembers replaces the constructor's list
        // here.
        val selectedMembers = adapter.members.filter { it.checked }
        val selectedMembersIds = selectedMembers.map { it.id }
        // When nothing is checked, the callback is not called but the sheet still closes.
        if (selectedMembersIds.isNotEmpty())
            callback(selectedMembersIds)

        dismiss()
    }

    fun showWithMembers(members: List<FlatMembersItem>) {
        // An empty list keeps whatever members the adapter already holds.
        if (members.isNotEmpty()) {
            adapter.members = members
        }
        super.show()
        // Set after show so the sheet opens fully expanded instead of at its peek height.
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        behavior?.isHideable = true
    }
}
