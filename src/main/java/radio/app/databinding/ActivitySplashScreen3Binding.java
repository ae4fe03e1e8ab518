/*
 * Binds the activity_splash_screen_3 layout, a ConstraintLayout root with one required ImageView,
 * to typed fields. bind checks for that image by id and either returns the binding or throws
 * naming the id. inflate creates the tree and delegates to bind.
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

public final class ActivitySplashScreen3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself under a second name, identical to the object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout menuLayout;

  @NonNull
  public final ImageView menuScreenIcon;

  private ActivitySplashScreen3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout menuLayout, @NonNull ImageView menuScreenIcon) {
    this.rootView = rootView;
    this.menuLayout = menuLayout;
    this.menuScreenIcon = menuScreenIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashScreen3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashScreen3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so bind gets the layout's own top view. Attaching is a
    // separate step and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash_screen_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashScreen3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Throws ClassCastException here if the root is some other view type.
      ConstraintLayout menuLayout = (ConstraintLayout) rootView;

      id = R.id.menu_screen_icon;
      ImageView menuScreenIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuScreenIcon == null) {
        break missingId;
      }

      return new ActivitySplashScreen3Binding((ConstraintLayout) rootView, menuLayout,
          menuScreenIcon);
    }
    // Only one lookup can fail, so this message always ends in id/menu_screen_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
