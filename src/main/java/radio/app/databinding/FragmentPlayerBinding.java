/*
 * Binds fragment_player, a LinearLayout root holding two ImageViews and a ProgressBar, with the
 * root also exposed as playerFragment. inflate builds the tree and passes it to bind, which
 * resolves the three children in order and throws a NullPointerException naming the first id not
 * found.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

/**
 * This class represents the binding object for the
 * fragment_player.xml layout file.
 */
public final class FragmentPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView background1;

  @NonNull
  public final ImageView background2;

  @NonNull
  public final ProgressBar downloadProgressIndicator;

  /**
   * This is the same object as rootView, and it is not looked up by id.
   */
  @NonNull
  public final LinearLayout playerFragment;

  private FragmentPlayerBinding(@NonNull LinearLayout rootView, @NonNull ImageView background1,
      @NonNull ImageView background2, @NonNull ProgressBar downloadProgressIndicator,
      @NonNull LinearLayout playerFragment) {
    this.rootView = rootView;
    this.background1 = background1;
    this.background2 = background2;
    this.downloadProgressIndicator = downloadProgressIndicator;
    this.playerFragment = playerFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from the parent while
    // still returning the root itself for bind.
    View root = inflater.inflate(R.layout.fragment_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // background1 is checked first, so if both background views are absent only background1 is
      // named in the error.
      id = R.id.background1;
      ImageView background1 = ViewBindings.findChildViewById(rootView, id);
      if (background1 == null) {
        break missingId;
      }

      id = R.id.background2;
      ImageView background2 = ViewBindings.findChildViewById(rootView, id);
      if (background2 == null) {
        break missingId;
      }

      id = R.id.download_progress_indicator;
      ProgressBar downloadProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressIndicator == null) {
        break missingId;
      }

      // The root cast comes after all three lookups, so a root that is not a LinearLayout fails
      // with ClassCastException only when every child exists.
      LinearLayout playerFragment = (LinearLayout) rootView;

      return new FragmentPlayerBinding((LinearLayout) rootView, background1, background2,
          downloadProgressIndicator, playerFragment);
    }
    // getResourceName gives the qualified name, in the form
    // package:id/download_progress_indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
