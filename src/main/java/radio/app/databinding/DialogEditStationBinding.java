/*
 * Binds the dialog_edit_station layout: a ConstraintLayout root and eight children found by ID.
 * The children are one TextInputEditText, one TextInputLayout, three MaterialTextView and three
 * ImageView. Both inflate overloads funnel into bind, and bind also accepts a root inflated
 * elsewhere. bind looks the children up in a fixed order and returns a holder only if all eight
 * exist. Otherwise it throws a NullPointerException naming the first ID it did not find. The types
 * in bind decide which widget each ID must be.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import radio.app.R;

public final class DialogEditStationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText editStationInputEditText;

  /**
   * bind assigns this lookup to MaterialTextView, so the view carrying this ID must be a text
   * view, or binding throws ClassCastException.
   */
  @NonNull
  public final MaterialTextView placeOnHomeScreenImage;

  /**
   * bind assigns this lookup to ImageView, so the view carrying this ID must be an ImageView.
   */
  @NonNull
  public final ImageView placeOnHomeScreenText;

  @NonNull
  public final ImageView stationImage;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final MaterialTextView updateImageText;

  @NonNull
  public final ImageView updateStationImage;

  @NonNull
  public final MaterialTextView updateStationText;

  /**
   * Only bind calls this, after all eight lookups have succeeded, so no argument is null.
   */
  private DialogEditStationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText editStationInputEditText,
      @NonNull MaterialTextView placeOnHomeScreenImage,
      @NonNull ImageView placeOnHomeScreenText, @NonNull ImageView stationImage,
      @NonNull TextInputLayout textInputLayout, @NonNull MaterialTextView updateImageText,
      @NonNull ImageView updateStationImage, @NonNull MaterialTextView updateStationText) {
    this.rootView = rootView;
    this.editStationInputEditText = editStationInputEditText;
    this.placeOnHomeScreenImage = placeOnHomeScreenImage;
    this.placeOnHomeScreenText = placeOnHomeScreenText;
    this.stationImage = stationImage;
    this.textInputLayout = textInputLayout;
    this.updateImageText = updateImageText;
    this.updateStationImage = updateStationImage;
    this.updateStationText = updateStationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. false makes the call return the layout root, which bind
    // casts, and attaching is done below.
    View root = inflater.inflate(R.layout.dialog_edit_station, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditStationBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it at the first missing view, and the
    // remaining lookups are skipped.
    missingId: {
      id = R.id.edit_station_input_edit_text;
      // findChildViewById is generic, so this assignment casts the found view. A view with the
      // right ID but the wrong class throws ClassCastException rather than reaching the
      // missing-view message.
      TextInputEditText editStationInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (editStationInputEditText == null) {
        break missingId;
      }

      id = R.id.place_on_home_screen_image;
      MaterialTextView placeOnHomeScreenImage = ViewBindings.findChildViewById(rootView, id);
      if (placeOnHomeScreenImage == null) {
        break missingId;
      }

      id = R.id.place_on_home_screen_text;
      ImageView placeOnHomeScreenText = ViewBindings.findChildViewById(rootView, id);
      if (placeOnHomeScreenText == null) {
        break missingId;
      }

      id = R.id.station_image;
      ImageView stationImage = ViewBindings.findChildViewById(rootView, id);
      if (stationImage == null) {
        break missingId;
      }

      // This ID is spelled textInputLayout, so a failure here is reported with that exact spelling
      // after id/.
      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.update_image_text;
      MaterialTextView updateImageText = ViewBindings.findChildViewById(rootView, id);
      if (updateImageText == null) {
        break missingId;
      }

      id = R.id.update_station_image;
      ImageView updateStationImage = ViewBindings.findChildViewById(rootView, id);
      if (updateStationImage == null) {
        break missingId;
      }

      id = R.id.update_station_text;
      MaterialTextView updateStationText = ViewBindings.findChildViewById(rootView, id);
      if (updateStationText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point, so a root of another type fails
      // here after all children were found.
      return new DialogEditStationBinding((ConstraintLayout) rootView, editStationInputEditText,
          placeOnHomeScreenImage, placeOnHomeScreenText, stationImage, textInputLayout,
          updateImageText, updateStationImage, updateStationText);
    }
    // getResourceName turns the int into a package:id/name string, for example one ending in
    // id/update_station_text when only the last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
