/*
 * Wraps a view tree inflated from box_connect, whose root must be a ConstraintLayout, and exposes
 * a card, an image and two text views found inside it. inflate builds the tree and hands it to
 * bind, which finds each child by id before building the binding. The first child that is not
 * found ends the search with a NullPointerException naming its id.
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

public final class BoxConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardConnect;

  @NonNull
  public final TextView connectAction;

  @NonNull
  public final ImageView connectCover;

  @NonNull
  public final TextView connectSocial;

  private BoxConnectBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardConnect,
      @NonNull TextView connectAction, @NonNull ImageView connectCover,
      @NonNull TextView connectSocial) {
    this.rootView = rootView;
    this.cardConnect = cardConnect;
    this.connectAction = connectAction;
    this.connectCover = connectCover;
    this.connectSocial = connectSocial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoxConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because the root is added with
   * parent.addView after inflating.
   */
  @NonNull
  public static BoxConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.box_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoxConnectBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // If card_connect is found but connect_action is not, id still holds connect_action when the
      // block is left. The message then names it, and connect_cover and connect_social are never
      // searched.
      id = R.id.card_connect;
      CardView cardConnect = ViewBindings.findChildViewById(rootView, id);
      if (cardConnect == null) {
        break missingId;
      }

      id = R.id.connect_action;
      TextView connectAction = ViewBindings.findChildViewById(rootView, id);
      if (connectAction == null) {
        break missingId;
      }

      id = R.id.connect_cover;
      ImageView connectCover = ViewBindings.findChildViewById(rootView, id);
      if (connectCover == null) {
        break missingId;
      }

      id = R.id.connect_social;
      TextView connectSocial = ViewBindings.findChildViewById(rootView, id);
      if (connectSocial == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, even though
      // every child was found.
      return new BoxConnectBinding((ConstraintLayout) rootView, cardConnect, connectAction,
          connectCover, connectSocial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
