/*
 * Binds the location layout's three id'd views to typed fields and holds a view model that nothing
 * here reads. The constructor maps the root into a four-slot array by the ids in sViewsWithIds and
 * casts slots 1 to 3, leaving slot 0 unread. Every rebinding hook is empty or returns false, so
 * setting the view model never refreshes a view.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mp.clash.R;
import com.mp.clash.VpnVM;

/**
 * Data binding of R.layout.activity_location, the IP lookup screen. Its layout binds no
 * expression: LocationActivity fills the two texts from the view model itself.
 */
public class ActivityLocationBinding extends ViewDataBinding {
  /**
   * Maps each view id to its slot in the array mapBindings returns; the slots must match the casts
   * in the private constructor.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.ip1, 2);
    sViewsWithIds.put(R.id.ip2, 3);
  }

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView inlandText;

  @NonNull
  public final TextView overseaText;

  @Nullable
  protected VpnVM mViewModel;

  public ActivityLocationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 4 must exceed the largest slot, 3; a smaller count would leave no slot 3 for the
    // constructor to read.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ActivityLocationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: no observable is tracked, which is why onFieldChange returns false.
    super(bindingComponent, root, 0);
    this.backButton = (ImageView) bindings[1];
    this.inlandText = (TextView) bindings[2];
    this.overseaText = (TextView) bindings[3];
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityLocationBinding>inflateInternal(inflater, R.layout.activity_location, null, false, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public VpnVM getViewModel() {
    return mViewModel;
  }

  public void setViewModel(@Nullable VpnVM viewModel) {
    // Only stores the model; no dirty flag is set and no rebind is requested.
    this.mViewModel = viewModel;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
