/*
 * Binds the item_hot_key layout, a LinearLayout root around a single TextView found under the id
 * textView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsaza.app.R;

public final class ItemHotKeyBinding implements androidx.viewbinding.ViewBinding {
  private final LinearLayout rootView;

  public final TextView textView;

  private ItemHotKeyBinding(LinearLayout rootView, TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemHotKeyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemHotKeyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the LinearLayout root that bind
    // casts.
    View root = inflater.inflate(R.layout.item_hot_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * One lookup is made. If it returns null, the labelled block is left and the exception names
   * textView's resource as package:type/entry. Example: a layout whose TextView id was changed
   * would still inflate but fail here.
   */
  public static ItemHotKeyBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.textView;
      TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemHotKeyBinding((LinearLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
