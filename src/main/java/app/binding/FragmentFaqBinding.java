/*
 * Binds the fragment_faq layout: an AppCompatEditText, a RecyclerView and an AppCompatButton under
 * a LinearLayoutCompat root. inflate creates the view tree and hands its root to bind. bind checks
 * the three ids in order and either returns a binding whose fields are all non-null or throws with
 * the name of the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calsaza.app.R;

public final class FragmentFaqBinding implements androidx.viewbinding.ViewBinding {
  private final LinearLayoutCompat rootView;

  public final AppCompatEditText editText;

  /**
   * Looked up under the resource id rv_img, whose name does not match this field.
   */
  public final RecyclerView imageList;

  /**
   * Resolved from the id submit, the same id FragmentLogoBinding resolves. Each binding searches
   * only its own root's subtree, so the two do not clash.
   */
  public final AppCompatButton submitButton;

  private FragmentFaqBinding(LinearLayoutCompat rootView,
      AppCompatEditText editText, RecyclerView imageList,
      AppCompatButton submitButton) {
    this.rootView = rootView;
    this.editText = editText;
    this.imageList = imageList;
    this.submitButton = submitButton;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static FragmentFaqBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFaqBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFaqBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.editText;
      AppCompatEditText editText = (AppCompatEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.rv_img;
      RecyclerView imageList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageList == null) {
        break missingId;
      }

      id = R.id.submit;
      AppCompatButton submitButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new FragmentFaqBinding((LinearLayoutCompat) rootView, editText, imageList,
          submitButton);
    }
    // Builds the message from the resource name of the id left in id by the last failed check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
