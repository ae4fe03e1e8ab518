/*
 * Gives typed references to the fragment_tab4 menu layout: a login fragment host, login, profile
 * and logout buttons each with a container, two menu text entries, and a menu icon. The root must
 * be a ConstraintLayout. bind casts the root first, then checks ten required views in a fixed
 * order and throws on the first one absent. The register button and its container are looked up
 * without a check, so either may be null. Each inflate overload inflates the layout and passes the
 * root to bind.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

public final class FragmentTab4Binding implements ViewBinding {
  /**
   * Returned by getRoot. The same object is also stored in fragmentTab4.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by id: bind assigns the cast root view to it.
   */
  @NonNull
  public final ConstraintLayout fragmentTab4;

  @NonNull
  public final FrameLayout loginFragment;

  @NonNull
  public final TextView logoutButton;

  @NonNull
  public final LinearLayout logoutButtonContainer;

  @NonNull
  public final TextView menuPoliticaDeConfidentialitate;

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
   * May be null when the layout has no such id. It is checked independently of its container, so
   * one can be present while the other is null.
   */
  @Nullable
  public final TextView toRegisterScreenButton;

  /**
   * May be null, like the button above. Read it with its own null check.
   */
  @Nullable
  public final LinearLayout toRegisterScreenButtonContainer;

  private FragmentTab4Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentTab4, @NonNull FrameLayout loginFragment,
      @NonNull TextView logoutButton, @NonNull LinearLayout logoutButtonContainer,
      @NonNull TextView menuPoliticaDeConfidentialitate, @NonNull ImageView menuScreenIcon,
      @NonNull TextView menuTermeniSiConditii, @NonNull TextView toLoginScreenButton,
      @NonNull LinearLayout toLoginScreenButtonContainer,
      @NonNull TextView toProfileScreenButton,
      @NonNull LinearLayout toProfileScreenButtonContainer,
      @Nullable TextView toRegisterScreenButton,
      @Nullable LinearLayout toRegisterScreenButtonContainer) {
    this.rootView = rootView;
    this.fragmentTab4 = fragmentTab4;
    this.loginFragment = loginFragment;
    this.logoutButton = logoutButton;
    this.logoutButtonContainer = logoutButtonContainer;
    this.menuPoliticaDeConfidentialitate = menuPoliticaDeConfidentialitate;
    this.menuScreenIcon = menuScreenIcon;
    this.menuTermeniSiConditii = menuTermeniSiConditii;
    this.toLoginScreenButton = toLoginScreenButton;
    this.toLoginScreenButtonContainer = toLoginScreenButtonContainer;
    this.toProfileScreenButton = toProfileScreenButton;
    this.toProfileScreenButtonContainer = toProfileScreenButtonContainer;
    this.toRegisterScreenButton = toRegisterScreenButton;
    this.toRegisterScreenButtonContainer = toRegisterScreenButtonContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTab4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTab4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the parent only supplies layout params. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_tab4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTab4Binding bind(@NonNull View rootView) {
    // The cast runs before any lookup. A root of another type fails with ClassCastException before
    // any id is checked, unlike bind in the tab 3 layout, which casts only after its lookups.
    ConstraintLayout fragmentTab4 = (ConstraintLayout) rootView;

    int id;
    // Every required lookup sets id first, so a break leaves the failed view's id for the message.
    // For example, if every view through the login button container is present but the profile
    // button is absent, id is R.id.to_profile_screen_button.
    missingId: {
      id = R.id.login_fragment;
      FrameLayout loginFragment = ViewBindings.findChildViewById(rootView, id);
      if (loginFragment == null) {
        break missingId;
      }

      id = R.id.logout_button;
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

      // Optional: not present in every layout variant
      id = R.id.to_register_screen_button;
      // No null check follows. The register pair never triggers the exception and may reach the
      // constructor as null.
      TextView toRegisterScreenButton = ViewBindings.findChildViewById(rootView, id);

      // This is the last assignment to id, but no break follows it, so it never reaches the error
      // message.
      id = R.id.to_register_screen_button_container;
      LinearLayout toRegisterScreenButtonContainer = ViewBindings.findChildViewById(rootView, id);

      // rootView is cast again for the root slot. It is the same object as fragmentTab4.
      return new FragmentTab4Binding((ConstraintLayout) rootView, fragmentTab4, loginFragment,
          logoutButton, logoutButtonContainer, menuPoliticaDeConfidentialitate, menuScreenIcon,
          menuTermeniSiConditii, toLoginScreenButton, toLoginScreenButtonContainer,
          toProfileScreenButton, toProfileScreenButtonContainer, toRegisterScreenButton,
          toRegisterScreenButtonContainer);
    }
    // Reached only through a break. getResourceName turns the stored id into the view's resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
