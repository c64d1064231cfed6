/*
 * Declares the typed holder for the fragment_more layout. It holds a toolbar binding, a section
 * binding, eleven row bindings of type OvertimeItemBinding, separators and two containers, all
 * assigned once in the constructor. Three nullable Boolean variables are set through abstract
 * setters, so how they affect the rows is up to the concrete binding returned by inflate.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

public abstract class MoreBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding toolbarInclude;

  @NonNull
  public final View topLine;

  /**
   * Each menu row is the binding of an included layout rather than a View. Its inner views and
   * setters, such as setTitle, are reached through the row binding.
   */
  @NonNull
  public final OvertimeItemBinding menuRow1;

  @NonNull
  public final ItemIconTextBinding sectionInclude;

  @NonNull
  public final OvertimeItemBinding menuRow2;

  @NonNull
  public final OvertimeItemBinding menuRow3;

  @NonNull
  public final OvertimeItemBinding menuRow4;

  @NonNull
  public final OvertimeItemBinding menuRow5;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final OvertimeItemBinding menuRow6;

  @NonNull
  public final OvertimeItemBinding menuRow7;

  @NonNull
  public final OvertimeItemBinding menuRow8;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final OvertimeItemBinding menuRow9;

  @NonNull
  public final OvertimeItemBinding menuRow10;

  @NonNull
  public final OvertimeItemBinding menuRow11;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final View line6;

  @NonNull
  public final View line7;

  /**
   * Boxed Booleans, so each variable can also be null. They are protected for the concrete
   * binding's setters, and no getters are declared.
   */
  protected Boolean firstSetting;

  protected Boolean secondSetting;

  protected Boolean thirdSetting;

  /**
   * Parameters mix row bindings, separators and containers in one long list. Since many share a
   * type, a call that passes them out of order compiles but swaps rows or lines.
   */
  protected MoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding toolbarInclude, View topLine, OvertimeItemBinding menuRow1,
      ItemIconTextBinding sectionInclude, OvertimeItemBinding menuRow2,
      OvertimeItemBinding menuRow3, OvertimeItemBinding menuRow4, OvertimeItemBinding menuRow5,
      FrameLayout container, OvertimeItemBinding menuRow6, OvertimeItemBinding menuRow7,
      OvertimeItemBinding menuRow8, ScrollView scrollView, OvertimeItemBinding menuRow9,
      OvertimeItemBinding menuRow10, OvertimeItemBinding menuRow11, View line1, View line2,
      View line3, View line4, View line5, View line6, View line7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarInclude = toolbarInclude;
    this.topLine = topLine;
    this.menuRow1 = menuRow1;
    this.sectionInclude = sectionInclude;
    this.menuRow2 = menuRow2;
    this.menuRow3 = menuRow3;
    this.menuRow4 = menuRow4;
    this.menuRow5 = menuRow5;
    this.container = container;
    this.menuRow6 = menuRow6;
    this.menuRow7 = menuRow7;
    this.menuRow8 = menuRow8;
    this.scrollView = scrollView;
    this.menuRow9 = menuRow9;
    this.menuRow10 = menuRow10;
    this.menuRow11 = menuRow11;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
  }

  /**
   * Abstract, like the other two setters; calling them on this type only dispatches to the
   * concrete binding.
   */
  public abstract void setFirstSetting(@Nullable Boolean firstSetting);

  public abstract void setSecondSetting(@Nullable Boolean secondSetting);

  public abstract void setThirdSetting(@Nullable Boolean thirdSetting);

  @NonNull
  public static MoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_more with the given component. The overload above passes
    // DataBindingUtil.getDefaultComponent(), which may be null.
    return (MoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_more, root,
        attachToRoot, component);
  }
}
