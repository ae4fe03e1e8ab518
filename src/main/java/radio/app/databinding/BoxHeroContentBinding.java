/*
 * Binds a view tree inflated from box_hero_content, whose root must be a ConstraintLayout, to
 * references for a card, a cover image and a title text found inside it. bind runs the lookups in
 * order and constructs the binding only when all of them succeed. Otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class BoxHeroContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardHero;

  @NonNull
  public final ImageView heroCover;

  @NonNull
  public final TextView heroTitle;

  private BoxHeroContentBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardHero,
      @NonNull ImageView heroCover, @NonNull TextView heroTitle) {
    this.rootView = rootView;
    this.cardHero = cardHero;
    this.heroCover = heroCover;
    this.heroTitle = heroTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoxHeroContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoxHeroContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true; the root is added below instead,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.box_hero_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoxHeroContentBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break the message names the child that was
      // missing, and any later child is not searched.
      id = R.id.card_hero;
      CardView cardHero = ViewBindings.findChildViewById(rootView, id);
      if (cardHero == null) {
        break missingId;
      }

      id = R.id.hero_cover;
      ImageView heroCover = ViewBindings.findChildViewById(rootView, id);
      if (heroCover == null) {
        break missingId;
      }

      id = R.id.hero_title;
      TextView heroTitle = ViewBindings.findChildViewById(rootView, id);
      if (heroTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view of the expected class; the root cast
      // throws if the root is not a ConstraintLayout.
      return new BoxHeroContentBinding((ConstraintLayout) rootView, cardHero, heroCover, heroTitle);
    }
    // Turns the stored numeric id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
