/*
 * Bottom sheet with an editable note field whose text goes to the callback on submit. Title,
 * description and button captions default to LabelManager labels, and the button text is
 * upper-cased in that manager's locale. An existing note is filled in with the cursor at its end.
 * Both buttons empty the field and dismiss through clearNote; only submit calls the callback
 * first, and it passes the text even when it is empty.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import app.prefs.LabelManager
import com.solvinia.jallalin.R.id as ViewIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvinia.jallalin.R

class TextInputBottomSheet(
    private val mContext: Context,
    private val note: String?,
    private val title: String = LabelManager.getLabel("submit_a_shift_trade_request"),
    private val description: String = LabelManager.getLabel("submit_shift_trade_request_description"),
    private val negativeButtonText: String = LabelManager.getLabel("cancel"),
    private val positiveButtonText: String = LabelManager.getLabel("submit"),
    private val callback: (String) -> Unit
) : BottomSheetDialog(mContext, R.style.AppBottomSheetDialogTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These lookups use !!, so a layout without these ids throws on creation.
        findViewById<TextView>(ViewIds.txtTitle)!!.text = title
        findViewById<TextView>(ViewIds.txtDescription)!!.text = description

        val editText = findViewById<AppCompatEditText>(ViewIds.edtNote)
        editText!!.hint = LabelManager.getLabel("notes_here")

        val btnCancel = findViewById<AppCompatButton>(ViewIds.btnCancel)
        // Upper-casing uses LabelManager.locale, so casing follows the label language rather than
        // the device default.
        btnCancel!!.text = negativeButtonText.uppercase(LabelManager.locale)
        val btnSubmit = findViewById<AppCompatButton>(ViewIds.btnSubmit)
        btnSubmit!!.text = positiveButtonText.uppercase(LabelManager.locale)

        setCancelable(true)

        val parent = findViewById<FrameLayout>(R.id.design_bottom_sheet)
        BottomSheetBehavior.from(parent!!).state = BottomSheetBehavior.STATE_EXPANDED
        BottomSheetBehavior.from(parent).skipCollapsed = true

        findViewById<AppCompatEditText>(ViewIds.edtNote)!!.requestFocus()
        note?.let {
            findViewById<AppCompatEditText>(ViewIds.edtNote)!!.setText(note)
            // Puts the cursor after the last character; for the note "abc" the selection is 3.
            findViewById<AppCompatEditText>(ViewIds.edtNote)!!.setSelection(note.length)
        }

        // Keep the sheet from intercepting touches while the field scrolls its text
        findViewById<AppCompatEditText>(ViewIds.edtNote)!!.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            // While a finger is down, the parent is told not to intercept, and ACTION_UP releases
            // that. Returning false lets the field still handle the touch itself.
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }

        btnCancel.setOnClickListener {
            // Cancel throws the text away without calling the callback.
            clearNote()
        }

        btnSubmit.setOnClickListener {
            // The text must be read before clearNote empties the field.
            val note = findViewById<AppCompatEditText>(ViewIds.edtNote)!!.text.toString()
            callback(note)
            clearNote()
        }
    }


    /**
     * The field is emptied before dismissing. If this instance is shown again, it starts blank,
     * because onCreate and its pre-fill run only once per dialog.
     */
    private fun clearNote() {

        findViewById<AppCompatEditText>(ViewIds.edtNote)!!.setText("")
        this.dismiss()
    }


}
