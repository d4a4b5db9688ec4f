/*
 * Holds typed references to the views of the activity_download layout: a back ImageView, a
 * RecyclerView and a Toolbar under a ConstraintLayout root. Both inflate overloads end in bind.
 * bind looks each child up by id in a fixed order and builds the binding only when all three are
 * found; otherwise it throws, naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calsaza.app.R;

public final class ActivityDownloadBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivBack;

  public final RecyclerView rvDownload;

  public final Toolbar toolbar;

  private ActivityDownloadBinding(ConstraintLayout rootView, ImageView ivBack,
      RecyclerView rvDownload, Toolbar toolbar) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvDownload = rvDownload;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityDownloadBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached so that bind receives the new root itself. When
   * attachToParent is true, the root is added to parent afterwards; otherwise parent only supplies
   * layout parameters.
   */
  public static ActivityDownloadBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDownloadBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was not found,
    // so the constructor is skipped.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_download;
      RecyclerView rvDownload = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvDownload == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityDownloadBinding((ConstraintLayout) rootView, ivBack, rvDownload, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
