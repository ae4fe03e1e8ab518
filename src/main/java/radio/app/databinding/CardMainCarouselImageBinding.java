/*
 * Holds the three required views of the card_main_carousel_image layout under its ConstraintLayout
 * root. inflate passes the new root to bind, which checks cardImage, card_parent and
 * radio_carousel_card_circle_image in that order. It either returns a binding with all three set
 * or throws, naming the first absent ID.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import radio.app.R;

public final class CardMainCarouselImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final LinearLayout cardParent;

  @NonNull
  public final MaterialCardView radioCarouselCardCircleImage;

  private CardMainCarouselImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cardImage, @NonNull LinearLayout cardParent,
      @NonNull MaterialCardView radioCarouselCardCircleImage) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.cardParent = cardParent;
    this.radioCarouselCardCircleImage = radioCarouselCardCircleImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMainCarouselImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMainCarouselImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; when attachToParent is true it must be non-null,
    // since the root is then added to it directly.
    View root = inflater.inflate(R.layout.card_main_carousel_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMainCarouselImageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // On the first null lookup the block is left with id holding that view's ID. If cardImage is
    // found but card_parent is not, the error names card_parent and the third lookup is skipped.
    missingId: {
      id = R.id.cardImage;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.card_parent;
      LinearLayout cardParent = ViewBindings.findChildViewById(rootView, id);
      if (cardParent == null) {
        break missingId;
      }

      id = R.id.radio_carousel_card_circle_image;
      MaterialCardView radioCarouselCardCircleImage = ViewBindings.findChildViewById(rootView, id);
      if (radioCarouselCardCircleImage == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; rootView must be a ConstraintLayout or this
      // cast throws.
      return new CardMainCarouselImageBinding((ConstraintLayout) rootView, cardImage, cardParent,
          radioCarouselCardCircleImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
