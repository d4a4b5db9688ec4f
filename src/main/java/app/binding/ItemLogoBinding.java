/*
 * Wraps the item_logo layout: the inflate overloads build the view tree and hand its root to bind,
 * which finds the logo image and the text view by id and keeps them in final fields. contentLayout
 * is the root LinearLayout itself, so getRoot and contentLayout return the same view. If the
 * layout lacks either required id, bind throws rather than returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsaza.app.R;
import com.calsaza.app.widget.SquareImageView;

public final class ItemLogoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SquareImageView logoImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView textView;

  private ItemLogoBinding(@NonNull LinearLayout rootView, @NonNull SquareImageView logoImage,
      @NonNull LinearLayout contentLayout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.contentLayout = contentLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout params. Attaching
    // happens in the addView branch below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivLogo;
      SquareImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // contentLayout is the root cast to LinearLayout rather than a child found by id, so it has
      // no lookup that can fail.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemLogoBinding((LinearLayout) rootView, logoImage, contentLayout, textView);
    }
    // id still holds the last id tried. For example, when the image is found but the text view is
    // not, it is R.id.textView, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
