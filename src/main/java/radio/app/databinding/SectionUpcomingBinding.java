/*
 * Gives typed access to the views of the section_upcoming layout. The inflate overloads build the
 * view tree from that layout and hand its root to bind. bind looks up each required child by ID in
 * field order, stops at the first one that is absent and throws with that ID's resource name.
 * Otherwise it stores every view in final fields. The root must be a ConstraintLayout, and it is
 * held both as the binding root and as upcomingSectionContainer.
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

public final class SectionUpcomingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final NonScrollableTextview podcasturiEmisiuni;

  @NonNull
  public final LinearLayout upcomingSectionActiveShowContainer;

  /**
   * Not looked up by ID: bind takes the root view itself for this field.
   */
  @NonNull
  public final ConstraintLayout upcomingSectionContainer;

  @NonNull
  public final LinearLayout upcomingSectionCurrentShowContainer;

  @NonNull
  public final ConstraintLayout upcomingSeparator;

  @NonNull
  public final LinearLayout upcommingInsideScroll;

  private SectionUpcomingBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull NonScrollableTextview podcasturiEmisiuni,
      @NonNull LinearLayout upcomingSectionActiveShowContainer,
      @NonNull ConstraintLayout upcomingSectionContainer,
      @NonNull LinearLayout upcomingSectionCurrentShowContainer,
      @NonNull ConstraintLayout upcomingSeparator, @NonNull LinearLayout upcommingInsideScroll) {
    this.rootView = rootView;
    this.line = line;
    this.podcasturiEmisiuni = podcasturiEmisiuni;
    this.upcomingSectionActiveShowContainer = upcomingSectionActiveShowContainer;
    this.upcomingSectionContainer = upcomingSectionContainer;
    this.upcomingSectionCurrentShowContainer = upcomingSectionCurrentShowContainer;
    this.upcomingSeparator = upcomingSeparator;
    this.upcommingInsideScroll = upcommingInsideScroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionUpcomingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is left detached, so the caller
    // adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionUpcomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build the root's layout params from
    // parent's type, and attachment, if asked for, is done by the next step. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.section_upcoming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionUpcomingBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it still names the view that was not found.
    int id;
    // Any break out of this block skips the return and falls through to the exception below, so
    // the first absent view ends the search.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.podcasturi_emisiuni;
      NonScrollableTextview podcasturiEmisiuni = ViewBindings.findChildViewById(rootView, id);
      if (podcasturiEmisiuni == null) {
        break missingId;
      }

      id = R.id.upcoming_section_active_show_container;
      LinearLayout upcomingSectionActiveShowContainer = ViewBindings.findChildViewById(rootView, id);
      if (upcomingSectionActiveShowContainer == null) {
        break missingId;
      }

      // The root itself is this view, so no lookup is done. A root that is not a ConstraintLayout
      // makes this cast throw ClassCastException rather than the missing-view error.
      ConstraintLayout upcomingSectionContainer = (ConstraintLayout) rootView;

      id = R.id.upcoming_section_current_show_container;
      LinearLayout upcomingSectionCurrentShowContainer = ViewBindings.findChildViewById(rootView, id);
      if (upcomingSectionCurrentShowContainer == null) {
        break missingId;
      }

      id = R.id.upcoming_separator;
      ConstraintLayout upcomingSeparator = ViewBindings.findChildViewById(rootView, id);
      if (upcomingSeparator == null) {
        break missingId;
      }

      id = R.id.upcomming_inside_scroll;
      LinearLayout upcommingInsideScroll = ViewBindings.findChildViewById(rootView, id);
      if (upcommingInsideScroll == null) {
        break missingId;
      }

      return new SectionUpcomingBinding((ConstraintLayout) rootView, line, podcasturiEmisiuni,
          upcomingSectionActiveShowContainer, upcomingSectionContainer,
          upcomingSectionCurrentShowContainer, upcomingSeparator, upcommingInsideScroll);
    }
    // getResourceName gives the full name, of the form package:type/entry. For example, if
    // upcoming_separator is absent, id still holds R.id.upcoming_separator and the message ends
    // with id/upcoming_separator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
