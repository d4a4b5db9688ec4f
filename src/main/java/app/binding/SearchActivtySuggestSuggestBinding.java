/*
 * Base type for the search_activty_suggest_suggest row binding. It exposes a divider view, an
 * action button, the suggestion text, and a suggest item variable set through the abstract
 * setItem. Static inflate and bind delegate to the data binding base class with that layout id,
 * using the default component unless another is passed.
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

public abstract class SearchActivtySuggestSuggestBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final TextView suggestText;

  /**
   * Null until setItem runs; the subclass reads its text into suggestText.
   */
  protected SearchModels.SuggestItem mItem;

  protected SearchActivtySuggestSuggestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, ImageButton actionButton, TextView suggestText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.actionButton = actionButton;
    this.suggestText = suggestText;
  }

  public abstract void setItem(@Nullable SearchModels.SuggestItem item);

  @NonNull
  public static SearchActivtySuggestSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchActivtySuggestSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches.
    return ViewDataBinding.<SearchActivtySuggestSuggestBinding>inflateInternal(inflater, R.layout.search_activty_suggest_suggest, null, false, component);
  }

  public static SearchActivtySuggestSuggestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchActivtySuggestSuggestBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects the view to be the root of this suggestion row layout.
    return (SearchActivtySuggestSuggestBinding)bind(component, view, R.layout.search_activty_suggest_suggest);
  }
}
