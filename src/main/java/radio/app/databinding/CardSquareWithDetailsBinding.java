/*
 * Binds the card_square_with_details layout, with a LinearLayout root, to four typed child views.
 * The inflate overloads build the tree and hand it to bind, which checks each id in turn. bind
 * throws a NullPointerException naming the first one missing, or else passes all four views to the
 * private constructor.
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

public final class CardSquareWithDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and squareCardDetailsCard are both CardView, so a swap of the two in the
   * constructor call would compile. Only the order of arguments in bind keeps each one on its own
   * id.
   */
  @NonNull
  public final CardView cardViewImage;

  @NonNull
  public final TextView squareCardDetailsAbstract;

  @NonNull
  public final CardView squareCardDetailsCard;

  @NonNull
  public final ImageView squareCardDetailsImage;

  private CardSquareWithDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardViewImage, @NonNull TextView squareCardDetailsAbstract,
      @NonNull CardView squareCardDetailsCard, @NonNull ImageView squareCardDetailsImage) {
    this.rootView = rootView;
    this.cardViewImage = cardViewImage;
    this.squareCardDetailsAbstract = squareCardDetailsAbstract;
    this.squareCardDetailsCard = squareCardDetailsCard;
    this.squareCardDetailsImage = squareCardDetailsImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSquareWithDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSquareWithDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind always receives the layout root. A true
    // attachToParent then adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.card_square_with_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSquareWithDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each check sets id before looking up, so a break leaves id on the first view not found.
    missingId: {
      id = R.id.card_view_image;
      CardView cardViewImage = ViewBindings.findChildViewById(rootView, id);
      if (cardViewImage == null) {
        break missingId;
      }

      id = R.id.square_card_details_abstract;
      TextView squareCardDetailsAbstract = ViewBindings.findChildViewById(rootView, id);
      if (squareCardDetailsAbstract == null) {
        break missingId;
      }

      id = R.id.square_card_details_card;
      CardView squareCardDetailsCard = ViewBindings.findChildViewById(rootView, id);
      if (squareCardDetailsCard == null) {
        break missingId;
      }

      id = R.id.square_card_details_image;
      ImageView squareCardDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (squareCardDetailsImage == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast to LinearLayout runs last, so a
      // wrongly typed root fails here with a ClassCastException.
      return new CardSquareWithDetailsBinding((LinearLayout) rootView, cardViewImage,
          squareCardDetailsAbstract, squareCardDetailsCard, squareCardDetailsImage);
    }
    // For example, if square_card_details_image alone is missing, the three earlier checks pass
    // and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
