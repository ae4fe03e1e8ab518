/*
 * Binds the activity_menu layout to typed fields. Its ConstraintLayout root holds a close button,
 * an icon, two further TextViews, and three text buttons, each paired with a LinearLayout
 * container. Either inflate overload creates the tree and passes its root to bind. bind resolves
 * the ten children by id in declaration order and builds the object only when all are found. The
 * first lookup that returns null ends the search and causes an exception naming that id, so
 * callers never see a binding with a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

public final class ActivityMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private rootView; bind casts the root once and passes it for both.
   */
  @NonNull
  public final ConstraintLayout activityMenu;

  /**
   * Each text button and its LinearLayout container are bound from separate ids, and bind requires
   * both to exist.
   */
  @NonNull
  public final TextView logoutButton;

  @NonNull
  public final LinearLayout logoutButtonContainer;

  @NonNull
  public final TextView menuPoliticaDeConfidentialitate;

  @NonNull
  public final ImageView menuScreenCloseButton;

  @NonNull
  public final ImageView menuScreenIcon;

  @NonNull
  public final TextView menuTermeniSiConditii;

  @NonNull
  public final TextView toLoginScreenButton;

  @NonNull
  public final LinearLayout toLoginScreenButtonContainer;

  @NonNull
  public final TextView toProfileScreenButton;

  @NonNull
  public final LinearLayout toProfileScreenButtonContainer;

  /**
   * Takes twelve views in field order. It is private, so the only route in is bind, which has
   * already null-checked each one.
   */
  private ActivityMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityMenu, @NonNull TextView logoutButton,
      @NonNull LinearLayout logoutButtonContainer,
      @NonNull TextView menuPoliticaDeConfidentialitate, @NonNull ImageView menuScreenCloseButton,
      @NonNull ImageView menuScreenIcon, @NonNull TextView menuTermeniSiConditii,
      @NonNull TextView toLoginScreenButton, @NonNull LinearLayout toLoginScreenButtonContainer,
      @NonNull TextView toProfileScreenButton,
      @NonNull LinearLayout toProfileScreenButtonContainer) {
    this.rootView = rootView;
    this.activityMenu = activityMenu;
    this.logoutButton = logoutButton;
    this.logoutButtonContainer = logoutButtonContainer;
    this.menuPoliticaDeConfidentialitate = menuPoliticaDeConfidentialitate;
    this.menuScreenCloseButton = menuScreenCloseButton;
    this.menuScreenIcon = menuScreenIcon;
    this.menuTermeniSiConditii = menuTermeniSiConditii;
    this.toLoginScreenButton = toLoginScreenButton;
    this.toLoginScreenButtonContainer = toLoginScreenButtonContainer;
    this.toProfileScreenButton = toProfileScreenButton;
    this.toProfileScreenButtonContainer = toProfileScreenButtonContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for use when there is no parent; the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is the layout's top view rather than parent,
    // which bind needs. An attachToParent of true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it holds exactly the id that failed.
    int id;
    missingId: {
      // Casting first means a root that is not a ConstraintLayout throws ClassCastException before
      // any child is looked up.
      ConstraintLayout activityMenu = (ConstraintLayout) rootView;

      id = R.id.logout_button;
      // findChildViewById searches below the root only and returns null on no match; that null is
      // what triggers the break.
      TextView logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.logout_button_container;
      LinearLayout logoutButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoutButtonContainer == null) {
        break missingId;
      }

      id = R.id.menu_politica_de_confidentialitate;
      TextView menuPoliticaDeConfidentialitate = ViewBindings.findChildViewById(rootView, id);
      if (menuPoliticaDeConfidentialitate == null) {
        break missingId;
      }

      id = R.id.menu_screen_close_button;
      ImageView menuScreenCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (menuScreenCloseButton == null) {
        break missingId;
      }

      id = R.id.menu_screen_icon;
      ImageView menuScreenIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuScreenIcon == null) {
        break missingId;
      }

      id = R.id.menu_termeni_si_conditii;
      TextView menuTermeniSiConditii = ViewBindings.findChildViewById(rootView, id);
      if (menuTermeniSiConditii == null) {
        break missingId;
      }

      id = R.id.to_login_screen_button;
      TextView toLoginScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (toLoginScreenButton == null) {
        break missingId;
      }

      id = R.id.to_login_screen_button_container;
      LinearLayout toLoginScreenButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (toLoginScreenButtonContainer == null) {
        break missingId;
      }

      id = R.id.to_profile_screen_button;
      TextView toProfileScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (toProfileScreenButton == null) {
        break missingId;
      }

      id = R.id.to_profile_screen_button_container;
      LinearLayout toProfileScreenButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (toProfileScreenButtonContainer == null) {
        break missingId;
      }

      // All ten lookups succeeded by this point. The root is cast again for the private field,
      // giving the same object as activityMenu.
      return new ActivityMenuBinding((ConstraintLayout) rootView, activityMenu, logoutButton,
          logoutButtonContainer, menuPoliticaDeConfidentialitate, menuScreenCloseButton,
          menuScreenIcon, menuTermeniSiConditii, toLoginScreenButton,
          toLoginScreenButtonContainer, toProfileScreenButton, toProfileScreenButtonContainer);
    }
    // Example: if logout_button_container is missing, the break happens on the second lookup and
    // the remaining eight are never tried. The message then ends in id/logout_button_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
