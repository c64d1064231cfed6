/*
 * Shows a searchable bottom sheet of shift members and reports the picked members to a
 * ParametrizedResultListener. MembersAdapter is created with the dialog, holding the full list,
 * the single-select flag and the listener. Typing in the search field replaces the adapter's rows
 * with the members whose names contain the keyword. The Add to shift button asks the adapter for
 * its selection, passes it to onMembersSelected and closes.
 */
package dialogs

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import app.prefs.LabelManager
import app.timeentry.adapters.MembersAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.shiftMembers.ShiftMember
import app.utils.KeyboardUtils
import listeners.ParametrizedResultListener
import java.util.Locale

class MembersDialog (

    private val context: Context,
    private var members: List<ShiftMember>,
    singleSelect: Boolean,
    private val listener: ParametrizedResultListener

) : BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme){

    private var membersRecyclerView: RecyclerView? = null
    private var addButton: AppCompatButton ? = null

    /**
     * Built at construction, before onCreate, and attached to the list at the end of onCreate.
     */
    private var adapter = MembersAdapter(context, members, singleSelect, listener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        membersRecyclerView = findViewById(R.id.rcvMembers)
        addButton = findViewById(R.id.btnAddToShift)
        val searchEditText: AppCompatEditText? = findViewById(R.id.searchEditText)
        val txtTitle: TextView? = findViewById(R.id.txtTitle)
        val txtClearKeyword: ImageView? = findViewById(R.id.imgClearKeyword)

        txtTitle?.text = LabelManager.getLabel("select_members")
        searchEditText?.hint = LabelManager.getLabel("search")
        addButton?.text = LabelManager.getLabel("add_to_shift")

        txtClearKeyword?.setOnClickListener{ clearSearchText(searchEditText, it)}

        searchEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // not using this method
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Always filters the original members, not the last result, so deleting characters
            // widens the list again; an empty keyword matches every member. Both sides are
            // lowercased with Locale.ROOT, so case is ignored the same way in any device locale.
            override fun afterTextChanged(keyword: Editable?) {
                /**  Filter members by name against the entered keyword **/
                val filteredMembers: List<ShiftMember> = members.filter { member ->
                    member.name.lowercase(Locale.ROOT).contains(keyword.toString().lowercase(Locale.ROOT))
                }
                adapter.setMembers(filteredMembers)
            }

        })

        val bottomSheet: FrameLayout? = findViewById(R.id.design_bottom_sheet)
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Calling from again on the same sheet yields the behavior already attached to it.
        BottomSheetBehavior.from(bottomSheet).isFitToContents = true

        addButton?.setOnClickListener{confirmSelection(it)}
        membersRecyclerView?.adapter = adapter

    }

    private fun clearSearchText(searchEditText: AppCompatEditText ?, view: View) {
        // Clearing the text fires afterTextChanged with an empty keyword, which restores the full
        // list.
        searchEditText?.text?.clear()
        searchEditText?.clearFocus()

        KeyboardUtils.hideKeyboard(context, searchEditText!!.windowToken)
    }

    private fun confirmSelection(view: View) {
        // The adapter's selection is forwarded without any check here.
        listener.onMembersSelected(adapter.getSelectedMembers())
        dismiss()
    }

}
