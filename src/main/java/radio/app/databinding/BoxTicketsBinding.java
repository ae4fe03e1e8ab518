/*
 * Wraps a view tree inflated from box_tickets, whose root must be a ConstraintLayout, exposing a
 * card and a cover image found inside it. inflate builds the tree and passes it to bind. bind
 * finds both children by id before creating the binding and otherwise throws a
 * NullPointerException naming the missing one.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

public final class BoxTicketsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView biletCard;

  @NonNull
  public final ImageView ticketCover;

  private BoxTicketsBinding(@NonNull ConstraintLayout rootView, @NonNull CardView biletCard,
      @NonNull ImageView ticketCover) {
    this.rootView = rootView;
    this.biletCard = biletCard;
    this.ticketCover = ticketCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoxTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoxTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand after inflating, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.box_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoxTicketsBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // If bilet_card is missing, id keeps that value at the break, so the message names
      // bilet_card and ticket_cover is not searched.
      id = R.id.bilet_card;
      CardView biletCard = ViewBindings.findChildViewById(rootView, id);
      if (biletCard == null) {
        break missingId;
      }

      id = R.id.ticket_cover;
      ImageView ticketCover = ViewBindings.findChildViewById(rootView, id);
      if (ticketCover == null) {
        break missingId;
      }

      // Runs only when both lookups returned views; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new BoxTicketsBinding((ConstraintLayout) rootView, biletCard, ticketCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
