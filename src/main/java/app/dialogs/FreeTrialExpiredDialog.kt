/*
 * Full-screen dialog that shows a subscription-expired title and description read from
 * SharedPreferencesUtil. Owners see a button that opens the subscription plans URL in another app.
 * Other users get no button, and the text block is re-anchored between the top and bottom edges of
 * the root. Back press cannot cancel it, so the close icon dismisses it.
 */
package app.dialogs

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import app.prefs.SharedPreferencesUtil
import androidx.transition.TransitionManager
import com.solvinia.jallalin.R

class FreeTrialExpiredDialog(mContext: Context) :
    Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById calls below; they use !!, so a missing
        // view throws here.
        setContentView(R.layout.free_trial_expired)

        // A background taken from a color resource replaces the black background of the
        // full-screen theme.
        window?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    context,
                    R.color.dialog_background
                )
            )
        )
        // This hides the status bar for as long as the dialog is up.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setCancelable(false)
        findViewById<TextView>(R.id.txtExpiredTrialTitle)!!.text =
            SharedPreferencesUtil.getSubscriptionExpiredTitle()
        findViewById<TextView>(R.id.txtExpiredTrialDescription)!!.text =
            SharedPreferencesUtil.getSubscriptionExpiredDescription()
        val confirmBtn = findViewById<AppCompatButton>(R.id.btnViewPlans)!!

        if (SharedPreferencesUtil.isOwner()) {
            confirmBtn.visibility = View.VISIBLE
        } else {
            confirmBtn.visibility = View.GONE

            // Without the button, the container loses its padding and is connected to both the top
            // and the bottom of the root, so ConstraintLayout places it between the two edges
            // instead of at its layout's original anchors.
            val layout = findViewById<LinearLayout>(R.id.linerLayoutContainer)!!
            layout.setPadding(0, 0, 0, 0)

            val constraintLayout = findViewById<ConstraintLayout>(R.id.root)!!

            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)

            constraintSet.connect(
                layout.id, ConstraintSet.TOP, constraintLayout.id, ConstraintSet.TOP, 0
            )
            constraintSet.connect(
                layout.id, ConstraintSet.BOTTOM, constraintLayout.id, ConstraintSet.BOTTOM, 0
            )

            // beginDelayedTransition has to be called before applyTo, so that the constraint
            // change animates instead of jumping.
            TransitionManager.beginDelayedTransition(constraintLayout)
            constraintSet.applyTo(constraintLayout)

        }

        confirmBtn.setOnClickListener { v -> onViewPlansClick(v) }
        findViewById<ImageView>(R.id.imgClose)!!.setOnClickListener { v -> onCloseClick(v)  }

    }

    /**
     * If no installed app can handle the URL, the exception is caught and the dialog stays open.
     */
    private fun onViewPlansClick(v: View?) {
        val browserIntent =
            Intent(Intent.ACTION_VIEW, Uri.parse(SharedPreferencesUtil.getSubscriptionPlansUrl()))
        try {
            context.startActivity(browserIntent)
        } catch (e: ActivityNotFoundException) {
            // No app can open the link; nothing to do.
        }
    }

    private fun onCloseClick(v: View?) {
        dismiss()
    }

}
