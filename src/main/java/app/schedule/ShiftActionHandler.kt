package app.schedule

import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import app.dialogs.FreeTrialExpiredDialog
import app.prefs.SharedPreferencesUtil
import com.solvinia.jallalin.R.id as ViewIds
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.ui.schedule.requestShiftCover.RequestShiftCoverActivity
import com.solvinia.jallalin.ui.schedule.requestSyriNex.RequestSyriNexActivity
import com.solvinia.jallalin.ui.schedule.shift.edit.EditShiftActivity
import com.solvinia.jallalin.ui.schedule.shiftReplaceMembers.ShiftReplaceMembersActivity
import fennelia.ShiftAdapterListener

/**
 * Turns shift-list callbacks into actions on DashboardScheduledClockInFragment. All callbacks
 * except onShiftRemoved first check the share-invite preference. When it is off, they show the
 * free-trial-expired dialog and stop. Allowed actions either call a view model on the fragment to
 * drop, take or publish the shift, or start an activity with the id in the "shiftId" extra. Take
 * and publish first show the progress bar found in the handler's view. Every callback reads the
 * fragment's mContext or view models and starts activities through it.
 */
class ShiftActionHandler(private val view: View, private val fragment: DashboardScheduledClockInFragment) : ShiftAdapterListener {
    /**
     * Despite the callback name, this drops the shift through the time clock view model and shows
     * no progress indicator.
     */
    override fun onShiftAdded(shiftId: Int) {
        if (!SharedPreferencesUtil.isShareInviteEnabled()) {
            FreeTrialExpiredDialog(fragment.mContext).show()
            return
        }
        fragment.timeClockViewModel.dropShift(shiftId)
    }

    /**
     * Takes the shift with no share-invite check.
     */
    override fun onShiftRemoved(shiftId: Int) {
        ViewUtils.show(view.findViewById<ProgressBar>(ViewIds.progressBar))
        fragment.dashboardViewModel.takeShift(shiftId)
    }

    override fun onShiftUpdated(shiftId: Int) {
        if (!SharedPreferencesUtil.isShareInviteEnabled()) {
            FreeTrialExpiredDialog(fragment.mContext).show()
            return
        }
        val intent = Intent(fragment.mContext, RequestSyriNexActivity::class.java)
        intent.putExtra("shiftId", shiftId)
        fragment.startActivity(intent)
    }

    /**
     * Started for result with request code 102, so the fragment's result handling receives the
     * outcome; the other activities here are started without a result.
     */
    override fun onShiftMoved(shiftId: Int) {
        if (!SharedPreferencesUtil.isShareInviteEnabled()) {
            FreeTrialExpiredDialog(fragment.mContext).show()
            return
        }
        val intent = Intent(fragment.mContext, ShiftReplaceMembersActivity::class.java)
        intent.putExtra("shiftId", shiftId)
        fragment.startActivityForResult(intent, 102)
    }


    /**
     * Publishes the shift through the dashboard view model.
     */
    override fun onShiftCleared(shiftId: Int) {
        if (!SharedPreferencesUtil.isShareInviteEnabled()) {
            FreeTrialExpiredDialog(fragment.mContext).show()
            return
        }
        ViewUtils.show(view.findViewById<ProgressBar>(ViewIds.progressBar))
        fragment.dashboardViewModel.publishShift(shiftId)
    }

    override fun onShiftRefreshed(shiftId: Int) {
        if (!SharedPreferencesUtil.isShareInviteEnabled()) {
            FreeTrialExpiredDialog(fragment.mContext).show()
            return
        }
        val intent = Intent(fragment.mContext, RequestShiftCoverActivity::class.java)
        intent.putExtra("shiftId", shiftId)
        fragment.startActivity(intent)
    }

    override fun onShiftDismissed(shiftId: Int) {
        if (!SharedPreferencesUtil.isShareInviteEnabled()) {
            FreeTrialExpiredDialog(fragment.mContext).show()
            return
        }
        // Opens the shift editor with updateUnpublishedPosts set to false.
        val intent = Intent(fragment.mContext, EditShiftActivity::class.java)
        intent.putExtra("shiftId", shiftId)
        intent.putExtra("updateUnpublishedPosts", false)
        fragment.startActivity(intent)
    }

}
