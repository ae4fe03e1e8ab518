/*
 * Gives typed access to the views of the card_top layout: twenty-one children found by ID, plus
 * the root. The root is exposed twice, as getRoot() and as boxTop. Both inflate overloads end in
 * bind, and bind also accepts a root that was inflated elsewhere. bind resolves the children one
 * at a time in a fixed order and builds the holder only if every one is present. The first absent
 * ID ends the search and is reported in a NullPointerException. The root must be a
 * ConstraintLayout, or the casts in bind fail.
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

public final class CardTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout boxTop;

  @NonNull
  public final TextView top1;

  @NonNull
  public final TextView top2;

  @NonNull
  public final TextView top3;

  @NonNull
  public final CardView topContainer;

  @NonNull
  public final LinearLayout topContent1;

  @NonNull
  public final LinearLayout topContent2;

  @NonNull
  public final LinearLayout topContent3;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final CardView topPicture;

  @NonNull
  public final TextView topSchedule;

  @NonNull
  public final TextView topSubtitle1;

  @NonNull
  public final TextView topSubtitle2;

  @NonNull
  public final TextView topSubtitle3;

  @NonNull
  public final TextView topTitle;

  @NonNull
  public final TextView topTitle1;

  @NonNull
  public final TextView topTitle2;

  @NonNull
  public final TextView topTitle3;

  @NonNull
  public final ConstraintLayout topTop;

  @NonNull
  public final ConstraintLayout topTop2;

  @NonNull
  public final ConstraintLayout topTop3;

  @NonNull
  public final TextView topWith;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null.
   * rootView and boxTop receive the same object.
   */
  private CardTopBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout boxTop,
      @NonNull TextView top1, @NonNull TextView top2, @NonNull TextView top3,
      @NonNull CardView topContainer, @NonNull LinearLayout topContent1,
      @NonNull LinearLayout topContent2, @NonNull LinearLayout topContent3,
      @NonNull ImageView topIcon, @NonNull CardView topPicture, @NonNull TextView topSchedule,
      @NonNull TextView topSubtitle1, @NonNull TextView topSubtitle2, @NonNull TextView topSubtitle3,
      @NonNull TextView topTitle, @NonNull TextView topTitle1, @NonNull TextView topTitle2,
      @NonNull TextView topTitle3, @NonNull ConstraintLayout topTop,
      @NonNull ConstraintLayout topTop2, @NonNull ConstraintLayout topTop3,
      @NonNull TextView topWith) {
    this.rootView = rootView;
    this.boxTop = boxTop;
    this.top1 = top1;
    this.top2 = top2;
    this.top3 = top3;
    this.topContainer = topContainer;
    this.topContent1 = topContent1;
    this.topContent2 = topContent2;
    this.topContent3 = topContent3;
    this.topIcon = topIcon;
    this.topPicture = topPicture;
    this.topSchedule = topSchedule;
    this.topSubtitle1 = topSubtitle1;
    this.topSubtitle2 = topSubtitle2;
    this.topSubtitle3 = topSubtitle3;
    this.topTitle = topTitle;
    this.topTitle1 = topTitle1;
    this.topTitle2 = topTitle2;
    this.topTitle3 = topTitle3;
    this.topTop = topTop;
    this.topTop2 = topTop2;
    this.topTop3 = topTop3;
    this.topWith = topWith;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the inflated root. When inflate was called without attaching, this is the view the
    // caller must add to a hierarchy.
    return rootView;
  }

  @NonNull
  public static CardTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the root gets no layout params from a container, and
    // the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent only lets the inflater build fitting layout params. With attachToRoot false
    // the call returns the layout's own root rather than parent, which is the view bind must
    // receive.
    View root = inflater.inflate(R.layout.card_top, parent, false);
    // Attaching by hand keeps root pointing at the layout root. Calling with true and a null
    // parent would call addView on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTopBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its ID in id before testing for null. A break therefore leaves id at the
    // first missing view, and the views after it are never searched.
    missingId: {
      // The root is taken by cast, not by ID. A root that is not a ConstraintLayout throws
      // ClassCastException here, before any child is checked.
      ConstraintLayout boxTop = (ConstraintLayout) rootView;

      id = R.id.top_1;
      // findChildViewById is generic, so this assignment casts to TextView. A view with this ID
      // but of another type throws ClassCastException instead of taking the missing-view path.
      TextView top1 = ViewBindings.findChildViewById(rootView, id);
      if (top1 == null) {
        break missingId;
      }

      id = R.id.top_2;
      TextView top2 = ViewBindings.findChildViewById(rootView, id);
      if (top2 == null) {
        break missingId;
      }

      id = R.id.top_3;
      TextView top3 = ViewBindings.findChildViewById(rootView, id);
      if (top3 == null) {
        break missingId;
      }

      id = R.id.top_container;
      CardView topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.top_content_1;
      LinearLayout topContent1 = ViewBindings.findChildViewById(rootView, id);
      if (topContent1 == null) {
        break missingId;
      }

      id = R.id.top_content_2;
      LinearLayout topContent2 = ViewBindings.findChildViewById(rootView, id);
      if (topContent2 == null) {
        break missingId;
      }

      id = R.id.top_content_3;
      LinearLayout topContent3 = ViewBindings.findChildViewById(rootView, id);
      if (topContent3 == null) {
        break missingId;
      }

      id = R.id.top_icon;
      ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = R.id.top_picture;
      CardView topPicture = ViewBindings.findChildViewById(rootView, id);
      if (topPicture == null) {
        break missingId;
      }

      id = R.id.top_schedule;
      TextView topSchedule = ViewBindings.findChildViewById(rootView, id);
      if (topSchedule == null) {
        break missingId;
      }

      id = R.id.top_subtitle_1;
      TextView topSubtitle1 = ViewBindings.findChildViewById(rootView, id);
      if (topSubtitle1 == null) {
        break missingId;
      }

      id = R.id.top_subtitle_2;
      TextView topSubtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (topSubtitle2 == null) {
        break missingId;
      }

      id = R.id.top_subtitle_3;
      TextView topSubtitle3 = ViewBindings.findChildViewById(rootView, id);
      if (topSubtitle3 == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.top_title_1;
      TextView topTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (topTitle1 == null) {
        break missingId;
      }

      id = R.id.top_title_2;
      TextView topTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (topTitle2 == null) {
        break missingId;
      }

      id = R.id.top_title_3;
      TextView topTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (topTitle3 == null) {
        break missingId;
      }

      id = R.id.top_top;
      ConstraintLayout topTop = ViewBindings.findChildViewById(rootView, id);
      if (topTop == null) {
        break missingId;
      }

      id = R.id.top_top2;
      ConstraintLayout topTop2 = ViewBindings.findChildViewById(rootView, id);
      if (topTop2 == null) {
        break missingId;
      }

      id = R.id.top_top3;
      ConstraintLayout topTop3 = ViewBindings.findChildViewById(rootView, id);
      if (topTop3 == null) {
        break missingId;
      }

      id = R.id.top_with;
      TextView topWith = ViewBindings.findChildViewById(rootView, id);
      if (topWith == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups have found a view. The root is cast again for
      // rootView, giving the same object as boxTop.
      return new CardTopBinding((ConstraintLayout) rootView, boxTop, top1, top2, top3, topContainer,
          topContent1, topContent2, topContent3, topIcon, topPicture, topSchedule, topSubtitle1,
          topSubtitle2, topSubtitle3, topTitle, topTitle1, topTitle2, topTitle3, topTop, topTop2,
          topTop3, topWith);
    }
    // getResourceName turns the stored int into a name of the form package:id/entry, for example
    // ending in id/top_with when only that last view is absent. Because this always throws,
    // callers never get a holder with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
