/*
 * A bottom sheet with tabbed pages for positions, locations and members that keeps three lists of
 * selected ids, starting from the preselected ones. The pager adapter reports each tick or untick
 * through the FilterSelectionListener methods, which add or remove the id. Reset empties all three
 * lists and the pager's ticks; Apply hands the lists to the callback as arrays and closes.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.prefs.LabelManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.JobPosition
import com.solvinia.jallalin.database.entities.Location
import com.solvinia.jallalin.network.jobPosition.FlatMembersItem

/** Filters the schedule by positions, locations and members; [callback] gets the chosen ids. */
class FilterDialog(
    context: Context,
    private val positions: List<Any>?,
    preSelectedPositions: Array<Int>,
    private val locations: List<Any>?,
    preSelectedLocations: Array<Int>,
    private val members: List<Any>?,
    preSelectedMembers: Array<Int>,
    private val callback: (Array<Int>, Array<Int>, Array<Int>) -> Unit
) : BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme), FilterPicker.FilterSelectionListener {

    /**
     * Mutable copies, so ticking never changes the caller's arrays; these lists are what Apply
     * returns.
     */
    private val selectedPositions = preSelectedPositions.toMutableList()
    private val selectedLocations = preSelectedLocations.toMutableList()
    private val selectedMembers = preSelectedMembers.toMutableList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.filter_dialog_layout, null)
        setContentView(view)
        // filterIsInstance drops items of any other type and orEmpty turns a null list into an
        // empty one. The adapter gets array snapshots of the selections as they stand when the
        // dialog is created.
        val pagerAdapter = FilterPagerAdapter(
            context,
            positions.orEmpty().filterIsInstance<JobPosition>(), selectedPositions.toTypedArray(),
            locations.orEmpty().filterIsInstance<Location>(), selectedLocations.toTypedArray(),
            members.orEmpty().filterIsInstance<FlatMembersItem>(), selectedMembers.toTypedArray(),
            this
        )
        val viewPager = view.findViewById<ViewPager>(R.id.filterViewPager)
        viewPager.adapter = pagerAdapter
        val tabLayout = view.findViewById<TabLayout>(R.id.filterTabLayout)
        tabLayout.setupWithViewPager(viewPager)
        // The tabs exist only after setupWithViewPager has run, so their custom views are set
        // afterwards, one for each tab.
        for (i in 0 until tabLayout.tabCount) {
            tabLayout.getTabAt(i)?.customView = pagerAdapter.getTabView(layoutInflater, i)
        }
        view.findViewById<TextView>(R.id.btnReset).apply {
            text = LabelManager.getLabel("reset")
            setOnClickListener {
                // The lists here and the ticks held by the pager are cleared together, then the
                // pages are redrawn, so the screen and the result match.
                selectedPositions.clear()
                selectedLocations.clear()
                selectedMembers.clear()
                pagerAdapter.resetSelections()
                pagerAdapter.notifyDataSetChanged()
            }
        }
        view.findViewById<TextView>(R.id.btnApply).apply {
            text = LabelManager.getLabel("apply")
            setOnClickListener {
                callback(selectedPositions.toTypedArray(), selectedLocations.toTypedArray(), selectedMembers.toTypedArray())
                dismiss()
            }
        }
    }

    /**
     * Adding skips an id that is already present, so a double tick keeps one copy; removing drops
     * it and ignores an absent id. For example, [3] toggled with 5 and false becomes [3, 5], then
     * toggled with 3 and true becomes [5].
     */
    private fun MutableList<Int>.toggle(id: Int, isRemove: Boolean) {
        if (isRemove) remove(id) else if (!contains(id)) add(id)
    }

    override fun onPositionSelected(id: Int, isRemove: Boolean) = selectedPositions.toggle(id, isRemove)

    override fun onLocationSelected(id: Int, isRemove: Boolean) = selectedLocations.toggle(id, isRemove)

    override fun onMemberSelected(id: Int, isRemove: Boolean) = selectedMembers.toggle(id, isRemove)
}
