/*
 * Binds one item_home view, a LinearLayout holding a CardView, an ImageView and a TextView, to
 * final fields. The item is created through inflate and then read through the fields. bind
 * resolves cardView, iv_icon and tv_name in that order and throws on the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calsaza.app.R;

public final class ItemHomeBinding implements androidx.viewbinding.ViewBinding {
  private final LinearLayout rootView;

  public final CardView cardView;

  public final ImageView icon;

  public final TextView name;

  private ItemHomeBinding(LinearLayout rootView, CardView cardView,
      ImageView icon, TextView name) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.icon = icon;
    this.name = name;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets attachToRoot false so it returns the item's own root. parent, when given,
   * supplies layout parameters, and the addView call attaches only on request.
   */
  public static ItemHomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemHomeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // All three lookups succeeded; a root that is not a LinearLayout still fails here with
      // ClassCastException.
      return new ItemHomeBinding((LinearLayout) rootView, cardView, icon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
