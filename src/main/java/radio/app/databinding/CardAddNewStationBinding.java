/*
 * Wraps a view tree inflated from card_add_new_station, whose root must be a ConstraintLayout. It
 * holds two cards, an image button and a Material text view found by id inside it. inflate builds
 * the tree and calls bind, which searches for each child in a fixed order. The binding is built
 * only when all are present; otherwise the first missing id is named in a NullPointerException.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import radio.app.R;

public final class CardAddNewStationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardAddNewStation;

  @NonNull
  public final CardView cardSettings;

  /**
   * Typed as ImageButton, so the view under settings_button must be one, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final ImageButton settingsButton;

  /**
   * Must be a MaterialTextView, not merely a TextView; a plain TextView under this id makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final MaterialTextView textAddNewStation;

  private CardAddNewStationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardAddNewStation, @NonNull CardView cardSettings,
      @NonNull ImageButton settingsButton, @NonNull MaterialTextView textAddNewStation) {
    this.rootView = rootView;
    this.cardAddNewStation = cardAddNewStation;
    this.cardSettings = cardSettings;
    this.settingsButton = settingsButton;
    this.textAddNewStation = textAddNewStation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAddNewStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardAddNewStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies the root's layout params, but the root is attached by the
    // addView below and never by the inflater.
    View root = inflater.inflate(R.layout.card_add_new_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardAddNewStationBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // If card_add_new_station and card_settings are found but settings_button is not, id holds
      // settings_button at the break. The message names it, and text_add_new_station is never
      // searched.
      id = R.id.card_add_new_station;
      CardView cardAddNewStation = ViewBindings.findChildViewById(rootView, id);
      if (cardAddNewStation == null) {
        break missingId;
      }

      id = R.id.card_settings;
      CardView cardSettings = ViewBindings.findChildViewById(rootView, id);
      if (cardSettings == null) {
        break missingId;
      }

      id = R.id.settings_button;
      ImageButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.text_add_new_station;
      MaterialTextView textAddNewStation = ViewBindings.findChildViewById(rootView, id);
      if (textAddNewStation == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new CardAddNewStationBinding((ConstraintLayout) rootView, cardAddNewStation,
          cardSettings, settingsButton, textAddNewStation);
    }
    // The exception carries the full package:type/entry name of the missing id; getResourceName
    // throws Resources.NotFoundException instead if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
