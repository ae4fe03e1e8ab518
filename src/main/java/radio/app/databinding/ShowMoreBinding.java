/*
 * Binds the show_more layout: a ConstraintLayout root holding a TextView more_button_text and a
 * CardView more_shows_card. inflate builds the tree and calls bind, which looks up the two
 * children in that order and throws a NullPointerException naming the first one absent. The root
 * is kept twice, as the private root and as moreShowsContainer.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

public final class ShowMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView moreButtonText;

  @NonNull
  public final CardView moreShowsCard;

  /**
   * Refers to the root itself, not to a child found by ID.
   */
  @NonNull
  public final ConstraintLayout moreShowsContainer;

  private ShowMoreBinding(@NonNull ConstraintLayout rootView, @NonNull TextView moreButtonText,
      @NonNull CardView moreShowsCard, @NonNull ConstraintLayout moreShowsContainer) {
    this.rootView = rootView;
    this.moreButtonText = moreButtonText;
    this.moreShowsCard = moreShowsCard;
    this.moreShowsContainer = moreShowsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attachToParent to true requires a non-null parent, as addView is called on it; the
    // inflater itself only uses parent for the root's layout params.
    View root = inflater.inflate(R.layout.show_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.more_button_text;
      TextView moreButtonText = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonText == null) {
        break missingId;
      }

      id = R.id.more_shows_card;
      CardView moreShowsCard = ViewBindings.findChildViewById(rootView, id);
      if (moreShowsCard == null) {
        break missingId;
      }

      // No lookup here: this field is the root, and the cast throws ClassCastException if the
      // layout's root is another type.
      ConstraintLayout moreShowsContainer = (ConstraintLayout) rootView;

      return new ShowMoreBinding((ConstraintLayout) rootView, moreButtonText, moreShowsCard,
          moreShowsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
