/*
 * Binds the dialog_generic_with_details layout and exposes its message, details and details-link
 * text views as final fields. inflate builds the tree and delegates to bind, which resolves the
 * three views in order and throws a NullPointerException naming the first one absent.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import radio.app.R;

/**
 * This class represents the binding object for the
 * dialog_generic_with_details.xml layout file.
 */
public final class DialogGenericWithDetailsBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree. bind casts the passed view to ConstraintLayout, so a
   * layout with a different root type fails with ClassCastException, but only after all three
   * lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView dialogDetails;

  @NonNull
  public final MaterialTextView dialogDetailsLink;

  @NonNull
  public final MaterialTextView dialogMessage;

  private DialogGenericWithDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView dialogDetails, @NonNull MaterialTextView dialogDetailsLink,
      @NonNull MaterialTextView dialogMessage) {
    this.rootView = rootView;
    this.dialogDetails = dialogDetails;
    this.dialogDetailsLink = dialogDetailsLink;
    this.dialogMessage = dialogMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenericWithDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenericWithDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout's own root. Attaching
    // afterward, and only when asked, gives the caller the same result without changing what bind
    // receives.
    View root = inflater.inflate(R.layout.dialog_generic_with_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenericWithDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order here (details, then link, then message) decides which id is reported when
    // several are missing. Only the first gap is named.
    missingId: {
      id = R.id.dialog_details;
      MaterialTextView dialogDetails = ViewBindings.findChildViewById(rootView, id);
      if (dialogDetails == null) {
        break missingId;
      }

      id = R.id.dialog_details_link;
      MaterialTextView dialogDetailsLink = ViewBindings.findChildViewById(rootView, id);
      if (dialogDetailsLink == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      MaterialTextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      return new DialogGenericWithDetailsBinding((ConstraintLayout) rootView, dialogDetails,
          dialogDetailsLink, dialogMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
