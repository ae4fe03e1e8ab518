/*
 * Binds the card_simple_square layout, whose root is a CardView, to six typed child view
 * references. bind looks them up in a fixed order and throws a NullPointerException naming the
 * first id not found; otherwise it builds the binding through the private constructor. The inflate
 * overloads only create the view tree and pass it to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

public final class CardSimpleSquareBinding implements ViewBinding {
  /**
   * Declared as CardView, unlike the LinearLayout roots of the other card bindings here, so bind
   * casts to CardView and getRoot returns that type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout imageGradient;

  @NonNull
  public final TextView myImageViewText;

  @NonNull
  public final LinearLayout myImageViewTextContainer;

  @NonNull
  public final TextView myImageViewTextSubtitle;

  @NonNull
  public final ImageView podcastStar;

  @NonNull
  public final ImageView squareCardImage;

  private CardSimpleSquareBinding(@NonNull CardView rootView, @NonNull LinearLayout imageGradient,
      @NonNull TextView myImageViewText, @NonNull LinearLayout myImageViewTextContainer,
      @NonNull TextView myImageViewTextSubtitle, @NonNull ImageView podcastStar,
      @NonNull ImageView squareCardImage) {
    this.rootView = rootView;
    this.imageGradient = imageGradient;
    this.myImageViewText = myImageViewText;
    this.myImageViewTextContainer = myImageViewTextContainer;
    this.myImageViewTextSubtitle = myImageViewTextSubtitle;
    this.podcastStar = podcastStar;
    this.squareCardImage = squareCardImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSimpleSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSimpleSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so inflate returns the card itself rather than the parent. When
    // attachToParent is true, the card is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.card_simple_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSimpleSquareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id changes before each lookup, so at a break it holds the id of the view that was not found.
    missingId: {
      id = R.id.image_gradient;
      LinearLayout imageGradient = ViewBindings.findChildViewById(rootView, id);
      if (imageGradient == null) {
        break missingId;
      }

      id = R.id.myImageViewText;
      TextView myImageViewText = ViewBindings.findChildViewById(rootView, id);
      if (myImageViewText == null) {
        break missingId;
      }

      id = R.id.myImageViewTextContainer;
      LinearLayout myImageViewTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (myImageViewTextContainer == null) {
        break missingId;
      }

      id = R.id.myImageViewTextSubtitle;
      TextView myImageViewTextSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (myImageViewTextSubtitle == null) {
        break missingId;
      }

      id = R.id.podcast_star;
      ImageView podcastStar = ViewBindings.findChildViewById(rootView, id);
      if (podcastStar == null) {
        break missingId;
      }

      id = R.id.square_card_image;
      ImageView squareCardImage = ViewBindings.findChildViewById(rootView, id);
      if (squareCardImage == null) {
        break missingId;
      }

      // The cast to CardView happens only after all six lookups pass, so a root of another type
      // throws a ClassCastException here rather than the missing-id error.
      return new CardSimpleSquareBinding((CardView) rootView, imageGradient, myImageViewText,
          myImageViewTextContainer, myImageViewTextSubtitle, podcastStar, squareCardImage);
    }
    // If only square_card_image were absent, the five earlier checks pass and the message names
    // square_card_image's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
