/*
 * Looks up the update dialog's close icon, update button and two text views under a given root and
 * wraps them, with that root, in one object. There is no inflate here, so the caller passes an
 * already inflated view. That root must be a LinearLayout, or the cast at the end throws
 * ClassCastException.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsaza.app.R;

/**
 * Holds the views of R.layout.update_dialog_update; fields are named for their role, not their id.
 */
public final class UpdateDialogUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView remarkText;

  private UpdateDialogUpdateBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull Button updateButton, @NonNull TextView versionText, @NonNull TextView remarkText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.updateButton = updateButton;
    this.versionText = versionText;
    this.remarkText = remarkText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateDialogUpdateBinding bind(@NonNull View rootView) {
    // The four lookups run in field order and stop at the first miss. id then holds that view's
    // id, so a missing tv_new_version is reported even if tv_desc is missing too.
    int id;
    missingId: {
      id = R.id.iv_cancel;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btn_update;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView remarkText = ViewBindings.findChildViewById(rootView, id);
      if (remarkText == null) {
        break missingId;
      }

      return new UpdateDialogUpdateBinding((LinearLayout) rootView, closeButton, updateButton,
          versionText, remarkText);
    }
    // getResourceName gives the package, type and entry name of the id, which makes the
    // NullPointerException message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
