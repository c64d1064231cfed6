/*
 * Abstract data binding base for the number picker dialog: it holds the hourPicker, minutesPicker
 * and amPM pickers from the NumberPicker library, their LinearLayout container, the surrounding
 * RelativeLayout and two divider views. The constructor sets all of them once, and a subclass
 * supplies them from the inflated layout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.shawnlin.numberpicker.NumberPicker;

public abstract class NumberPickerDialogBinding extends ViewDataBinding {
  public final NumberPicker hourPicker;

  public final NumberPicker minutesPicker;

  public final LinearLayout pickerContainer;

  public final NumberPicker amPM;

  public final RelativeLayout numberPickerItem;

  public final View divider1;

  public final View divider2;

  protected NumberPickerDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NumberPicker hourPicker, NumberPicker minutesPicker, LinearLayout pickerContainer,
      NumberPicker amPM, RelativeLayout numberPickerItem, View divider1, View divider2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hourPicker = hourPicker;
    this.minutesPicker = minutesPicker;
    this.pickerContainer = pickerContainer;
    this.amPM = amPM;
    this.numberPickerItem = numberPickerItem;
    this.divider1 = divider1;
    this.divider2 = divider2;
  }
}
