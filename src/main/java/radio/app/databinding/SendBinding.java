/*
 * Binds the send layout, whose LinearLayout root holds a RelativeLayout with ID send_button and a
 * TextView with ID send_text. bind checks send_button first, then send_text, and throws a
 * NullPointerException naming the first ID it cannot find. The inflate overloads build the layout
 * and delegate to bind.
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

public final class SendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout sendButton;

  @NonNull
  public final TextView sendText;

  private SendBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout sendButton,
      @NonNull TextView sendText) {
    this.rootView = rootView;
    this.sendButton = sendButton;
    this.sendText = sendText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent but not attached, so the root gets layout params of parent's type.
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.send_button;
      RelativeLayout sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.send_text;
      TextView sendText = ViewBindings.findChildViewById(rootView, id);
      if (sendText == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the root is not a LinearLayout.
      return new SendBinding((LinearLayout) rootView, sendButton, sendText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
