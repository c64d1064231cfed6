/*
 * Shows a bottom sheet that collects an optional note and hands it to callback on submit. onCreate
 * expands the sheet fully, fills its texts from LabelManager and wires the listeners; tapping the
 * note prompt swaps it for an editor sized to half the screen height and opens the keyboard.
 * Submit and cancel both reset the note views and dismiss, but only submit passes the text, and
 * submit taps within a second of the previous tap are ignored.
 */
package app.syrinex

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import app.prefs.LabelManager
import com.solvinia.jallalin.R.id as ViewIds
import app.ui.extensions.hide
import app.ui.extensions.show
import app.utils.KeyboardUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvinia.jallalin.R
import com.solvinia.jallalin.customClasses.CustomButton

@Suppress("MemberVisibilityCanBePrivate")
class SyriNexNoteDialog(
    private val mContext: Context,
    private val title: String = LabelManager.getLabel("submit_a_shift_trade_request"),
    private val description: String = LabelManager.getLabel("submit_shift_trade_request_description"),
    private val callback: (note: String) -> Unit
) : BottomSheetDialog(mContext, R.style.AppBottomSheetDialogTheme) {

    /**
     * Time of the previous submit tap from elapsedRealtime, used to drop taps within 1000 ms of
     * it.
     */
    private var lastClickTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCancelable(true)
        // design_bottom_sheet is the Material container holding the content; expanding it and
        // skipping the collapsed state keeps the sheet from resting half-open.
        val bottomSheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED)
        BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true)
        val displayMetrics = DisplayMetrics()

        window?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        // Half the display height in pixels, applied to the note editor when it opens.
        val desiredHeight = displayMetrics.heightPixels / 2

        findViewById<TextView>(ViewIds.txtTitle)!!.text = title
        findViewById<TextView>(ViewIds.txtDescription)!!.text = description
        findViewById<TextView>(ViewIds.txtNote)!!.text = LabelManager.getLabel("add_a_personalized_note")
        findViewById<AppCompatButton>(ViewIds.btnCancel)!!.text = LabelManager.getLabel("cancel")
        findViewById<AppCompatButton>(ViewIds.btnSubmit)!!.text = LabelManager.getLabel("submit")
        findViewById<AppCompatEditText>(ViewIds.noteEditText)!!.hint = LabelManager.getLabel("notes_here")

        findViewById<TextView>(ViewIds.txtNote)!!.setOnClickListener {
            showNoteEditor(desiredHeight, it)
        }

        findViewById<AppCompatEditText>(ViewIds.noteEditText)!!.setOnTouchListener { v: View, event: MotionEvent ->
            onNoteTouch(v, event)
        }

        findViewById<AppCompatButton>(ViewIds.btnCancel)!!.setOnClickListener(::onCancelClicked)
        findViewById<AppCompatButton>(ViewIds.btnSubmit)!!.setOnClickListener(::onSubmitClicked)

    }

    /**
     * Restores the prompt-visible state and empties the field before dismissing, so showing the
     * dialog again starts without the previous note.
     */
    private fun clearAndDismissNote() {
        findViewById<TextView>(ViewIds.txtNote)!!.show()
        findViewById<CustomButton>(ViewIds.noteDivider)!!.hide()
        findViewById<AppCompatEditText>(ViewIds.noteEditText)!!.hide()
        findViewById<AppCompatEditText>(ViewIds.noteEditText)!!.setText("")
        dismiss()

    }

    private fun showNoteEditor(desiredHeight: Int, it: View) {
        findViewById<TextView>(ViewIds.txtNote)!!.hide()
        findViewById<CustomButton>(ViewIds.noteDivider)!!.show()
        findViewById<AppCompatEditText>(ViewIds.noteEditText)!!.show()
        findViewById<AppCompatEditText>(ViewIds.noteEditText)!!.height = desiredHeight
        findViewById<AppCompatEditText>(ViewIds.noteEditText)!!.requestFocus()
        KeyboardUtils.showKeyboard(findViewById<AppCompatEditText>(ViewIds.noteEditText)!!, mContext)
    }

    // Keeps the parent from stealing scroll gestures while the note field is touched
    private fun onNoteTouch(v: View, event: MotionEvent): Boolean {
        v.parent.requestDisallowInterceptTouchEvent(true)
        // Interception stays blocked for the whole gesture and is released only on ACTION_UP;
        // returning false lets the EditText still handle the touch itself.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
        }
        return false
    }

    private fun onCancelClicked(view: View) {
        clearAndDismissNote()
    }

    private fun onSubmitClicked(view: View) {
        // lastClickTime is refreshed on every tap, ignored ones included, so taps at 0, 800 and
        // 1600 ms submit only once: the later two each fall within a second of the tap before.
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            callback.invoke(findViewById<AppCompatEditText>(ViewIds.noteEditText)!!.text.toString())
            clearAndDismissNote()
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
