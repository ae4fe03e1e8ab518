/*
 * Binds the success layout, whose LinearLayout root must contain a TextView with ID input_success.
 * inflate builds the layout and passes the root to bind. bind throws a NullPointerException naming
 * input_success if it is absent, and otherwise returns a binding holding both views.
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

public final class SuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView inputSuccess;

  private SuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView inputSuccess) {
    this.rootView = rootView;
    this.inputSuccess = inputSuccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // If a parent is given, it only shapes the root's layout params here; with attachToParent true
    // it must be non-null for addView.
    View root = inflater.inflate(R.layout.success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input_success;
      TextView inputSuccess = ViewBindings.findChildViewById(rootView, id);
      if (inputSuccess == null) {
        break missingId;
      }

      return new SuccessBinding((LinearLayout) rootView, inputSuccess);
    }
    // id can only be input_success here, the one lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
