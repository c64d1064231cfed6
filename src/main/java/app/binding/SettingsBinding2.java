/*
 * Binds a settings screen built from an app bar, two headers, a drop-down row and three overtime
 * rows, and shows a progress bar only while an overtime flag is set. Each observed change and each
 * setter ORs one bit into dirtyFlags under the object lock and asks for a rebind. The later
 * executeBindings pass takes those bits, updates the progress bar when they call for it, and then
 * runs every included binding so the whole tree stays in step. invalidateAll marks everything
 * dirty and also invalidates each included binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

public class SettingsBinding2 extends OvertimeBaseBinding {

   private static final ViewDataBinding.IncludedLayouts sIncludes;
   private static final SparseIntArray sViewsWithIds;

   static {
      // The layout has 13 binding slots: the app bar goes into slot 3 under the root at slot 0,
      // and the six rows under slot 1 fill slots 4 to 9.
      sIncludes = new ViewDataBinding.IncludedLayouts(13);
      sIncludes.setIncludes(0, new String[]{"app_bar_layout"}, new int[]{3}, new int[]{R.layout.app_bar_layout});
      sIncludes.setIncludes(1, new String[]{"header_58dp_24dp", "drop_down_row", "header_58dp_24dp", "overtime_item", "overtime_item", "overtime_item"}, new int[]{4, 5, 6, 7, 8, 9}, new int[]{R.layout.header_58dp_24dp, R.layout.drop_down_row, R.layout.header_58dp_24dp, R.layout.overtime_item, R.layout.overtime_item, R.layout.overtime_item});
      // Plain views located by id rather than by include take slots 10 to 12, after the included
      // layouts.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.appBarDivider, 10);
      sViewsWithIds.put(R.id.scrollSettings, 11);
      sViewsWithIds.put(R.id.divider, 12);
   }

   private final ConstraintLayout contentRoot;
   /**
    * Holds one bit per observed included binding (1 to 64), 128 for the overtime flag and 256 for
    * a full refresh; starting at -1 makes the first pass treat everything as dirty.
    */
   private long dirtyFlags = -1L;
   private final ConstraintLayout settingsRoot;

   public SettingsBinding2(DataBindingComponent bindingComponent, View view) {
      // Finds every view and included layout in the inflated tree and puts each into its slot of
      // the array, which the private constructor then casts by index.
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds));
   }

   /**
    * Each onChangeInclude method reacts only to field id 0 and reports any other id as unhandled;
    * a handled change sets that binding's own dirty bit.
    */
   private boolean onChangeIncludeZero(AppBarBinding binding, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 1L;
         }

         return true;
      } else {
         return false;
      }
   }

   private boolean onChangeIncludeOne(ExpandableSectionsBinding binding, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 2L;
         }

         return true;
      } else {
         return false;
      }
   }

   private boolean onChangeIncludeThree(ExpandableSectionsBinding binding, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 8L;
         }

         return true;
      } else {
         return false;
      }
   }

   private boolean onChangeIncludeFour(Header58Binding binding, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 16L;
         }

         return true;
      } else {
         return false;
      }
   }

   private boolean onChangeIncludeSeven(ExpandableSectionsBinding binding, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 64L;
         }

         return true;
      } else {
         return false;
      }
   }

   private boolean onChangeIncludeFive(Header58Binding binding, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 32L;
         }

         return true;
      } else {
         return false;
      }
   }

   private boolean onChangeIncludeTwo(ItemRowBinding binding, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 4L;
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // The local field id is the observed binding's position among the seven handed to the base
      // constructor; ids 0 to 6 map to bits 1, 2, 4, 8, 16, 32 and 64.
      switch(localFieldId) {
      case 0:
         return this.onChangeIncludeZero((AppBarBinding)object, fieldId);
      case 1:
         return this.onChangeIncludeOne((ExpandableSectionsBinding)object, fieldId);
      case 2:
         return this.onChangeIncludeTwo((ItemRowBinding)object, fieldId);
      case 3:
         return this.onChangeIncludeThree((ExpandableSectionsBinding)object, fieldId);
      case 4:
         return this.onChangeIncludeFour((Header58Binding)object, fieldId);
      case 5:
         return this.onChangeIncludeFive((Header58Binding)object, fieldId);
      case 6:
         return this.onChangeIncludeSeven((ExpandableSectionsBinding)object, fieldId);
      default:
         return false;
      }
   }

   @Override
   public void setOvertimeFlag(Boolean flag) {
      // Stores the value before marking bit 128, so the next binding pass reads the new flag.
      this.overtimeFlag = flag;
      synchronized(this) {
         this.dirtyFlags |= 128L;
      }

      // Property id 12 is announced to observers, then a rebind is scheduled so the progress bar
      // picks up the value.
      this.notifyPropertyChanged(12);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long flags;
      // The flags are copied and cleared in one locked step, so a change arriving during this pass
      // sets a fresh bit and causes another pass instead of being lost.
      synchronized(this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      Boolean overtime = this.overtimeFlag;
      byte defaultVisibility = 0;
      boolean isOvertime;
      boolean showProgress;
      int visibility;
      // The progress bar is visible only while the overtime flag is set, otherwise gone.
      if((flags & 384L) != 0L) {
         // 384 is 128 | 256, so this runs after setOvertimeFlag or invalidateAll; a null flag
         // unboxes to false and hides the bar. For example, right after construction the flags are
         // 256, the flag is still null, and the bar becomes GONE.
         isOvertime = ViewDataBinding.safeUnbox(overtime);
         if((flags & 384L) != 0L) {
            if(isOvertime) {
               showProgress = true;
            } else {
               showProgress = false;
            }

            if(showProgress) {
               flags |= 1024L;
            } else {
               flags |= 512L;
            }
         }

         if(isOvertime) {
            visibility = View.VISIBLE;
         } else {
            visibility = View.GONE;
         }
      } else {
         visibility = defaultVisibility;
      }

      if((384L & flags) != 0L) {
         this.progressBar.setVisibility(visibility);
      }

      // Included bindings are flushed even when none of this binding's own bits are set, because
      // they track their own pending state.
      ViewDataBinding.executeBindingsOn(this.appBar);
      ViewDataBinding.executeBindingsOn(this.workweekHeader);
      ViewDataBinding.executeBindingsOn(this.footerBinding);
      ViewDataBinding.executeBindingsOn(this.overtimeHeader);
      ViewDataBinding.executeBindingsOn(this.weeklyOvertime);
      ViewDataBinding.executeBindingsOn(this.dailyOvertime);
      ViewDataBinding.executeBindingsOn(this.dailyDoubleOvertime);
   }

   @Override
   public boolean hasPendingBindings() {
      // Pending bits here are checked first under the lock; the included bindings are asked only
      // if none are set, in a fixed order that stops at the first true.
      synchronized(this) {
         if(this.dirtyFlags != 0L) {
            return true;
         }
      }

      if(this.appBar.hasPendingBindings()) {
         return true;
      } else if(this.workweekHeader.hasPendingBindings()) {
         return true;
      } else if(this.footerBinding.hasPendingBindings()) {
         return true;
      } else if(this.overtimeHeader.hasPendingBindings()) {
         return true;
      } else if(this.weeklyOvertime.hasPendingBindings()) {
         return true;
      } else if(this.dailyOvertime.hasPendingBindings()) {
         return true;
      } else {
         return this.dailyDoubleOvertime.hasPendingBindings();
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // This assigns 256 rather than ORing it in, because one full-refresh bit already makes
         // executeBindings recompute everything it owns.
         this.dirtyFlags = 256L;
      }

      this.appBar.invalidateAll();
      this.workweekHeader.invalidateAll();
      this.footerBinding.invalidateAll();
      this.overtimeHeader.invalidateAll();
      this.weeklyOvertime.invalidateAll();
      this.dailyOvertime.invalidateAll();
      this.dailyDoubleOvertime.invalidateAll();
      super.requestRebind();
   }

   private SettingsBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
      // Seven bindings are observed, matching the seven local field ids handled in onFieldChange;
      // the casts rely on the slot layout in the static block.
      super(bindingComponent, view, 7, (AppBarBinding)bindings[3], (View)bindings[10], (ExpandableSectionsBinding)bindings[9], (ExpandableSectionsBinding)bindings[8], (View)bindings[12], (Header58Binding)bindings[6], (ProgressBar)bindings[2], (ScrollView)bindings[11], (ExpandableSectionsBinding)bindings[7], (Header58Binding)bindings[4], (ItemRowBinding)bindings[5]);
      this.setContainedBinding(this.appBar);
      this.setContainedBinding(this.dailyDoubleOvertime);
      this.setContainedBinding(this.dailyOvertime);
      this.contentRoot = (ConstraintLayout)bindings[0];
      // This clears the tag that was used to find the view while mapping.
      this.contentRoot.setTag(null);
      this.settingsRoot = (ConstraintLayout)bindings[1];
      this.settingsRoot.setTag(null);
      this.setContainedBinding(this.overtimeHeader);
      this.progressBar.setTag(null);
      this.setContainedBinding(this.weeklyOvertime);
      this.setContainedBinding(this.workweekHeader);
      this.setContainedBinding(this.footerBinding);
      // Ties this binding to the root view so it can be looked up from that view later.
      this.setRootTag(view);
      // Called last so that every field is assigned before the first refresh is scheduled.
      this.invalidateAll();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // Every variable id is rejected here; the overtime flag can only be set through
      // setOvertimeFlag.
      return false;
   }
}
