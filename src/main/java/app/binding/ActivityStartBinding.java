/*
 * Binds the activity_start layout, a RelativeLayout root holding an ImageView, a TextView and an
 * ExoPlayer PlayerView, to final fields. The inflate overloads inflate the layout and delegate to
 * bind. bind resolves the three children in order and throws, naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.calsaza.app.R;

public final class ActivityStartBinding implements androidx.viewbinding.ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView ivSlogan;

  public final TextView tvSkip;

  /**
   * The field is splashVideo, but bind finds it under the resource id vvSplash, so the two names
   * must be matched by hand when either changes.
   */
  public final PlayerView splashVideo;

  private ActivityStartBinding(RelativeLayout rootView, ImageView ivSlogan,
      TextView tvSkip, PlayerView splashVideo) {
    this.rootView = rootView;
    this.ivSlogan = ivSlogan;
    this.tvSkip = tvSkip;
    this.splashVideo = splashVideo;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityStartBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityStartBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout's root, not parent;
    // attaching, if asked, happens in the next step.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityStartBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ivSlogan;
      ImageView ivSlogan = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivSlogan == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.vvSplash;
      PlayerView splashVideo = (PlayerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (splashVideo == null) {
        break missingId;
      }

      // The RelativeLayout cast comes last, after all three children were found; a different root
      // type fails here with ClassCastException.
      return new ActivityStartBinding((RelativeLayout) rootView, ivSlogan, tvSkip, splashVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
