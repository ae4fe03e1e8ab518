/*
 * Binds the connect_section layout: a ConstraintLayout root plus four children found by ID. One
 * child is a NonScrollableTextview from the app's own components, and one is bound only as a plain
 * View. Callers go through inflate, which ends in bind, or call bind on a root inflated elsewhere.
 * bind either returns a holder with every field set or throws a NullPointerException naming the
 * first ID it could not find.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;
import radio.app.ui.components.NonScrollableTextview;

public final class ConnectSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NonScrollableTextview connectEvents;

  @NonNull
  public final LinearLayout connectInsideScroll;

  @NonNull
  public final ConstraintLayout connectSeparator;

  /**
   * Typed as plain View, so any widget carrying the line ID is accepted without a narrower type
   * check.
   */
  @NonNull
  public final View line;

  private ConnectSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull NonScrollableTextview connectEvents,
      @NonNull LinearLayout connectInsideScroll, @NonNull ConstraintLayout connectSeparator,
      @NonNull View line) {
    this.rootView = rootView;
    this.connectEvents = connectEvents;
    this.connectInsideScroll = connectInsideScroll;
    this.connectSeparator = connectSeparator;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params. false makes inflate return the layout root itself,
    // which is what bind inspects, and attaching is done separately below.
    View root = inflater.inflate(R.layout.connect_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectSectionBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before the null test. Breaking out of the block therefore leaves id
    // at the first missing view, and no later view is searched.
    missingId: {
      id = R.id.connect_events;
      NonScrollableTextview connectEvents = ViewBindings.findChildViewById(rootView, id);
      if (connectEvents == null) {
        break missingId;
      }

      id = R.id.connect_inside_scroll;
      LinearLayout connectInsideScroll = ViewBindings.findChildViewById(rootView, id);
      if (connectInsideScroll == null) {
        break missingId;
      }

      id = R.id.connect_separator;
      ConstraintLayout connectSeparator = ViewBindings.findChildViewById(rootView, id);
      if (connectSeparator == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups have passed. A root that is not a
      // ConstraintLayout fails at this point with ClassCastException rather than with the
      // missing-view message.
      return new ConnectSectionBinding((ConstraintLayout) rootView, connectEvents,
          connectInsideScroll, connectSeparator, line);
    }
    // getResourceName converts the stored int into a package:id/name string, so the exception
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
