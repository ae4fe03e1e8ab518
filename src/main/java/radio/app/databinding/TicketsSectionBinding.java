/*
 * Binds the tickets_section layout: a ConstraintLayout root holding a View line, a
 * NonScrollableTextview tickets_events, a LinearLayout tickets_inside_scroll and a
 * ConstraintLayout tickets_separator. inflate builds the tree and calls bind, which finds these
 * four in that order. bind throws a NullPointerException naming the first one absent, and
 * otherwise returns a binding with every field set.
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

public final class TicketsSectionBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the children, it is not found by ID but taken from the view passed
   * to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final NonScrollableTextview ticketsEvents;

  @NonNull
  public final LinearLayout ticketsInsideScroll;

  @NonNull
  public final ConstraintLayout ticketsSeparator;

  private TicketsSectionBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull NonScrollableTextview ticketsEvents, @NonNull LinearLayout ticketsInsideScroll,
      @NonNull ConstraintLayout ticketsSeparator) {
    this.rootView = rootView;
    this.line = line;
    this.ticketsEvents = ticketsEvents;
    this.ticketsInsideScroll = ticketsInsideScroll;
    this.ticketsSeparator = ticketsSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here; attaching is left to addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.tickets_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketsSectionBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return, so the exception below reports whichever ID id held when the
    // lookup failed.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tickets_events;
      NonScrollableTextview ticketsEvents = ViewBindings.findChildViewById(rootView, id);
      if (ticketsEvents == null) {
        break missingId;
      }

      id = R.id.tickets_inside_scroll;
      LinearLayout ticketsInsideScroll = ViewBindings.findChildViewById(rootView, id);
      if (ticketsInsideScroll == null) {
        break missingId;
      }

      id = R.id.tickets_separator;
      ConstraintLayout ticketsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (ticketsSeparator == null) {
        break missingId;
      }

      return new TicketsSectionBinding((ConstraintLayout) rootView, line, ticketsEvents,
          ticketsInsideScroll, ticketsSeparator);
    }
    // For example, a missing tickets_separator gives a message ending in id/tickets_separator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
