/*
 * Wraps a view tree inflated from box_recommended, whose root must be a ConstraintLayout, holding
 * a card, an icon and a title found by id inside it. Either inflate method leads to bind. bind
 * builds the binding only after every lookup returns a view, so the public fields are never null.
 * A missing child ends the search with a NullPointerException naming it.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

public final class BoxRecommendedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardRecommended;

  @NonNull
  public final ImageView recommendedIcon;

  @NonNull
  public final TextView recommendedTitle;

  /**
   * Private: bind is the only caller, and it passes only references it has already checked for
   * null.
   */
  private BoxRecommendedBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardRecommended, @NonNull ImageView recommendedIcon,
      @NonNull TextView recommendedTitle) {
    this.rootView = rootView;
    this.cardRecommended = cardRecommended;
    this.recommendedIcon = recommendedIcon;
    this.recommendedTitle = recommendedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoxRecommendedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoxRecommendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes the root's layout params, but attaching happens separately below;
    // a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.box_recommended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoxRecommendedBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The lookups run in this order. If recommended_icon is missing, id holds recommended_icon
      // at the break, so the message names it and recommended_title is not searched.
      id = R.id.card_recommended;
      CardView cardRecommended = ViewBindings.findChildViewById(rootView, id);
      if (cardRecommended == null) {
        break missingId;
      }

      id = R.id.recommended_icon;
      ImageView recommendedIcon = ViewBindings.findChildViewById(rootView, id);
      if (recommendedIcon == null) {
        break missingId;
      }

      id = R.id.recommended_title;
      TextView recommendedTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendedTitle == null) {
        break missingId;
      }

      // A view found under one of these ids but of another class fails with ClassCastException at
      // its assignment above, not with the missing-view error.
      return new BoxRecommendedBinding((ConstraintLayout) rootView, cardRecommended, recommendedIcon,
          recommendedTitle);
    }
    // This point is reached only by a break, so id is always the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
