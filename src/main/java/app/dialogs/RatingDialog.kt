/*
 * Shows a bottom-sheet rating prompt that leads the user from a star choice to either a
 * written-feedback form or the store listing, and reports the outcome through the constructor's
 * callback. onCreate looks up the views, fills their text from LabelManager and wires listeners
 * that forward to the companion's helpers, passing the views in as arguments. Those helpers share
 * state through the dialog's rating and stage fields: onRatingChanged sets both, and
 * handleNextClick reads stage to pick its branch. The Not now, send-feedback and high-rating paths
 * each send one RatingCallback and then dismiss the sheet.
 */
package app.dialogs

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvinia.jallalin.R

import app.prefs.LabelManager
import app.utils.KeyboardUtils

/**
 * Cancelling by back press or outside touch closes the sheet without any call to callback, since
 * no cancel listener is set.
 */
class RatingDialog(
    val mContext: Context,
    private val callback: ((RatingCallback) -> Unit)
) :
    BottomSheetDialog(mContext, R.style.AppBottomSheetDialogTheme) {

    /**
     * Whole-star value written by onRatingChanged and sent as stars through toInt(), so 4.0
     * becomes 4.
     */
    private var rating: Float = 0F
    /**
     * Null until a star is picked, which sends handleNextClick into its empty else branch.
     */
    private var stage: Stage? = null

    enum class Stage {
        BELOW_3_RATING, FEEDBACK, ABOVE_3_RATING
    }

    /**
     * notNow is true only from onNotNowClicked; every other path keeps the default false.
     */
    data class RatingCallback(
        val stars: Int,
        val feedback: String,
        val showSnackBar: Boolean,
        val notNow: Boolean = false
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCancelable(true)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        /**
         * The !! requires the sheet container id to exist in the themed layout. Expanded with
         * skipCollapsed, the sheet opens at full height and goes straight to hidden when closed.
         */
        val bottomSheet: FrameLayout = findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        BottomSheetBehavior.from(bottomSheet).skipCollapsed = true

        val ratingBar: RatingBar? = findViewById(R.id.ratingBar)
        val ratingTitle: TextView? = findViewById(R.id.ratingTitle)
        val ratingDescription: TextView? = findViewById(R.id.ratingDescription)
        val btnNotNow: Button? = findViewById(R.id.btnNotNow)
        val btnNext: Button? = findViewById(R.id.btnYes)
        val dismissView: View? = findViewById(R.id.view)
        val ratingView: LinearLayout? = findViewById(R.id.ratingView)
        val feedbackView: RelativeLayout? = findViewById(R.id.feedbackView)
        val feedbackEditText: EditText? = findViewById(R.id.txtFeedback)
        val linearBottomButtons: LinearLayout? = findViewById(R.id.linearBottomButtons)
        val imgClose: ImageView? = findViewById(R.id.imgClose)

        /**
         * Whole stars only; onRatingChanged also rounds user input up.
         */
        ratingBar?.stepSize = 1F
        btnNotNow?.text = LabelManager.getLabel("not_now")
        btnNext?.text = LabelManager.getLabel("yes").uppercase(LabelManager.getLocale())
        ratingTitle?.text = LabelManager.getLabel("atto_rate_title")
        ratingDescription?.text = LabelManager.getLabel("feedback_text")
        feedbackEditText?.hint = LabelManager.getLabel("add_your_message_here")
        findViewById<TextView>(R.id.txtFeedbackHere)?.text =
            LabelManager.getLabel("your_feedback")
        /**
         * Resets the button strip to its neutral tint; the feedback stage retints it and
         * restoreRatingView sets it back.
         */
        linearBottomButtons?.background?.let { DrawableCompat.setTint(it, ContextCompat.getColor(context, R.color.lotion)) }
        linearBottomButtons?.background?.let { DrawableCompat.setTintMode(it, PorterDuff.Mode.SRC_IN) }
        /**
         * Closing the form returns to an empty star row instead of dismissing the dialog.
         */
        imgClose?.setOnClickListener {
            restoreRatingView(
                ratingBar,
                btnNotNow,
                ratingView,
                feedbackView,
                btnNext,
                dismissView,
                this,
                linearBottomButtons,
                feedbackEditText,
                it
            )
        }

        ratingBar?.setOnRatingBarChangeListener { bar, v, isFromUser ->
            onRatingChanged(ratingBar, this, btnNext, dismissView, ratingTitle, ratingDescription, bar, v, isFromUser)
        }

        btnNotNow?.setOnClickListener {
            onNotNowClicked(this@RatingDialog, it)
        }

        btnNext?.setOnClickListener {
            handleNextClick(
                this,
                btnNext,
                btnNotNow,
                dismissView,
                linearBottomButtons,
                ratingView,
                feedbackView,
                feedbackEditText,
                it
            )
        }
    }

    private fun openStoreListing() {
        // market scheme link built from this app's package; if no app handles it the exception is
        // swallowed and nothing opens.
        val uri = Uri.parse("market://details?id=${context.packageName}")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            context.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            // No app can open the store link; the dialog is already closed.
        }
    }

    private fun submitRating(stars: Int, feedback: String, showSnackBar:Boolean) {
        callback(RatingCallback(stars, feedback, showSnackBar))
    }

    /**
     * toggleSoftInput flips the keyboard state, so a second call while it is shown can hide it.
     */
    private fun showKeyboard() {
        val imm =
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    private fun hideKeyboard() {
        val imm =
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        imm.hideSoftInputFromWindow(window?.decorView?.windowToken, 0)
    }

    /**
     * Hides the keyboard first, while the dialog window and its token still exist.
     */
    private fun dismissDialog() {
        hideKeyboard()
        dismiss()
    }

    /**
     * Companion functions have no instance, so they take the dialog and its views as parameters
     * and reach its private members through ratingDialog.
     */
    companion object {
        private fun restoreRatingView(
            ratingBar: RatingBar?,
            btnNotNow: Button?,
            ratingView: LinearLayout?,
            feedbackView: RelativeLayout?,
            btnNext: Button?,
            lineView: View?,
            ratingDialog: RatingDialog,
            linearView: LinearLayout?,
            feedbackEditText: EditText?,
            view: View,
        ) {
            // The reset runs first, so whatever the change listener does in response is overridden
            // by the visibility and indicator lines that follow.
            ratingBar?.rating = 0F
            btnNotNow?.visibility = View.VISIBLE
            ratingView?.visibility = View.VISIBLE
            feedbackView?.visibility = View.GONE
            btnNext?.visibility = View.GONE
            lineView?.visibility = View.GONE
            btnNext?.setTextColor(
                ContextCompat.getColor(
                    ratingDialog.context,
                    R.color.blue_sea
                )
            )
            linearView?.background?.let { DrawableCompat.setTint(it, ContextCompat.getColor(ratingDialog.context, R.color.lotion)) }
            linearView?.background?.let { DrawableCompat.setTintMode(it, PorterDuff.Mode.SRC_IN) }
            ratingBar?.setIsIndicator(false)

            // A field that is not attached has no window token, and then no keyboard hiding is
            // attempted.
            feedbackEditText?.let { editText ->
                editText.windowToken?.let {
                    KeyboardUtils.hideKeyboard(ratingDialog.mContext, it)
                }
            }
        }

        private fun handleNextClick(
            ratingDialog: RatingDialog,
            btnNext: Button,
            btnNotNow: Button?,
            lineView: View?,
            linearView: LinearLayout?,
            ratingView: LinearLayout?,
            feedbackView: RelativeLayout?,
            feedbackEditText: EditText?,
            view: View,
        ) {
            // Null stage, before any star is chosen, falls to else and the click does nothing.
            when (ratingDialog.stage) {
                Stage.BELOW_3_RATING -> {
                    // Switches to the form; the next click on the same button lands in the
                    // FEEDBACK branch.
                    ratingDialog.stage = Stage.FEEDBACK
                    btnNext.text = LabelManager.getLabel("send_feedback")
                    btnNext.setTextColor(ContextCompat.getColor(ratingDialog.context, R.color.white))
                    btnNotNow?.visibility = View.GONE
                    lineView?.visibility = View.GONE
                    linearView?.background?.let {
                        DrawableCompat.setTint(it, ContextCompat.getColor(ratingDialog.context, R.color.blue_sea))
                    }
                    linearView?.background?.let { DrawableCompat.setTintMode(it, PorterDuff.Mode.SRC_IN) }
                    ratingView?.visibility = View.GONE
                    feedbackView?.visibility = View.VISIBLE

                    // Tapping anywhere on the form focuses the text field and asks for the
                    // keyboard.
                    feedbackView?.setOnClickListener {
                        focusFeedbackInput(feedbackEditText, ratingDialog, it)
                    }
                }
                Stage.ABOVE_3_RATING -> {
                    // Sends a fixed feedback text with no snackbar, then dismisses before opening
                    // the store, which still works through the dialog's context.
                    ratingDialog.submitRating(ratingDialog.rating.toInt(), "Good rating", false)
                    ratingDialog.dismissDialog()
                    ratingDialog.openStoreListing()
                }
                Stage.FEEDBACK -> {
                    // Empty input only sets an error on the field and keeps the dialog open; any
                    // non-empty text, even just spaces, is sent with showSnackBar true.
                    if (TextUtils.isEmpty(feedbackEditText?.text))
                        feedbackEditText?.error =
                            "Please enter your feedback!"
                    else {
                        ratingDialog.submitRating(
                            ratingDialog.rating.toInt(),
                            feedbackEditText?.text.toString(),
                            true
                        )
                        ratingDialog.dismissDialog()
                    }
                }
                else -> {}
            }
        }

        private fun focusFeedbackInput(
            feedbackEditText: EditText?,
            ratingDialog: RatingDialog,
            view: View?
        ) {
            feedbackEditText?.requestFocus()
            ratingDialog.showKeyboard()
        }

        private fun onRatingChanged(
            ratingBar: RatingBar?,
            ratingDialog: RatingDialog,
            btnNext: Button?,
            lineView: View?,
            ratingTitle: TextView?,
            ratingDescription: TextView?,
            ratingBar2: RatingBar,
            v: Float,
            isFromUser: Boolean,
        ) {
            val newRating = if (isFromUser) {
                // A user value of 3.5 becomes 4.0 and is written back so the bar shows what is
                // stored. A call with isFromUser false keeps v unchanged.
                ratingBar?.rating = Math.ceil(v.toDouble()).toFloat()
                Math.ceil(v.toDouble()).toFloat()
            } else {
                v
            }
            ratingDialog.rating = newRating

            // Ratings 1 to 3 lead to feedback and 4 or 5 to the store: 3.0 gives BELOW_3_RATING,
            // 4.0 gives ABOVE_3_RATING, and a value of 0 also counts as low.
            if (newRating < 4) {
                ratingDialog.stage = Stage.BELOW_3_RATING
                btnNext?.text = LabelManager.getLabel("add_feedback")
                btnNext?.visibility = View.VISIBLE
                lineView?.visibility = View.VISIBLE
                ratingTitle?.text = LabelManager.getLabel("below_4_rating_title")
                ratingDescription?.text = LabelManager.getLabel("below_4_rating_description")
            } else {
                ratingDialog.stage = Stage.ABOVE_3_RATING
                btnNext?.text = LabelManager.getLabel("add_review")
                btnNext?.visibility = View.VISIBLE
                lineView?.visibility = View.VISIBLE
                ratingTitle?.text = LabelManager.getLabel("above_4_rating_title")
                ratingDescription?.text = LabelManager.getLabel("above_4_rating_description")
            }
            // White text is needed here because the button starts with the blue color set by
            // restoreRatingView or the layout.
            btnNext?.setTextColor(ContextCompat.getColor(ratingDialog.context, R.color.white))
            if (ratingBar != null)
                // Locks the stars after the first pick; only restoreRatingView unlocks them.
                ratingBar.setIsIndicator(true)
        }

        private fun onNotNowClicked(
            ratingDialog: RatingDialog,
            view: View
        ) {
            // Reports zero stars, empty feedback, no snackbar and notNow true, calling callback
            // directly instead of submitRating.
            ratingDialog.callback(RatingCallback(0, "", false, true))
            ratingDialog.dismissDialog()
        }
    }
}
