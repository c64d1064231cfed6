/*
 * Keeps a dots page indicator in step with a RecyclerView that snaps one item at a time, asking
 * the fragment to highlight the dot for the snapped position. It shares a one-shot skip flag and
 * the last highlighted position with its creator through atomic references.
 */
package app.schedule

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.solvinia.jallalin.R.id as ViewIds
import java.util.concurrent.atomic.AtomicReference

class DotsScrollListener(
    private val skipNext: AtomicReference<Boolean?>,
    private val snapHelper: PagerSnapHelper,
    private val lastPosition: AtomicReference<Int?>,
    private val fragment: DashboardScheduledClockInFragment,
    private val view: View
) : RecyclerView.OnScrollListener() {
    // Moves the dots indicator whenever the snapped item changes
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A null or false flag lets this callback run, while true skips exactly one callback
        // because the flag is cleared below either way.
        if (skipNext.get() != true) {
            val layoutManager = recyclerView.layoutManager
            // With no snapped child, for example in an empty list, the flag is cleared and nothing
            // is highlighted.
            val snapView = snapHelper.findSnapView(layoutManager) ?: run {
                skipNext.set(false)
                return
            }
            val pos = layoutManager!!.getPosition(snapView)

            // The fragment is called only when the snapped item changes, such as from 2 to 3, not
            // on every scroll step.
            if (pos != lastPosition.get()) {
                fragment.highlightDot(
                    pos,
                    view.findViewById<LinearLayout>(ViewIds.dotsLayout)
                )
            }

            lastPosition.set(pos)
        }

        skipNext.set(false)
    }


}
