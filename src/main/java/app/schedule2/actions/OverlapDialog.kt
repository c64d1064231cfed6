package app.schedule2.actions

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvinia.jallalin.R

/** The bottom sheet that holds the Schedule screen's action rows (its content view is set by the caller). */
class OverlapDialog(context: Context) : BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme)
