/*
 * Holds the five required views of the card_flat_next_show layout, whose root is a LinearLayout.
 * inflate inflates the layout and passes its root to bind. bind finds now, show_container,
 * upcoming_show_card, upcoming_show_interval and upcoming_show_title in that order. It builds the
 * binding only if every one exists; otherwise it throws, naming the first missing ID.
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
import radio.app.ui.components.NonScrollableTextview;

public final class CardFlatNextShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NonScrollableTextview now;

  @NonNull
  public final ConstraintLayout showContainer;

  @NonNull
  public final CardView upcomingShowCard;

  @NonNull
  public final NonScrollableTextview upcomingShowInterval;

  @NonNull
  public final NonScrollableTextview upcomingShowTitle;

  /**
   * Private, so bind is the only caller, and it has already checked each argument for null.
   */
  private CardFlatNextShowBinding(@NonNull LinearLayout rootView, @NonNull NonScrollableTextview now,
      @NonNull ConstraintLayout showContainer, @NonNull CardView upcomingShowCard,
      @NonNull NonScrollableTextview upcomingShowInterval,
      @NonNull NonScrollableTextview upcomingShowTitle) {
    this.rootView = rootView;
    this.now = now;
    this.showContainer = showContainer;
    this.upcomingShowCard = upcomingShowCard;
    this.upcomingShowInterval = upcomingShowInterval;
    this.upcomingShowTitle = upcomingShowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFlatNextShowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from the inflater, so its layout_
    // attributes take effect only once a parent supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFlatNextShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to shape the layout params; attachment is done separately so root stays
    // the card's own LinearLayout. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.card_flat_next_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFlatNextShowBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id left at the missing view's ID. For example,
    // if upcoming_show_card is absent, now and show_container are found, the block exits, and the
    // message below names upcoming_show_card; the remaining two views are never looked up.
    missingId: {
      id = R.id.now;
      NonScrollableTextview now = ViewBindings.findChildViewById(rootView, id);
      if (now == null) {
        break missingId;
      }

      id = R.id.show_container;
      ConstraintLayout showContainer = ViewBindings.findChildViewById(rootView, id);
      if (showContainer == null) {
        break missingId;
      }

      id = R.id.upcoming_show_card;
      CardView upcomingShowCard = ViewBindings.findChildViewById(rootView, id);
      if (upcomingShowCard == null) {
        break missingId;
      }

      id = R.id.upcoming_show_interval;
      NonScrollableTextview upcomingShowInterval = ViewBindings.findChildViewById(rootView, id);
      if (upcomingShowInterval == null) {
        break missingId;
      }

      id = R.id.upcoming_show_title;
      NonScrollableTextview upcomingShowTitle = ViewBindings.findChildViewById(rootView, id);
      if (upcomingShowTitle == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other root type fails here with a
      // ClassCastException even when all five views exist.
      return new CardFlatNextShowBinding((LinearLayout) rootView, now, showContainer,
          upcomingShowCard, upcomingShowInterval, upcomingShowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
