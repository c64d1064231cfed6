/*
 * Builds the three pages of a filter pager (positions, locations, members) and the custom tab
 * views for them. Each page inflates the same layout, turns its entity list into FilterItem
 * objects and hands a FilterAdapter the matching selection array plus a callback that forwards
 * each toggle to the listener. Because getItemPosition returns POSITION_NONE, calling
 * notifyDataSetChanged rebuilds every page. That rebuild is how replacement arrays from
 * resetSelections reach the lists.
 */
package app.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.JobPosition
import com.solvinia.jallalin.database.entities.Location
import com.solvinia.jallalin.network.jobPosition.FlatMembersItem
import com.solvinia.jallalin.R.id as ViewIds
import app.prefs.LabelManager
import app.ui.extensions.ViewUtils

class FilterPagerAdapter(
    private val mContext: Context,
    private val positions: List<JobPosition>,
    private var selectedPositions: Array<Int>,
    private val locations: List<Location>,
    private var selectedLocations: Array<Int>,
    private val members: List<FlatMembersItem>,
    private var selectedMembers: Array<Int>,
    private val listener: FilterPicker.FilterSelectionListener
) : PagerAdapter() {

    /**
     * Order must match the branches of instantiateItem: 0 positions, 1 locations, anything else
     * members.
     */
    private val tabTitles: ArrayList<String> = arrayListOf("Position", "Location", "Member")

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // attachToRoot is false because the view is added to the container explicitly just before
        // returning.
        val view = LayoutInflater.from(mContext).inflate(R.layout.filter_view_pager_adapter_layout, container, false) as ViewGroup

        when (position) {

            // listing positions here
            0 -> {
                val filterList = arrayListOf<FilterItem>()
                positions.forEach {
                    filterList.add(FilterItem(it.id, it.name))
                }
                // With no positions, the txtName text view shows a label instead and the
                // RecyclerView gets no adapter.
                if (filterList.isEmpty()) {
                    val recyclerView = view.findViewById<TextView>(ViewIds.txtName)
                    ViewUtils.show(recyclerView)
                    view.findViewById<TextView>(ViewIds.txtName).text = LabelManager.getLabel("positions_not_added")
                } else {
                    ViewUtils.hide(view.findViewById<TextView>(ViewIds.txtName))
                    // The lambda's own parameters shadow the page index, so the listener receives
                    // the values FilterAdapter passes in, not the page number.
                    view.findViewById<RecyclerView>(ViewIds.rcvFilters).adapter = FilterAdapter(
                        filterList,
                        selectedPositions
                    ) { position, isSelected ->
                        listener.onPositionSelected(position, isSelected)
                    }
                }
            }

            // listing locations here
            1 -> {
                val filterList = arrayListOf<FilterItem>()
                locations.forEach {
                    filterList.add(FilterItem(it.id, it.name))
                }
                // Same empty handling as the positions page, with the locations label.
                if (filterList.isEmpty()) {
                    val recyclerView = view.findViewById<TextView>(ViewIds.txtName)
                    ViewUtils.show(recyclerView)
                    view.findViewById<TextView>(ViewIds.txtName).text = LabelManager.getLabel("locations_not_added")
                } else {
                    ViewUtils.hide(view.findViewById<TextView>(ViewIds.txtName))
                    view.findViewById<RecyclerView>(ViewIds.rcvFilters)
                        .adapter = FilterAdapter(filterList, selectedLocations) { position, isSelected ->
                        listener.onLocationSelected(position, isSelected)
                    }
                }
            }

            // listing members here
            else -> {
                val filterList = arrayListOf<FilterItem>()
                members.forEach {
                    filterList.add(FilterItem(it.id, it.name))
                }
                // Unlike the other two pages, members have no empty-list message, and txtName
                // visibility is not touched here.
                view.findViewById<RecyclerView>(ViewIds.rcvFilters).adapter = FilterAdapter(
                    filterList,
                    selectedMembers
                ) { position, isSelected ->
                    listener.onMemberSelected(position, isSelected)
                }
            }
        }
        // The inflated view itself is the page key, which is why isViewFromObject compares by
        // identity.
        container.addView(view)
        return view
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabTitles[position]
    }

    override fun getCount(): Int {
        return 3
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view === any
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun getItemPosition(any: Any): Int {
        // Returning POSITION_NONE makes the pager destroy and re-instantiate pages on
        // notifyDataSetChanged rather than keep them.
        return POSITION_NONE
    }

    fun getTabView(inflater: LayoutInflater, position: Int): View {
        // Inflated with no parent, then labelled from tabTitles, so position must be 0 to 2.
        val v = inflater.inflate(R.layout.custom_filter_tab_item, null)
        val tv = v.findViewById<View>(R.id.txtName) as TextView
        tv.text = tabTitles[position]
        return v
    }

    /**
     * Replaces the arrays rather than clearing them, so FilterAdapters already built keep their
     * old arrays until pages are re-instantiated.
     */
    fun resetSelections(){
        selectedPositions = arrayOf()
        selectedLocations = arrayOf()
        selectedMembers = arrayOf()
    }
}
