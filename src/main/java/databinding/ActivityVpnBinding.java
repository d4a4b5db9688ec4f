/*
 * Binds the VPN screen's thirteen id'd views to typed fields and shows the vm's oversea IP info in
 * the ip, country and province texts. Setters and the LiveData callback set dirty bits under the
 * binding's lock and request a rebind. executeBindings takes and clears the bits, re-registers the
 * current vm's LiveData, and writes the three texts from its value. The activity is only stored;
 * no binding reads it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.mp.clash.CircleView;
import com.mp.clash.R;
import com.mp.clash.VpnActivity;
import com.mp.clash.VpnVM;
import com.mp.network.bean.IpInfoOversea;

/**
 * Data binding of R.layout.activity_vpn, the VPN screen. It binds vm.overseaInfo to the ip,
 * country and province texts. Dirty bits: 0x1 overseaInfo changed, 0x2 vm, 0x4 full invalidate.
 */
public class ActivityVpnBinding extends ViewDataBinding {
  /**
   * Slots 1 to 13 of the mapped array; the private constructor casts them in this order, so any
   * slot change needs the matching cast change.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.circleView, 2);
    sViewsWithIds.put(R.id.btn_rule, 3);
    sViewsWithIds.put(R.id.btn_global, 4);
    sViewsWithIds.put(R.id.location, 5);
    sViewsWithIds.put(R.id.share, 6);
    sViewsWithIds.put(R.id.btn_refresh, 7);
    sViewsWithIds.put(R.id.vpn_node, 8);
    sViewsWithIds.put(R.id.title1, 9);
    sViewsWithIds.put(R.id.title2, 10);
    sViewsWithIds.put(R.id.ip, 11);
    sViewsWithIds.put(R.id.country, 12);
    sViewsWithIds.put(R.id.province, 13);
  }

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final CircleView connectButton;

  @NonNull
  public final TextView ruleButton;

  @NonNull
  public final TextView globalButton;

  @NonNull
  public final ImageView locationButton;

  @NonNull
  public final ImageView linkButton;

  @NonNull
  public final ImageView updateButton;

  @NonNull
  public final LinearLayout nodeButton;

  @NonNull
  public final TextView nodeNameText;

  @NonNull
  public final TextView nodeSubtitleText;

  @NonNull
  public final TextView ip;

  @NonNull
  public final TextView country;

  @NonNull
  public final TextView province;

  @Nullable
  protected VpnActivity mActivity;

  @Nullable
  protected VpnVM mVm;

  public ActivityVpnBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Fourteen slots: the thirteen mapped views plus slot 0, which no field reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
  }

  private ActivityVpnBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field is tracked: vm.overseaInfo.
    super(bindingComponent, root, 1);
    this.backButton = (ImageView) bindings[1];
    this.connectButton = (CircleView) bindings[2];
    this.ruleButton = (TextView) bindings[3];
    this.globalButton = (TextView) bindings[4];
    this.locationButton = (ImageView) bindings[5];
    this.linkButton = (ImageView) bindings[6];
    this.updateButton = (ImageView) bindings[7];
    this.nodeButton = (LinearLayout) bindings[8];
    this.nodeNameText = (TextView) bindings[9];
    this.nodeSubtitleText = (TextView) bindings[10];
    this.ip = (TextView) bindings[11];
    this.country = (TextView) bindings[12];
    this.province = (TextView) bindings[13];
    setRootTag(root);
    // Replaces the all-ones start value with 0x4, so the first executeBindings writes the texts
    // even before a vm is set, clearing them to null.
    invalidateAll();
  }

  @NonNull
  public static ActivityVpnBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityVpnBinding>inflateInternal(inflater, R.layout.activity_vpn, null, false, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public VpnActivity getActivity() {
    return mActivity;
  }

  public void setActivity(@Nullable VpnActivity activity) {
    this.mActivity = activity;
  }

  @Nullable
  public VpnVM getVm() {
    return mVm;
  }

  public void setVm(@Nullable VpnVM vm) {
    // 0x2 marks the vm change; executeBindings then reads mVm afresh and moves the LiveData
    // observation to the new vm's overseaInfo.
    this.mVm = vm;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This assigns rather than ORs, so pending bits are replaced; 0x4 alone already makes
      // executeBindings rewrite everything.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the overseaInfo LiveData registered in executeBindings; its change sets
    // 0x1, and returning true asks the base class for a rebind.
    if (localFieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Reading and clearing under the lock means a change arriving during the writes below sets
      // fresh bits instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0x7 covers all three bits; when none is set there is nothing to rewrite.
    if ((dirtyFlags & 0x7L) == 0) {
      return;
    }
    VpnVM vm = mVm;
    LiveData<IpInfoOversea> overseaInfo = vm != null ? vm.getOverseaInfo() : null;
    // Observes the current vm's overseaInfo in slot 0 and drops any earlier LiveData; a null vm
    // clears the observation.
    updateLiveDataRegistration(0, overseaInfo);
    IpInfoOversea info = overseaInfo != null ? overseaInfo.getValue() : null;
    // With no vm, no LiveData or a null value, all three texts are cleared; for example, a vm
    // whose overseaInfo holds nothing yet shows empty ip, country and province.
    this.ip.setText(info != null ? info.getQuery() : null);
    this.country.setText(info != null ? info.getCountry() : null);
    this.province.setText(info != null ? info.getRegionName() : null);
  }

  /**
   * Stays all ones only until the constructor's invalidateAll sets it to 0x4.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
