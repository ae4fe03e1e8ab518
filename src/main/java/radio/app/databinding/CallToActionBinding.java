/*
 * Wraps a view tree inflated from call_to_action, whose root must be a LinearLayout, exposing a
 * RelativeLayout and its button text view found inside it. bind finds both by id before building
 * the binding. If either is missing, bind throws a NullPointerException naming the first id not
 * found.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

public final class CallToActionBinding implements ViewBinding {
  /**
   * Unlike the other bindings in this package, the root here is a LinearLayout, so getRoot returns
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout callToAction;

  @NonNull
  public final TextView callToActionButtonText;

  private CallToActionBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout callToAction, @NonNull TextView callToActionButtonText) {
    this.rootView = rootView;
    this.callToAction = callToAction;
    this.callToActionButtonText = callToActionButtonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallToActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallToActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the root is added to parent below only when asked, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.call_to_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallToActionBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Only descendants of the root are searched. If call_to_action is missing, id still holds it
      // at the break, and call_to_action_button_text is never looked up.
      id = R.id.call_to_action;
      RelativeLayout callToAction = ViewBindings.findChildViewById(rootView, id);
      if (callToAction == null) {
        break missingId;
      }

      id = R.id.call_to_action_button_text;
      TextView callToActionButtonText = ViewBindings.findChildViewById(rootView, id);
      if (callToActionButtonText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after both children
      // were found.
      return new CallToActionBinding((LinearLayout) rootView, callToAction, callToActionButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
