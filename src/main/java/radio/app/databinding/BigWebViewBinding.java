/*
 * Binds the big_web_view layout: a ConstraintLayout root with a CardView, three TextViews and an
 * ImageView. inflate builds the tree and hands its root to bind. bind looks up the five children
 * by id and constructs the binding only when all are present; otherwise it throws naming the first
 * missing id. The root appears both as the private rootView and as the public bigWebView.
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

public final class BigWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView bigWebCard;

  /**
   * The root itself, not a child; bind obtains it by a cast rather than a lookup.
   */
  @NonNull
  public final ConstraintLayout bigWebView;

  @NonNull
  public final TextView exoSubtitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView selectionType;

  @NonNull
  public final TextView title;

  private BigWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull CardView bigWebCard,
      @NonNull ConstraintLayout bigWebView, @NonNull TextView exoSubtitle, @NonNull ImageView icon,
      @NonNull TextView selectionType, @NonNull TextView title) {
    this.rootView = rootView;
    this.bigWebCard = bigWebCard;
    this.bigWebView = bigWebView;
    this.exoSubtitle = exoSubtitle;
    this.icon = icon;
    this.selectionType = selectionType;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as the layout root for bind. Attaching afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.big_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigWebViewBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.big_web_card;
      CardView bigWebCard = ViewBindings.findChildViewById(rootView, id);
      if (bigWebCard == null) {
        break missingId;
      }

      // The cast comes after the card lookup, so a missing big_web_card is reported before a wrong
      // root type would raise ClassCastException.
      ConstraintLayout bigWebView = (ConstraintLayout) rootView;

      id = R.id.exo_subtitle;
      TextView exoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (exoSubtitle == null) {
        break missingId;
      }

      // The icon and title ids are resolved under this root only, so a view with the same id
      // elsewhere in the window is not matched.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.selection_type;
      TextView selectionType = ViewBindings.findChildViewById(rootView, id);
      if (selectionType == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BigWebViewBinding((ConstraintLayout) rootView, bigWebCard, bigWebView,
          exoSubtitle, icon, selectionType, title);
    }
    // Example: if the card, subtitle and icon are found but selection_type is missing, the message
    // ends in id/selection_type and title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
