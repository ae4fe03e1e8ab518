/*
 * Resolves the login screen's views into one object: a loading overlay, the email and password
 * fields, the login button, a reset text action, a close button, an icon and a text container.
 * inflate builds the view tree and calls bind, which finds eight children one at a time and then
 * creates the binding with the root. The root appears twice in the result, as rootView behind
 * getRoot and as the public loginFragment field, so both refer to the same ConstraintLayout. If
 * any child is missing, no binding is returned and an exception names that child.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import radio.app.R;

/**
 * Class which implements a binding between the login fragment view and an object
 */
public final class LoginFragmentBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final ConstraintLayout loadingLogin;
    public final MaterialButton loginButton;
    public final EditText loginEmailField;
    /**
     * Same object as rootView; bind passes the root for both.
     */
    public final ConstraintLayout loginFragment;
    public final EditText loginPasswordField;
    public final ImageView menuScreenCloseButton;
    public final ImageView menuScreenIcon;
    public final TextView textActionReset;
    public final LinearLayout textContainer;

    private LoginFragmentBinding(ConstraintLayout rootView, ConstraintLayout loadingLogin,
                                 MaterialButton loginButton, EditText loginEmailField,
                                 ConstraintLayout loginFragment, EditText loginPasswordField,
                                 ImageView menuScreenCloseButton, ImageView menuScreenIcon,
                                 TextView textActionReset, LinearLayout textContainer) {
        this.rootView = rootView;
        this.loadingLogin = loadingLogin;
        this.loginButton = loginButton;
        this.loginEmailField = loginEmailField;
        this.loginFragment = loginFragment;
        this.loginPasswordField = loginPasswordField;
        this.menuScreenCloseButton = menuScreenCloseButton;
        this.menuScreenIcon = menuScreenIcon;
        this.textActionReset = textActionReset;
        this.textContainer = textContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static LoginFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoginFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent, but attaching is done by addView only when
        // attachToParent is true; inflate(inflater) passes null and false, which skips it.
        final View root = inflater.inflate(R.layout.login_fragment, parent, false);
        if(attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoginFragmentBinding bind(View root) {
        // id is moved forward before each lookup so that, on failure, the message at the end names
        // the view that was not found; for example, a layout without login_password_field ends
        // with that name in the exception.
        int id = R.id.loading_login;
        final ConstraintLayout loadingLogin = ViewBindings.findChildViewById(root, R.id.loading_login);
        if(loadingLogin != null) {
            id = R.id.login_button;
            final MaterialButton loginButton = ViewBindings.findChildViewById(root, R.id.login_button);
            if(loginButton != null){
                id = R.id.login_email_field;
                final EditText loginEmailField = ViewBindings.findChildViewById(root, R.id.login_email_field);
                if(loginEmailField != null){
                    // The root itself is cast here, after the first three lookups succeed; a root
                    // that is not a ConstraintLayout throws ClassCastException at this point
                    // rather than the missing-view exception.
                    final ConstraintLayout loginFragment = (ConstraintLayout) root;
                    id = R.id.login_password_field;
                    final EditText loginPasswordField = ViewBindings.findChildViewById(root, R.id.login_password_field);
                    if(loginPasswordField != null){
                        id = R.id.menu_screen_close_button;
                        final ImageView closeButton = ViewBindings.findChildViewById(root, R.id.menu_screen_close_button);
                        if(closeButton != null){
                            id = R.id.menu_screen_icon;
                            final ImageView menuIcon = ViewBindings.findChildViewById(root, R.id.menu_screen_icon);
                            if(menuIcon != null){
                                id = R.id.text_action_reset;
                                final TextView resetAction = ViewBindings.findChildViewById(root, R.id.text_action_reset);
                                if(resetAction != null){
                                    id = R.id.text_container;
                                    final LinearLayout textContainer = ViewBindings.findChildViewById(root, R.id.text_container);
                                    if(textContainer != null){
                                        // Argument order follows the private constructor: the root
                                        // goes first as rootView and again in fifth place as
                                        // loginFragment.
                                        return new LoginFragmentBinding(loginFragment, loadingLogin, loginButton,
                                                loginEmailField, loginFragment, loginPasswordField,
                                                closeButton, menuIcon, resetAction, textContainer);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
