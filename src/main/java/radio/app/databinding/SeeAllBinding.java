/*
 * Binds the see_all layout into typed fields: inflate builds the tree from that layout and passes
 * its root to bind, which finds each required child by ID in turn. The first absent child stops
 * the lookup and raises a NullPointerException naming its resource. Otherwise bind returns a
 * binding holding the four found views and the root. The ConstraintLayout root doubles as the
 * seeAllStreams field.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

public final class SeeAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout allStreamsContainer;

  @NonNull
  public final LinearLayout headerContainer;

  /**
   * Same object as rootView; bind takes it from the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout seeAllStreams;

  @NonNull
  public final ScrollView seeAllStreamsScroll;

  @NonNull
  public final LinearLayout soundisContainer;

  private SeeAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout allStreamsContainer, @NonNull LinearLayout headerContainer,
      @NonNull ConstraintLayout seeAllStreams, @NonNull ScrollView seeAllStreamsScroll,
      @NonNull LinearLayout soundisContainer) {
    this.rootView = rootView;
    this.allStreamsContainer = allStreamsContainer;
    this.headerContainer = headerContainer;
    this.seeAllStreams = seeAllStreams;
    this.seeAllStreamsScroll = seeAllStreamsScroll;
    this.soundisContainer = soundisContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeeAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeeAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the root itself; with attachToParent true it is added by addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.see_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeeAllBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id set to the ID of the view that was not found, reaching the
    // throw below; later IDs are never searched.
    missingId: {
      id = R.id.all_streams_container;
      LinearLayout allStreamsContainer = ViewBindings.findChildViewById(rootView, id);
      if (allStreamsContainer == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      // A root of any other class fails this cast with ClassCastException.
      ConstraintLayout seeAllStreams = (ConstraintLayout) rootView;

      id = R.id.see_all_streams_scroll;
      ScrollView seeAllStreamsScroll = ViewBindings.findChildViewById(rootView, id);
      if (seeAllStreamsScroll == null) {
        break missingId;
      }

      id = R.id.soundis_container;
      LinearLayout soundisContainer = ViewBindings.findChildViewById(rootView, id);
      if (soundisContainer == null) {
        break missingId;
      }

      return new SeeAllBinding((ConstraintLayout) rootView, allStreamsContainer, headerContainer,
          seeAllStreams, seeAllStreamsScroll, soundisContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without see_all_streams_scroll gives a message ending in
    // id/see_all_streams_scroll.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
