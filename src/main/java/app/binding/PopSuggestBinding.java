/*
 * Base type for the pop_suggest data binding. It exposes the layout's RecyclerView and two
 * variables, the main view model and a search adapter. The abstract setters leave storage and
 * rebind scheduling to the concrete subclass, which writes the protected fields. The static
 * inflate and bind overloads route through the data binding base class with the pop_suggest layout
 * id, using the default binding component unless one is passed.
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

public abstract class PopSuggestBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Both fields stay null until their setters run. The subclass reads them when bindings execute.
   */
  protected MainViewModel mViewModel;

  protected SearchAdapter mAdapter;

  protected PopSuggestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  public abstract void setAdapter(@Nullable SearchAdapter adapter);

  @NonNull
  public static PopSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // inflateInternal inflates pop_suggest and returns its binding, adding the root to parent when
    // attachToParent is true.
    return ViewDataBinding.<PopSuggestBinding>inflateInternal(inflater, R.layout.pop_suggest, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static PopSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopSuggestBinding>inflateInternal(inflater, R.layout.pop_suggest, null, false, component);
  }

  public static PopSuggestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopSuggestBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base class which binding to create for the view. The cast expects a
    // pop_suggest root.
    return (PopSuggestBinding)bind(component, view, R.layout.pop_suggest);
  }
}
