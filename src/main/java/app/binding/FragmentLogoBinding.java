/*
 * Binds the fragment_logo layout, a LinearLayoutCompat root with a RecyclerView and an
 * AppCompatButton, to final fields. bind looks the two children up by id, rv_logo first and submit
 * second, and constructs the binding only when both exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calsaza.app.R;

public final class FragmentLogoBinding implements androidx.viewbinding.ViewBinding {
  private final LinearLayoutCompat rootView;

  public final RecyclerView logoList;

  public final AppCompatButton submitButton;

  private FragmentLogoBinding(LinearLayoutCompat rootView,
      RecyclerView logoList, AppCompatButton submitButton) {
    this.rootView = rootView;
    this.logoList = logoList;
    this.submitButton = submitButton;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static FragmentLogoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. Attaching is done here by addView after inflation so that the
   * inflated root, not parent, is what reaches bind.
   */
  public static FragmentLogoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentLogoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.rv_logo;
      RecyclerView logoList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (logoList == null) {
        break missingId;
      }

      id = R.id.submit;
      AppCompatButton submitButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root cast to LinearLayoutCompat happens only after both children were found, so a
      // missing child is reported before a wrong root type.
      return new FragmentLogoBinding((LinearLayoutCompat) rootView, logoList, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
