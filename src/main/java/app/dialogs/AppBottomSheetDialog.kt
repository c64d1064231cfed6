package app.dialogs

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvinia.jallalin.R

/** A bottom sheet in the app's bottom-sheet theme; callers set its content. */
class AppBottomSheetDialog(context: Context) : BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme)
