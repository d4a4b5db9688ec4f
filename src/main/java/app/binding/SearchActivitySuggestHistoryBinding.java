/*
 * Base type for the search_activity_suggest_history row binding. It exposes a clear button, the
 * history text and an item variable whose setter the subclass implements. Static inflate and bind
 * route through the data binding base class with the row's layout id, using the default binding
 * component unless another is given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calsaza.app.R;

import app.model.SearchModels;

public abstract class SearchActivitySuggestHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final TextView historyText;

  /**
   * Null until setItem runs; the subclass reads it to fill historyText.
   */
  protected SearchModels.HistoryItem mItem;

  protected SearchActivitySuggestHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton clearButton, TextView historyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearButton = clearButton;
    this.historyText = historyText;
  }

  public abstract void setItem(@Nullable SearchModels.HistoryItem item);

  @NonNull
  public static SearchActivitySuggestHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchActivitySuggestHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the row gets no parent layout params.
    return ViewDataBinding.<SearchActivitySuggestHistoryBinding>inflateInternal(inflater, R.layout.search_activity_suggest_history, null, false, component);
  }

  public static SearchActivitySuggestHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchActivitySuggestHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects the view to be the root of this row layout.
    return (SearchActivitySuggestHistoryBinding)bind(component, view, R.layout.search_activity_suggest_history);
  }
}
