package app.ui

import com.shawnlin.numberpicker.NumberPicker

/** Calls [onPickerChanged] when a number picker's value changes or its scrolling comes to rest. */
fun interface PickerChangeListener : NumberPicker.OnScrollListener, NumberPicker.OnValueChangeListener {
    fun onPickerChanged(picker: NumberPicker)

    override fun onScrollStateChange(view: NumberPicker, scrollState: Int) {
        if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) onPickerChanged(view)
    }

    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) = onPickerChanged(picker)
}
