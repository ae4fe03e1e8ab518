/*
 * Binds the activity_main layout, which has one required child, a FragmentContainerView, to typed
 * fields. inflate creates the tree, and bind checks for that child before constructing. If the
 * child is absent, bind throws with the id's resource name.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Despite its name, this public field is the same ConstraintLayout as the private root returned
   * by getRoot; bind passes the one cast view into both slots.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView shoutFragmentContainer2;

  private ActivityMainBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView shoutFragmentContainer2) {
    this.root = root;
    this.rootView = rootView;
    this.shoutFragmentContainer2 = shoutFragmentContainer2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout's root. It is added to parent
    // afterwards only on request, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Fails with ClassCastException before any lookup if the root is not a ConstraintLayout.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.shout_fragment_container_2;
      FragmentContainerView shoutFragmentContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (shoutFragmentContainer2 == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, rootView2, shoutFragmentContainer2);
    }
    // Reached only when the fragment container lookup returned null, so the message always ends in
    // id/shout_fragment_container_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
