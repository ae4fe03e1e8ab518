/*
 * Binds the image layout: a ConstraintLayout root holding one required image view. bind finds that
 * view, casts the root, and builds the object, or throws with the view's resource name if it is
 * absent.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

public final class ImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView shoutImage;

  private ImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView shoutImage) {
    this.rootView = rootView;
    this.shoutImage = shoutImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is passed as false so that the parent only supplies layout params. When
    // attachToParent is true, parent must not be null for the addView call.
    View root = inflater.inflate(R.layout.image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup. On failure, id still holds R.id.shout_image, which the message reports.
      id = R.id.shout_image;
      ImageView shoutImage = ViewBindings.findChildViewById(rootView, id);
      if (shoutImage == null) {
        break missingId;
      }

      // The cast happens only after the image is found, so a root that is not a ConstraintLayout
      // fails with ClassCastException here.
      return new ImageBinding((ConstraintLayout) rootView, shoutImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
