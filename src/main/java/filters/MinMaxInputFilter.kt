package filters

import android.text.InputFilter
import android.text.Spanned

/** Accepts only numbers between [min] and [max], with at most [digits] digits before the point and two after it. */
class MinMaxInputFilter(min: String, max: String, private val digits: Int) : InputFilter {
    private val min = min.toDouble()
    private val max = max.toDouble()

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length)
        if (result.isEmpty()) return null
        if (!Regex("\\d{0,$digits}(\\.\\d{0,2})?").matches(result)) return ""
        val value = result.toDoubleOrNull() ?: return null
        return if (value in min..max) null else ""
    }
}
