/*
 * A bottom sheet telling the user a list is empty, with an icon, a title, a description and one
 * add button that runs the caller's action and then closes.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import com.solvinia.jallalin.R.id as ViewIds
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvinia.jallalin.R

/** Tells the user a list is empty and offers to add items; the content view is no_items_available_bottom_sheet_dialog_layout, set by the caller. */
class EmptyStateDialog(
    context: Context,
    @DrawableRes private val iconResId: Int,
    private val title: String,
    private val description: String,
    private val buttonText: String,
    private val onButtonClick: () -> Unit = {}
) : BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each lookup is asserted non-null, so the caller's content view must contain image,
        // txtTitle, txtDescription and btnAdd before onCreate runs, or it throws.
        findViewById<AppCompatImageView>(ViewIds.image)!!.setImageResource(iconResId)
        findViewById<TextView>(ViewIds.txtTitle)!!.text = title
        findViewById<TextView>(ViewIds.txtDescription)!!.text = description
        val btnAdd = findViewById<AppCompatButton>(ViewIds.btnAdd)!!
        btnAdd.text = buttonText
        btnAdd.setOnClickListener {
            onButtonClick()
            dismiss()
        }
    }
}
