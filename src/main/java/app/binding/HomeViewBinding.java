/*
 * Binds the home layout's two RecyclerViews to typed fields, either by inflating the layout or by
 * finding them under an existing root. inflate always inflates detached, adds the root to the
 * parent itself when asked, and then hands the root to bind. bind checks each required view in
 * turn and fails with the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsaza.app.R;

/**
 * Holds the views of R.layout.home_view: the icon grid above the hot-class list.
 */
public final class HomeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView hotClassRecycler;

  @NonNull
  public final RecyclerView iconRecycler;

  private HomeViewBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView hotClassRecycler,
      @NonNull RecyclerView iconRecycler) {
    this.rootView = rootView;
    this.hotClassRecycler = hotClassRecycler;
    this.iconRecycler = iconRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so attachToParent alone decides. With true,
    // parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.home_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeViewBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so after a break the message names the missing view; if only the
    // first lookup succeeds, it names iconRecycler.
    missingId: {
      id = R.id.hotClassRecycler;
      RecyclerView hotClassRecycler = ViewBindings.findChildViewById(rootView, id);
      if (hotClassRecycler == null) {
        break missingId;
      }

      id = R.id.iconRecycler;
      RecyclerView iconRecycler = ViewBindings.findChildViewById(rootView, id);
      if (iconRecycler == null) {
        break missingId;
      }

      return new HomeViewBinding((LinearLayout) rootView, hotClassRecycler, iconRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
