/*
 * Binds the card_transparent_action layout. Its LinearLayout root is exposed both as getRoot() and
 * as cardTransparentAction, and its three children, textAction, textContainer and textTotalSize,
 * are found by ID. Both inflate overloads pass the inflated root to bind. bind returns a holder
 * only when all three children exist, and otherwise throws for the first one that is absent.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

public final class CardTransparentActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardTransparentAction;

  @NonNull
  public final TextView textAction;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextView textTotalSize;

  private CardTransparentActionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardTransparentAction, @NonNull TextView textAction,
      @NonNull LinearLayout textContainer, @NonNull TextView textTotalSize) {
    this.rootView = rootView;
    this.cardTransparentAction = cardTransparentAction;
    this.textAction = textAction;
    this.textContainer = textContainer;
    this.textTotalSize = textTotalSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTransparentActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTransparentActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. false keeps the return value as the inflated
    // LinearLayout that bind casts, and attaching happens just below.
    View root = inflater.inflate(R.layout.card_transparent_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTransparentActionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the ID that was not found, and the
    // message below reports it.
    missingId: {
      // Taken from the root by cast, so a root that is not a LinearLayout fails here with
      // ClassCastException before any lookup.
      LinearLayout cardTransparentAction = (LinearLayout) rootView;

      id = R.id.text_action;
      TextView textAction = ViewBindings.findChildViewById(rootView, id);
      if (textAction == null) {
        break missingId;
      }

      id = R.id.text_container;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.text_total_size;
      TextView textTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (textTotalSize == null) {
        break missingId;
      }

      return new CardTransparentActionBinding((LinearLayout) rootView, cardTransparentAction,
          textAction, textContainer, textTotalSize);
    }
    // Turns the numeric ID into its resource name, so the exception names the view, for example
    // one ending in id/text_total_size.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
