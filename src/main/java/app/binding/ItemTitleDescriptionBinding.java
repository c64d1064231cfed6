package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

import com.solvinia.jallalin.R;

public class ItemTitleDescriptionBinding extends SimpleRowBinding {
  private static final i_2 sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(R.id.title, 1);
    sViewsWithIds.put(R.id.description, 2);
  }

  public ItemTitleDescriptionBinding(e_2 bindingComponent, View view) {
    this(bindingComponent, view, ViewDataBinding.z(bindingComponent, view, 3, sIncludes, sViewsWithIds));
  }

  @Override
  protected boolean A(int localFieldId, Object obj, int fieldId) {
    return false;
  }

  @Override
  protected void l() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean u() {
    synchronized (this) {
      return this.mDirtyFlags != 0L;
    }
  }

  @Override
  public void w() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
    }
    E();
  }

  private ItemTitleDescriptionBinding(e_2 bindingComponent, View view, Object[] views) {
    super(bindingComponent, view, 0, (TextView) views[2], (LinearLayout) views[0], (TextView) views[1]);
    this.container.setTag(null);
    K(view);
    w();
  }
}
