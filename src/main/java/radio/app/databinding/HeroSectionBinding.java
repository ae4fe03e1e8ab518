/*
 * Gives typed references to the hero_section layout: an events text view, an inner linear
 * container, a separator layout, and a line view. bind checks all four views in order and throws
 * on the first one missing. Only after all four are found does it cast the root to
 * ConstraintLayout for getRoot.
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
import radio.app.ui.components.NonScrollableTextview;

public final class HeroSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NonScrollableTextview heroEvents;

  @NonNull
  public final LinearLayout heroInsideScroll;

  @NonNull
  public final ConstraintLayout heroSeparator;

  /**
   * Kept as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View line;

  private HeroSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull NonScrollableTextview heroEvents, @NonNull LinearLayout heroInsideScroll,
      @NonNull ConstraintLayout heroSeparator, @NonNull View line) {
    this.rootView = rootView;
    this.heroEvents = heroEvents;
    this.heroInsideScroll = heroInsideScroll;
    this.heroSeparator = heroSeparator;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeroSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeroSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the parent only supplies layout params. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.hero_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeroSectionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so after a break id names the first of the four views not found,
    // checked in the order shown.
    missingId: {
      id = R.id.hero_events;
      NonScrollableTextview heroEvents = ViewBindings.findChildViewById(rootView, id);
      if (heroEvents == null) {
        break missingId;
      }

      id = R.id.hero_inside_scroll;
      LinearLayout heroInsideScroll = ViewBindings.findChildViewById(rootView, id);
      if (heroInsideScroll == null) {
        break missingId;
      }

      id = R.id.hero_separator;
      ConstraintLayout heroSeparator = ViewBindings.findChildViewById(rootView, id);
      if (heroSeparator == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The root is cast here, after all lookups. A root that is not a ConstraintLayout fails with
      // ClassCastException only when every child view was found.
      return new HeroSectionBinding((ConstraintLayout) rootView, heroEvents, heroInsideScroll,
          heroSeparator, line);
    }
    // Turns the stored id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
