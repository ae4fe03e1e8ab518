/*
 * Binds the error layout, a LinearLayout root with one TextView child exposed as inputSuccess.
 * inflate builds the tree and passes it to bind, which requires that child and otherwise throws a
 * NullPointerException naming its id.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

/**
 * This class represents the binding object for the
 * error.xml layout file.
 */
public final class ErrorBinding implements ViewBinding {
  /**
   * The root is typed as LinearLayout because bind casts the error layout's root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView inputSuccess;

  private ErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView inputSuccess) {
    this.rootView = rootView;
    this.inputSuccess = inputSuccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorBinding bind(@NonNull View rootView) {
    // With a single required view no labeled block is needed. The id constant is used directly for
    // both the lookup and the error message.
    TextView inputSuccess = ViewBindings.findChildViewById(rootView, R.id.input_success);
    if (inputSuccess == null) {
      String missingId = rootView.getResources().getResourceName(R.id.input_success);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a LinearLayout fails here with ClassCastException, and only after
    // inputSuccess was found.
    return new ErrorBinding((LinearLayout) rootView, inputSuccess);
  }
}
