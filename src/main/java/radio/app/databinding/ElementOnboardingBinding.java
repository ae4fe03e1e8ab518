/*
 * Binds the element_onboarding layout, whose ConstraintLayout root is exposed both through getRoot
 * and as onboardingLayout, alongside a CardView and two LinearLayout children. bind casts the
 * root, then resolves the three children in order, stopping at the first missing one with a
 * NullPointerException naming its id. FragmentHeaderBinding also calls bind on the included
 * subtree it finds under the id shout.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

/**
 * This class represents the binding object for the
 * element_onboarding.xml layout file.
 */
public final class ElementOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This refers to the same object as rootView. It is taken by casting the root rather than by id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout onboardingLayout;

  @NonNull
  public final CardView shoutboxIcon;

  @NonNull
  public final LinearLayout top15vwSpace;

  @NonNull
  public final LinearLayout top20vwSpace;

  private ElementOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout onboardingLayout, @NonNull CardView shoutboxIcon,
      @NonNull LinearLayout top15vwSpace, @NonNull LinearLayout top20vwSpace) {
    this.rootView = rootView;
    this.onboardingLayout = onboardingLayout;
    this.shoutboxIcon = shoutboxIcon;
    this.top15vwSpace = top15vwSpace;
    this.top20vwSpace = top20vwSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.element_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementOnboardingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast is the first step, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child is searched. id can still be unassigned here because
      // no break comes before its first assignment.
      ConstraintLayout onboardingLayout = (ConstraintLayout) rootView;

      id = R.id.shoutbox_icon;
      CardView shoutboxIcon = ViewBindings.findChildViewById(rootView, id);
      if (shoutboxIcon == null) {
        break missingId;
      }

      id = R.id.top_15vw_space;
      LinearLayout top15vwSpace = ViewBindings.findChildViewById(rootView, id);
      if (top15vwSpace == null) {
        break missingId;
      }

      id = R.id.top_20vw_space;
      LinearLayout top20vwSpace = ViewBindings.findChildViewById(rootView, id);
      if (top20vwSpace == null) {
        break missingId;
      }

      return new ElementOnboardingBinding((ConstraintLayout) rootView, onboardingLayout,
          shoutboxIcon, top15vwSpace, top20vwSpace);
    }
    // getResourceName returns the qualified name, in the form package:id/top_15vw_space when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
