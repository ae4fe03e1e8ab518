/*
 * Binds the fragment_web_view layout: a WebView inside a ConstraintLayout root. bind requires the
 * WebView and casts the root. webViewContainer and getRoot both refer to that same root.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

public final class FragmentWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView webView;

  /**
   * Not found by id: bind assigns the cast root view to it.
   */
  @NonNull
  public final ConstraintLayout webViewContainer;

  private FragmentWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull WebView webView,
      @NonNull ConstraintLayout webViewContainer) {
    this.rootView = rootView;
    this.webView = webView;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup. If it fails, id still holds R.id.web_view for the message.
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Runs only after the WebView is found, so a missing WebView is reported before a root of
      // the wrong type could fail the cast.
      ConstraintLayout webViewContainer = (ConstraintLayout) rootView;

      // The cast root fills both the root slot and webViewContainer.
      return new FragmentWebViewBinding((ConstraintLayout) rootView, webView, webViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
