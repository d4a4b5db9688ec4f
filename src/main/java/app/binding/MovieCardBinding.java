/*
 * Holds direct references to the poster image and the title text of the movie_card layout, whose
 * root is a MaterialCardView. Callers either inflate through an inflate overload or bind an
 * existing view. Both paths end in bind, which resolves the two children by id once, so later
 * access needs no further lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.calsaza.app.R;
import com.calsaza.app.widget.RectImageView;

public final class MovieCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RectImageView posterImage;

  @NonNull
  public final TextView titleText;

  private MovieCardBinding(@NonNull MaterialCardView rootView, @NonNull RectImageView posterImage,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.posterImage = posterImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument overload passes a null parent here, so the inflated root gets no layout
    // params from a parent.
    View root = inflater.inflate(R.layout.movie_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageViewPoster;
      // findChildViewById searches the root's descendants. A null result sends control past the
      // block to the exception, carrying this id.
      RectImageView posterImage = ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new MovieCardBinding((MaterialCardView) rootView, posterImage, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException with the full resource name. For example, when only the title is
    // absent, the message names textViewTitle.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
