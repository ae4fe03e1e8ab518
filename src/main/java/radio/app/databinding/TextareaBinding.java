/*
 * Binds the textarea layout, giving typed access to an error TextView, a label TextView and an
 * EditText under a LinearLayout root. inflate builds the tree and calls bind, which searches for
 * textarea_error, textarea_label and textarea_text in that order. bind throws a
 * NullPointerException naming the first one absent.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

public final class TextareaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textareaError;

  @NonNull
  public final TextView textareaLabel;

  /**
   * Typed as EditText, so the view with ID textarea_text must be an EditText or a subclass of it,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText textareaText;

  private TextareaBinding(@NonNull LinearLayout rootView, @NonNull TextView textareaError,
      @NonNull TextView textareaLabel, @NonNull EditText textareaText) {
    this.rootView = rootView;
    this.textareaError = textareaError;
    this.textareaLabel = textareaLabel;
    this.textareaText = textareaText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextareaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextareaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent but not attached, then added by addView when attachToParent is true;
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.textarea, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextareaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textarea_error;
      TextView textareaError = ViewBindings.findChildViewById(rootView, id);
      if (textareaError == null) {
        break missingId;
      }

      id = R.id.textarea_label;
      TextView textareaLabel = ViewBindings.findChildViewById(rootView, id);
      if (textareaLabel == null) {
        break missingId;
      }

      id = R.id.textarea_text;
      EditText textareaText = ViewBindings.findChildViewById(rootView, id);
      if (textareaText == null) {
        break missingId;
      }

      return new TextareaBinding((LinearLayout) rootView, textareaError, textareaLabel,
          textareaText);
    }
    // For example, without textarea_label the message names that ID and textarea_text is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
