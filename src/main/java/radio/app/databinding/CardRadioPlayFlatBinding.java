/*
 * Gives typed access to the views of the card_radio_play_flat layout. Either inflate overload ends
 * in bind, which looks up ten required ids under the root in a fixed order. The first id not found
 * triggers a NullPointerException naming it; otherwise all views go to the private constructor.
 * The root itself is stored twice, as rootView and as cardRadioPlayContainer, since the binding
 * treats the root as that named view.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

public final class CardRadioPlayFlatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardBanner;

  @NonNull
  public final CardView cardBannerContainer;

  /**
   * Holds the same object as getRoot(), so changes made through either reference affect one view.
   */
  @NonNull
  public final LinearLayout cardRadioPlayContainer;

  @NonNull
  public final ImageView flatCardActionIcon;

  @NonNull
  public final TextView flatCardCoolStuff;

  @NonNull
  public final TextView flatCardDate;

  @NonNull
  public final ImageView flatCardPlayIcon;

  @NonNull
  public final TextView flatCardTextTitle;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final ProgressBar progressLoader;

  @NonNull
  public final LinearLayout textContainer;

  private CardRadioPlayFlatBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardBanner,
      @NonNull CardView cardBannerContainer, @NonNull LinearLayout cardRadioPlayContainer,
      @NonNull ImageView flatCardActionIcon, @NonNull TextView flatCardCoolStuff,
      @NonNull TextView flatCardDate, @NonNull ImageView flatCardPlayIcon,
      @NonNull TextView flatCardTextTitle, @NonNull LinearLayout loadingContainer,
      @NonNull ProgressBar progressLoader, @NonNull LinearLayout textContainer) {
    this.rootView = rootView;
    this.cardBanner = cardBanner;
    this.cardBannerContainer = cardBannerContainer;
    this.cardRadioPlayContainer = cardRadioPlayContainer;
    this.flatCardActionIcon = flatCardActionIcon;
    this.flatCardCoolStuff = flatCardCoolStuff;
    this.flatCardDate = flatCardDate;
    this.flatCardPlayIcon = flatCardPlayIcon;
    this.flatCardTextTitle = flatCardTextTitle;
    this.loadingContainer = loadingContainer;
    this.progressLoader = progressLoader;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardRadioPlayFlatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardRadioPlayFlatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only supplies layout params. Attaching happens below, and a true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.card_radio_play_flat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, and the children listed below must sit beneath it with
   * matching types.
   */
  @NonNull
  public static CardRadioPlayFlatBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.card_banner;
      ImageView cardBanner = ViewBindings.findChildViewById(rootView, id);
      if (cardBanner == null) {
        break missingId;
      }

      id = R.id.card_banner_container;
      CardView cardBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardBannerContainer == null) {
        break missingId;
      }

      // Taken directly from the root rather than looked up, so it can never be the missing view.
      // The cast runs here, before the remaining lookups, so a root that is not a LinearLayout
      // fails with a ClassCastException even if later ids are also missing.
      LinearLayout cardRadioPlayContainer = (LinearLayout) rootView;

      id = R.id.flat_card_action_icon;
      ImageView flatCardActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (flatCardActionIcon == null) {
        break missingId;
      }

      id = R.id.flat_card_cool_stuff;
      TextView flatCardCoolStuff = ViewBindings.findChildViewById(rootView, id);
      if (flatCardCoolStuff == null) {
        break missingId;
      }

      id = R.id.flat_card_date;
      TextView flatCardDate = ViewBindings.findChildViewById(rootView, id);
      if (flatCardDate == null) {
        break missingId;
      }

      id = R.id.flat_card_play_icon;
      ImageView flatCardPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (flatCardPlayIcon == null) {
        break missingId;
      }

      id = R.id.flat_card_text_title;
      TextView flatCardTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (flatCardTextTitle == null) {
        break missingId;
      }

      id = R.id.loading_container;
      LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.progress_loader;
      ProgressBar progressLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressLoader == null) {
        break missingId;
      }

      id = R.id.text_container;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // The first argument repeats the cast made for cardRadioPlayContainer, so both refer to the
      // one root view.
      return new CardRadioPlayFlatBinding((LinearLayout) rootView, cardBanner, cardBannerContainer,
          cardRadioPlayContainer, flatCardActionIcon, flatCardCoolStuff, flatCardDate,
          flatCardPlayIcon, flatCardTextTitle, loadingContainer, progressLoader, textContainer);
    }
    // Reached only through a break. For example, if progress_loader is absent while every earlier
    // view is found, id names progress_loader and text_container is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
