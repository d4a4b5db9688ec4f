/*
 * Binds the movie_class layout: a RecyclerView for child entries plus two text views under a
 * ConstraintLayout root. bind checks rv_child, tv_class and tv_more in that order. It assigns each
 * id before its lookup, so the labelled block can exit with the id that failed. The binding is
 * built only when all three views are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsaza.app.R;

public final class MovieClassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView childList;

  @NonNull
  public final AppCompatTextView classText;

  @NonNull
  public final TextView moreText;

  private MovieClassBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView childList,
      @NonNull AppCompatTextView classText, @NonNull TextView moreText) {
    this.rootView = rootView;
    this.childList = childList;
    this.classText = classText;
    this.moreText = moreText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view directly. attachToParent is honoured by the addView below,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.movie_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieClassBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order matters only for the error message: with both rv_child and tv_more absent, the
      // exception names rv_child.
      id = R.id.rv_child;
      RecyclerView childList = ViewBindings.findChildViewById(rootView, id);
      if (childList == null) {
        break missingId;
      }

      id = R.id.tv_class;
      AppCompatTextView classText = ViewBindings.findChildViewById(rootView, id);
      if (classText == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      // All three lookups passed, so every @NonNull field receives a non-null view.
      return new MovieClassBinding((ConstraintLayout) rootView, childList, classText, moreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
