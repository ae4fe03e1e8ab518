/*
 * Gives typed access to the single text input of the dialog_rename_station layout. inflate creates
 * the view tree and passes it to bind, which must find that input or throw before any instance
 * exists.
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

import com.google.android.material.textfield.TextInputEditText;

import radio.app.R;

/**
 * This class represents the binding object for the
 * dialog_rename_station.xml layout file.
 */
public final class DialogRenameStationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText editStationInputEditText;

  /**
   * The constructor is reachable only through bind, so editStationInputEditText is never null once
   * an instance exists.
   */
  private DialogRenameStationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText editStationInputEditText) {
    this.rootView = rootView;
    this.editStationInputEditText = editStationInputEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenameStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenameStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument inflate leaves parent null. The root then has no container to resolve
    // layout params against, and attachToParent must stay false.
    View root = inflater.inflate(R.layout.dialog_rename_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenameStationBinding bind(@NonNull View rootView) {
    int id;
    // This keeps the labeled form used by the multi-view bindings even though there is only one
    // lookup. A null result breaks out so the error message is built from id.
    missingId: {
      id = R.id.edit_station_input_edit_text;
      TextInputEditText editStationInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (editStationInputEditText == null) {
        break missingId;
      }

      return new DialogRenameStationBinding((ConstraintLayout) rootView,
          editStationInputEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
