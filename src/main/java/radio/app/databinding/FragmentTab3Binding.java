/*
 * Gives typed references to the fragment_tab3 layout: two required download containers and a cover
 * container that may be null. The root must be a ConstraintLayout. bind looks up the two
 * containers, casts the root, and returns the object. If a required container is missing, it
 * throws with the name of that view. getRoot returns the ConstraintLayout type, so callers need no
 * cast.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

public final class FragmentTab3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the inflated layout lacks this id, because bind does no null check for it.
   */
  @Nullable
  public final LinearLayout coverContainer;

  @NonNull
  public final LinearLayout downloadScreenContainer;

  @NonNull
  public final LinearLayout downloadsLayoutContainer;

  /**
   * The same object as rootView: bind casts the root and passes it for both.
   */
  @NonNull
  public final ConstraintLayout fragmentTab3;

  private FragmentTab3Binding(@NonNull ConstraintLayout rootView,
      @Nullable LinearLayout coverContainer, @NonNull LinearLayout downloadScreenContainer,
      @NonNull LinearLayout downloadsLayoutContainer, @NonNull ConstraintLayout fragmentTab3) {
    this.rootView = rootView;
    this.coverContainer = coverContainer;
    this.downloadScreenContainer = downloadScreenContainer;
    this.downloadsLayoutContainer = downloadsLayoutContainer;
    this.fragmentTab3 = fragmentTab3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTab3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTab3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tab3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTab3Binding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break leaves the missing view's id for the message.
    missingId: {
      // Optional: not present in every layout variant
      id = R.id.cover_container;
      // No null check follows, so this lookup can never cause a break.
      LinearLayout coverContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.download_screen_container;
      LinearLayout downloadScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadScreenContainer == null) {
        break missingId;
      }

      id = R.id.downloads_layout_container;
      LinearLayout downloadsLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadsLayoutContainer == null) {
        break missingId;
      }

      // The cast happens after both lookups. A missing container is therefore reported first. A
      // root of any other type fails with ClassCastException instead of the missing-view
      // exception.
      ConstraintLayout fragmentTab3 = (ConstraintLayout) rootView;

      return new FragmentTab3Binding((ConstraintLayout) rootView, coverContainer,
          downloadScreenContainer, downloadsLayoutContainer, fragmentTab3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
