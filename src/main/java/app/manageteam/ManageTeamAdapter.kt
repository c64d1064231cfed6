/*
 * Shows team members as rows and lets the user remove them in an edit mode. onBindViewHolder uses
 * roleId, loggedUserRole, isOwner and the member's active flag to decide whether a row shows its
 * delete icon. Tapping the icon applies margins to the row content to expose the delete button,
 * and closes whichever row was opened before. Tapping delete disables the button and sends a
 * ManageTeamAdapterCallback through callback, while tapping a row outside edit mode sends the
 * member itself, so the receiver tells the two apart by type. The caller later re-enables the
 * button with setDeleteEnabled and drops the row with removeMember.
 */
package app.manageteam

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.prefs.LabelManager
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.manageTeam.GetAllMembersResponse

class ManageTeamAdapter(
    private val context: Context,
    private var members: MutableList<GetAllMembersResponse>,
    private var loggedUserId: Int,
    private val loggedUserRole: Int,
    private val isOwner: Boolean,
    private val callback: (item: Any) -> Unit
) :
    RecyclerView.Adapter<ManageTeamAdapter.ManageTeamViewHolder>() {

    /**
     * Switches rows between delete icons and arrows; it is changed only through setEditMode, which
     * rebinds every row.
     */
    private var editMode = false
    /**
     * Set in onAttachedToRecyclerView; setDeleteEnabled and delete-icon taps throw an
     * uninitialized-property error if they run before the adapter is attached.
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * Adapter position of the row whose delete button is currently exposed, or -1 before any icon
     * has been tapped.
     */
    private var selectedPosition = -1

    /**
     * Rebinding every row also moves the hidden divider onto the new last row.
     */
    fun removeMember(position: Int) {
        members.remove(members[position])
        notifyDataSetChanged()
    }

    /**
     * Undoes the disabling done in the deleteButton click; it does nothing when that row is not
     * currently laid out.
     */
    fun setDeleteEnabled(position: Int) {
        recyclerView.findViewHolderForAdapterPosition(position)?.let {
            it.itemView.findViewById<TextView>(R.id.btnDelete).isEnabled =
                true
        }
    }

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        notifyDataSetChanged()
    }

    fun setMembers(members: MutableList<GetAllMembersResponse>) {
        this.members = members
        notifyDataSetChanged()
    }

    fun getMembers() = members

    /**
     * Also replaces loggedUserId, so the self-removal checks in onBindViewHolder and in the delete
     * click use the new user.
     */
    fun setMembersForUser(members: MutableList<GetAllMembersResponse>, loggedUserId: Int) {
        this.members = members
        this.loggedUserId = loggedUserId
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ManageTeamViewHolder, position: Int) {
        val manageTeamResponse = members[position]
        holder.email.text = manageTeamResponse.name
        holder.deleteButton.text = LabelManager.instance.getLabel("delete")

        holder.divider.visibility = View.VISIBLE
        // The reset above is needed because holders are recycled, so a row that was once last
        // would otherwise keep its divider hidden.
        if (position == itemCount - 1) holder.divider.visibility = View.GONE

        if (editMode) {
            // Example with loggedUserRole 2 and not owner: an active member with roleId 1 gets no
            // icon, one with roleId 3 gets it, and inactive members always get it. The !! throws
            // if roleId or id is null.
            if (manageTeamResponse.roleId!! <= loggedUserRole) {
                if (((manageTeamResponse.id!! == loggedUserId || !isOwner) && manageTeamResponse.active == true)
                ) {
                    holder.deleteIcon.visibility = View.GONE
                } else {
                    holder.deleteIcon.visibility = View.VISIBLE
                }
            } else {
                holder.deleteIcon.visibility = View.VISIBLE
            }

            holder.arrow.visibility = View.GONE
        } else {
            holder.deleteIcon.visibility = View.GONE
            holder.arrow.visibility = View.VISIBLE
        }
        // Removes any margins left by an earlier delete-icon tap, since a recycled holder may
        // still show an opened row.
        ViewUtils.clearHorizontalConstraints(holder.customPtoLayout, holder.customPto)

        if (manageTeamResponse.active == true) {
            holder.email.visibility = View.VISIBLE
            holder.emailInvited.visibility = View.GONE
            holder.request.visibility = View.GONE
        } else {
            holder.emailInvited.text = manageTeamResponse.name
            holder.email.visibility = View.GONE
            holder.emailInvited.visibility = View.VISIBLE
            holder.request.visibility = View.VISIBLE
        }


        holder.deleteIcon.setOnClickListener {
            holder.deleteIcon.visibility = View.GONE
            // Applies margins of 80 to the row content; clearHorizontalConstraints reverses this
            // when the row is closed.
            ViewUtils.setHorizontalMargins(holder.customPtoLayout, context, holder.customPto, 80f)

            // Restores the previously opened row's icon and clears its margins; tapping the same
            // row again skips this step.
            if (selectedPosition != holder.adapterPosition) {
                val preSelectedView =
                    recyclerView.findViewHolderForAdapterPosition(selectedPosition) as ManageTeamViewHolder?
                preSelectedView?.let {
                    it.deleteIcon.visibility = View.VISIBLE
                    holder.arrow.visibility = View.GONE
                    ViewUtils.clearHorizontalConstraints(it.customPtoLayout, it.customPto)
                }
            }

            selectedPosition = holder.adapterPosition
        }

        holder.deleteButton.setOnClickListener {
            // An active member can only be removed when their role id is above the logged user's role
            // or the logged user is the owner, and never by the logged user themselves
            if (manageTeamResponse.roleId!! <= loggedUserRole && !isOwner || manageTeamResponse.id!! == loggedUserId) {
                // Inactive (invited) members pass this check whatever their role.
                if (manageTeamResponse.active == true) return@setOnClickListener
            }

            if (!editMode) return@setOnClickListener

            // Stays disabled until the caller calls setDeleteEnabled, so repeated taps send no
            // second callback.
            holder.deleteButton.isEnabled = false

            // adapterPosition is read at tap time, so it reflects removals made after this row was
            // bound.
            callback(
                ManageTeamAdapterCallback(
                    manageTeamResponse.id!!,
                    manageTeamResponse.active ?: false,
                    holder.adapterPosition
                )
            )
        }

        // Outside edit mode a row tap passes the raw member to callback; in edit mode the tap is
        // ignored.
        holder.customPto.setOnClickListener {
            if (!editMode) {
                callback(manageTeamResponse)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ManageTeamViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.manage_team_row, parent, false)
        return ManageTeamViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return members.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView =
            recyclerView
    }

    inner class ManageTeamViewHolder(itemLayoutView: View) :
        RecyclerView.ViewHolder(itemLayoutView) {
        var email: TextView = itemLayoutView.findViewById(R.id.txtEmail)
        var emailInvited: TextView = itemLayoutView.findViewById(R.id.txtEmailInvited)
        var request: TextView = itemLayoutView.findViewById(R.id.txtRequest)
        var deleteIcon: ImageView = itemLayoutView.findViewById(R.id.deleteIcon)
        var arrow: ImageView = itemLayoutView.findViewById(R.id.imgArrow)
        var deleteButton: TextView = itemLayoutView.findViewById(R.id.btnDelete)
        var customPtoLayout: ConstraintLayout = itemLayoutView.findViewById(R.id.customPTOLayout)
        var customPto: ConstraintLayout = itemLayoutView.findViewById(R.id.customPTO)
        val divider: View = itemLayoutView.findViewById<View>(R.id.line)
    }
}
