/*
 * Binds the item_download layout, whose root is a ProgressLayout with no bound children, so the
 * binding exposes that one view as both getRoot and progressLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsaza.app.R;
import com.calsaza.app.util.download.ProgressLayout;

public final class ItemDownloadBinding implements androidx.viewbinding.ViewBinding {
  private final ProgressLayout rootView;

  public final ProgressLayout progressLayout;

  private ItemDownloadBinding(ProgressLayout rootView,
      ProgressLayout progressLayout) {
    this.rootView = rootView;
    this.progressLayout = progressLayout;
  }

  @Override
  public ProgressLayout getRoot() {
    return rootView;
  }

  public static ItemDownloadBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemDownloadBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no ids to search, bind only rejects a null root and casts it. A root that is not a
   * ProgressLayout throws ClassCastException, and both fields refer to the same object.
   */
  public static ItemDownloadBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ProgressLayout progressLayout = (ProgressLayout) rootView;

    return new ItemDownloadBinding((ProgressLayout) rootView, progressLayout);
  }
}
