/*
 * Base type for the pop_history layout binding. It exposes two RecyclerViews, a history list and a
 * hot-key list, plus two variables: a search adapter and the main view model. The setters are
 * abstract, so the concrete subclass stores the values in the protected fields and schedules
 * rebinds. Every static inflate and bind overload routes through the data binding base class with
 * the pop_history layout id, using the default binding component unless one is passed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calsaza.app.R;
import com.calsaza.app.vm.MainViewModel;

import app.adapter.SearchAdapter;

public abstract class PopHistoryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final RecyclerView hotKeyList;

  /**
   * Written by the subclass setter and read when bindings run. getHistoryAdapter returns it, and
   * it is null until set.
   */
  protected SearchAdapter mHistoryAdapter;

  protected MainViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the base class tracks for this layout.
   */
  protected PopHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView historyList, RecyclerView hotKeyList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyList = historyList;
    this.hotKeyList = hotKeyList;
  }

  public abstract void setHistoryAdapter(@Nullable SearchAdapter historyAdapter);

  @Nullable
  public SearchAdapter getHistoryAdapter() {
    return mHistoryAdapter;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @NonNull
  public static PopHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // inflateInternal inflates pop_history and returns its binding. When attachToParent is true,
    // the root is added to parent.
    return ViewDataBinding.<PopHistoryBinding>inflateInternal(inflater, R.layout.pop_history, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static PopHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopHistoryBinding>inflateInternal(inflater, R.layout.pop_history, null, false, component);
  }

  public static PopHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base class which binding to create. The cast expects the view to be
    // the root of a pop_history layout.
    return (PopHistoryBinding)bind(component, view, R.layout.pop_history);
  }
}
