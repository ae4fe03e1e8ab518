/*
 * Holds the views of the stream_card layout so callers reach them through fields instead of ID
 * searches. inflate builds the layout and hands the root to bind. bind casts the root, then finds
 * the card container, icon, icon container and title in that order, throwing a
 * NullPointerException with the resource name of the first one missing. The LinearLayout root is
 * exposed both by getRoot and as streamCard.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

public final class StreamCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LinearLayout streamCard;

  @NonNull
  public final ConstraintLayout streamCardContainer;

  @NonNull
  public final ImageView streamIcon;

  @NonNull
  public final CardView streamIconContainer;

  @NonNull
  public final TextView streamTitle;

  private StreamCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout streamCard,
      @NonNull ConstraintLayout streamCardContainer, @NonNull ImageView streamIcon,
      @NonNull CardView streamIconContainer, @NonNull TextView streamTitle) {
    this.rootView = rootView;
    this.streamCard = streamCard;
    this.streamCardContainer = streamCardContainer;
    this.streamIcon = streamIcon;
    this.streamIconContainer = streamIconContainer;
    this.streamTitle = streamTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the card with no parent, leaving it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here even when a parent is given, so attaching happens at most once, by addView
    // below; that call needs a non-null parent.
    View root = inflater.inflate(R.layout.stream_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even if every child is present.
      LinearLayout streamCard = (LinearLayout) rootView;

      id = R.id.stream_card_container;
      ConstraintLayout streamCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (streamCardContainer == null) {
        break missingId;
      }

      id = R.id.stream_icon;
      ImageView streamIcon = ViewBindings.findChildViewById(rootView, id);
      if (streamIcon == null) {
        break missingId;
      }

      id = R.id.stream_icon_container;
      CardView streamIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (streamIconContainer == null) {
        break missingId;
      }

      id = R.id.stream_title;
      TextView streamTitle = ViewBindings.findChildViewById(rootView, id);
      if (streamTitle == null) {
        break missingId;
      }

      return new StreamCardBinding((LinearLayout) rootView, streamCard, streamCardContainer,
          streamIcon, streamIconContainer, streamTitle);
    }
    // Reached only by a break. For example, with no stream_icon the message names stream_icon, and
    // stream_icon_container and stream_title are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
