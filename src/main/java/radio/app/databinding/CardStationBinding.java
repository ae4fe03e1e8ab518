/*
 * Holds typed references to the views of the card_station layout, so callers do not have to look
 * them up themselves. Both inflate overloads end in bind, and bind can also be given a root that
 * was inflated elsewhere. bind finds each required child by ID and builds the holder only when all
 * of them are present. Otherwise it throws, naming the first missing ID. The root must be a
 * CardView, and that one object is returned by getRoot() and also stored as stationCard.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import radio.app.R;

public final class CardStationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final ImageView playbackButton;

  @NonNull
  public final ImageView starredIcon;

  @NonNull
  public final CardView stationCard;

  @NonNull
  public final ImageView stationIcon;

  @NonNull
  public final MaterialTextView stationName;

  private CardStationBinding(@NonNull CardView rootView, @NonNull ImageView menuButton,
      @NonNull ImageView playbackButton, @NonNull ImageView starredIcon,
      @NonNull CardView stationCard, @NonNull ImageView stationIcon,
      @NonNull MaterialTextView stationName) {
    this.rootView = rootView;
    this.menuButton = menuButton;
    this.playbackButton = playbackButton;
    this.starredIcon = starredIcon;
    this.stationCard = stationCard;
    this.stationIcon = stationIcon;
    this.stationName = stationName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardStationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it. Passing false makes the call
    // return the inflated root instead of the parent, and bind needs that root. Attaching is done
    // separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.card_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardStationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id before its null check, so a break leaves id holding the
    // first view not found. Lookups after that one never run.
    missingId: {
      id = R.id.menu_button;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.playback_button;
      ImageView playbackButton = ViewBindings.findChildViewById(rootView, id);
      if (playbackButton == null) {
        break missingId;
      }

      id = R.id.starred_icon;
      ImageView starredIcon = ViewBindings.findChildViewById(rootView, id);
      if (starredIcon == null) {
        break missingId;
      }

      // The root itself is used here through a cast, not found by ID, so a root of any other type
      // throws ClassCastException.
      CardView stationCard = (CardView) rootView;

      id = R.id.station_icon;
      ImageView stationIcon = ViewBindings.findChildViewById(rootView, id);
      if (stationIcon == null) {
        break missingId;
      }

      id = R.id.station_name;
      MaterialTextView stationName = ViewBindings.findChildViewById(rootView, id);
      if (stationName == null) {
        break missingId;
      }

      return new CardStationBinding((CardView) rootView, menuButton, playbackButton, starredIcon,
          stationCard, stationIcon, stationName);
    }
    // getResourceName turns the int ID into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
