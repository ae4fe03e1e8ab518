/*
 * Binds the activity_splash_screen layout: a ConstraintLayout root with an icon, a background
 * image and a LinearLayout container. inflate builds the tree and passes its root to bind. bind
 * looks each child up by id in that order and builds the object once all three are found. The
 * first missing child stops the search and raises an exception carrying its resource name.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

public final class ActivitySplashScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as the private rootView, exposed publicly.
   */
  @NonNull
  public final ConstraintLayout menuLayout;

  @NonNull
  public final ImageView menuScreenIcon;

  @NonNull
  public final ImageView splashBackground;

  @NonNull
  public final LinearLayout splashContainer;

  /**
   * Private; callers obtain instances through bind or inflate, which supply only checked, non-null
   * views.
   */
  private ActivitySplashScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout menuLayout, @NonNull ImageView menuScreenIcon,
      @NonNull ImageView splashBackground, @NonNull LinearLayout splashContainer) {
    this.rootView = rootView;
    this.menuLayout = menuLayout;
    this.menuScreenIcon = menuScreenIcon;
    this.splashBackground = splashBackground;
    this.splashContainer = splashContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the result is the layout root, not parent. An
    // attachToParent of true adds it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before the lookups, so a root of the wrong type fails with ClassCastException before
      // any missing-view check.
      ConstraintLayout menuLayout = (ConstraintLayout) rootView;

      id = R.id.menu_screen_icon;
      ImageView menuScreenIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuScreenIcon == null) {
        break missingId;
      }

      id = R.id.splash_background;
      // Typed by the assignment target, so a view with this id that is not an ImageView gives
      // ClassCastException.
      ImageView splashBackground = ViewBindings.findChildViewById(rootView, id);
      if (splashBackground == null) {
        break missingId;
      }

      id = R.id.splash_container;
      LinearLayout splashContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashContainer == null) {
        break missingId;
      }

      return new ActivitySplashScreenBinding((ConstraintLayout) rootView, menuLayout,
          menuScreenIcon, splashBackground, splashContainer);
    }
    // Example: if the icon and background are found but the container is missing, id still holds
    // R.id.splash_container and the message ends in id/splash_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
