/*
 * Holds the views of one radio screen tab: a ScrollView and a LinearLayout container, under a
 * CoordinatorLayout root. Inflate builds the layout and passes the root to bind, which checks both
 * ids in turn and either builds the instance or throws naming the first absent view.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

public final class FragmentRadioScreenTab1Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout radioScreenTab1Container;

  @NonNull
  public final ScrollView radioScreenTab1Scroll;

  private FragmentRadioScreenTab1Binding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout radioScreenTab1Container, @NonNull ScrollView radioScreenTab1Scroll) {
    this.rootView = rootView;
    this.radioScreenTab1Container = radioScreenTab1Container;
    this.radioScreenTab1Scroll = radioScreenTab1Scroll;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadioScreenTab1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRadioScreenTab1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the call returns the new root; when attachToParent is true it is added to
    // parent afterwards, which then must be non-null.
    View root = inflater.inflate(R.layout.fragment_radio_screen_tab1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRadioScreenTab1Binding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    // The container is checked before the scroll view, so if both are absent the error names
    // radio_screen_tab1_container.
    missingId: {
      id = R.id.radio_screen_tab1_container;
      LinearLayout radioScreenTab1Container = ViewBindings.findChildViewById(rootView, id);
      if (radioScreenTab1Container == null) {
        break missingId;
      }

      id = R.id.radio_screen_tab1_scroll;
      ScrollView radioScreenTab1Scroll = ViewBindings.findChildViewById(rootView, id);
      if (radioScreenTab1Scroll == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a CoordinatorLayout.
      return new FragmentRadioScreenTab1Binding((CoordinatorLayout) rootView,
          radioScreenTab1Container, radioScreenTab1Scroll);
    }
    // id still holds whichever of the two lookups failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
