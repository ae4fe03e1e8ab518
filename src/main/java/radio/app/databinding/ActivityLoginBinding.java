/*
 * Wraps the inflated activity_login layout so the views inside it can be used as typed fields.
 * Either inflate overload builds the view tree and passes its root to bind. bind can also be
 * called directly on a tree that already exists. It looks up each required child by id and builds
 * the object in one step. The root itself is reachable twice, through getRoot and as
 * activityLogin. If any required child is absent, bind throws rather than returning a partly
 * filled object, so every public field is non-null once an instance exists.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import radio.app.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private rootView, exposed as a public field; bind casts the root once and
   * passes it into both slots.
   */
  @NonNull
  public final ConstraintLayout activityLogin;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final EditText loginEmailField;

  @NonNull
  public final EditText loginPasswordField;

  @NonNull
  public final ImageView menuScreenCloseButton;

  @NonNull
  public final ImageView menuScreenIcon;

  @NonNull
  public final TextView textAction;

  @NonNull
  public final LinearLayout textContainer;

  /**
   * Private, so instances come only through bind, which has already null-checked each argument.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityLogin, @NonNull MaterialButton loginButton,
      @NonNull EditText loginEmailField, @NonNull EditText loginPasswordField,
      @NonNull ImageView menuScreenCloseButton, @NonNull ImageView menuScreenIcon,
      @NonNull TextView textAction, @NonNull LinearLayout textContainer) {
    this.rootView = rootView;
    this.activityLogin = activityLogin;
    this.loginButton = loginButton;
    this.loginEmailField = loginEmailField;
    this.loginPasswordField = loginPasswordField;
    this.menuScreenCloseButton = menuScreenCloseButton;
    this.menuScreenIcon = menuScreenIcon;
    this.textAction = textAction;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater can still use parent to build layout params but returns
    // the layout's own root. With true it would return parent, which bind would then treat as the
    // root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so after a break it names the view that was not found.
    int id;
    missingId: {
      // Throws ClassCastException if the root of the given tree is not a ConstraintLayout.
      ConstraintLayout activityLogin = (ConstraintLayout) rootView;

      id = R.id.login_button;
      // findChildViewById searches beneath rootView, not rootView itself, and returns null when
      // nothing matches; that null triggers the break.
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_email_field;
      EditText loginEmailField = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailField == null) {
        break missingId;
      }

      id = R.id.login_password_field;
      EditText loginPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordField == null) {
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

      return new ActivityLoginBinding((ConstraintLayout) rootView, activityLogin, loginButton,
          loginEmailField, loginPasswordField, menuScreenCloseButton, menuScreenIcon, textAction,
          textContainer);
    }
    // Reached only by a break; turns the failed id into its full resource name. For example, a
    // missing password field gives a message ending in id/login_password_field. Lookups stop at
    // the first miss, so only that one id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
