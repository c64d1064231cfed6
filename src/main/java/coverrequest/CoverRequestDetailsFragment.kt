/*
 * Builds the details screen for an accepted cover request by filling an inflated layout with
 * labels from LabelManager, fixed icons and a blue "accepted" status badge. All setup runs in
 * onCreateView, which reads mContext for the badge colour; that works because the fragment
 * lifecycle calls onAttach before onCreateView. Unneeded widgets of the reused layout, such as the
 * app bar's add button and the shift's approval button, are hidden. The only interactive element
 * is the back arrow.
 */
package coverrequest

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import app.base.BaseFragment
import com.solvinia.jallalin.R
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R.id as ViewIds
import app.prefs.LabelManager

class CoverRequestDetailsFragment : BaseFragment() {

    private lateinit var layout: View
    private lateinit var mContext: Context

    companion object {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        layout = inflater.inflate(R.layout.fragment_accepted_cover_request_details, container, false)

        // Each app bar widget is looked up inside appBar first, so ids such as imgBack resolve
        // within that included bar and not elsewhere in the layout.
        val popup = layout.findViewById<View>(ViewIds.appBar).findViewById<ImageView>(ViewIds.imgAdd)
        ViewUtils.hide(popup)

        val header = layout.findViewById<View>(ViewIds.appBar).findViewById<TextView>(ViewIds.txtTitle)
        header.text = LabelManager.instance.getLabel("cover_request_details")

        val backArrow = layout.findViewById<View>(ViewIds.appBar).findViewById<ImageView>(ViewIds.imgBack)
        backArrow.setImageResource(R.drawable.ic_arrow_back_large_black)
        // The tap is passed to the host activity's back handling; while the fragment is detached,
        // activity is null and the tap does nothing.
        backArrow.setOnClickListener {
            val activity: ComponentActivity? = activity
            if (activity != null) {
                activity.onBackPressed()
            }
        }

        // droppedShiftLabel and yourCoverLabel reuse the same label layout, so both have icon and
        // txtLabel ids; searching from each container keeps the two sets apart.
        val shiftLayout = layout.findViewById<View>(ViewIds.droppedShiftLabel)
        val zoneImage = shiftLayout.findViewById<ImageView>(ViewIds.icon)
        ViewUtils.show(zoneImage)
        zoneImage.setImageResource(R.drawable.ic_will_not_work)

        val shiftReason = shiftLayout.findViewById<TextView>(ViewIds.txtLabel)
        shiftReason.text = LabelManager.instance.getLabel("dropped_shift")

        // Inside the myShift block, the approval button is hidden and the wage text is shown.
        val coverData = layout.findViewById<View>(ViewIds.myShift)

        val noCoverData = coverData.findViewById<TextView>(ViewIds.btnApproved)
        ViewUtils.hide(noCoverData)

        val viewNoData = coverData.findViewById<TextView>(ViewIds.txtWage)
        ViewUtils.show(viewNoData)

        val markAsAvailable = layout.findViewById<View>(ViewIds.yourCoverLabel)
        val markAsAvailableImage = markAsAvailable.findViewById<ImageView>(ViewIds.icon)
        ViewUtils.show(markAsAvailableImage)

        val markAsAvailableText = markAsAvailable.findViewById<TextView>(ViewIds.txtLabel)
        markAsAvailableText.text = LabelManager.instance.getLabel("your_cover")

        val pendingView = layout.findViewById<View>(ViewIds.statusContainer)
        val pendingViewText = pendingView.findViewById<TextView>(ViewIds.txtStatus)

        pendingViewText.setBackgroundResource(R.drawable.rounded_background_12_blue)
        pendingViewText.text = LabelManager.instance.getLabel("accepted")
        // mContext was set in onAttach, which runs before this method.
        pendingViewText.setTextColor(ContextCompat.getColor(mContext, R.color.blue_sea))

        return layout
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

}
