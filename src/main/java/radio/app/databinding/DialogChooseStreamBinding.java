/*
 * Binds the dialog_choose_stream layout: a ConstraintLayout root, two MaterialTextView children
 * and a Spinner, each child found by ID. Both inflate overloads end in bind, which can also take a
 * root built some other way. bind checks the children in the order heading, message, spinner and
 * throws for the first one missing. A holder that is returned therefore has no null fields.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import radio.app.R;

public final class DialogChooseStreamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView dialogChooseStreamHeading;

  @NonNull
  public final MaterialTextView dialogChooseStreamMessage;

  @NonNull
  public final Spinner dialogChooseStreamSpinner;

  private DialogChooseStreamBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView dialogChooseStreamHeading,
      @NonNull MaterialTextView dialogChooseStreamMessage,
      @NonNull Spinner dialogChooseStreamSpinner) {
    this.rootView = rootView;
    this.dialogChooseStreamHeading = dialogChooseStreamHeading;
    this.dialogChooseStreamMessage = dialogChooseStreamMessage;
    this.dialogChooseStreamSpinner = dialogChooseStreamSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params. false keeps the return value as the layout root, and
    // attachToParent true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_choose_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseStreamBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so a break carries the missing ID out of
    // the block to the message.
    missingId: {
      id = R.id.dialog_choose_stream_heading;
      MaterialTextView dialogChooseStreamHeading = ViewBindings.findChildViewById(rootView, id);
      if (dialogChooseStreamHeading == null) {
        break missingId;
      }

      id = R.id.dialog_choose_stream_message;
      MaterialTextView dialogChooseStreamMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogChooseStreamMessage == null) {
        break missingId;
      }

      id = R.id.dialog_choose_stream_spinner;
      // The spinner is looked up last. If both the message and the spinner were absent, only the
      // message's ID would appear in the exception.
      Spinner dialogChooseStreamSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dialogChooseStreamSpinner == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new DialogChooseStreamBinding((ConstraintLayout) rootView,
          dialogChooseStreamHeading, dialogChooseStreamMessage, dialogChooseStreamSpinner);
    }
    // Converts the numeric ID into a package:id/name string, so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
