/*
 * Binds the activity_main2 layout, whose root may be any View type, to typed fields for a bottom
 * widget, a coordinator, a fragment container, a tab strip and a NonSwipeableViewPager. inflate
 * builds the tree and passes its root to bind. bind resolves each child by id in a fixed order and
 * either returns a complete object or throws naming the first id it could not find. The root is
 * not cast, so it is stored both as rootView and as firstParent.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import radio.app.R;
import radio.app.ui.components.NonSwipeableViewPager;

public final class ActivityMain2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout bottomWidget;

  @NonNull
  public final CoordinatorLayout coordinatorContainer;

  /**
   * The root view itself, not a child; bind assigns it without a lookup, so it can never be the
   * missing id.
   */
  @NonNull
  public final View firstParent;

  @NonNull
  public final FragmentContainerView shoutFragmentContainer;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final NonSwipeableViewPager viewPager;

  private ActivityMain2Binding(@NonNull View rootView, @NonNull LinearLayout bottomWidget,
      @NonNull CoordinatorLayout coordinatorContainer, @NonNull View firstParent,
      @NonNull FragmentContainerView shoutFragmentContainer, @NonNull TabLayout tabs,
      @NonNull NonSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.bottomWidget = bottomWidget;
    this.coordinatorContainer = coordinatorContainer;
    this.firstParent = firstParent;
    this.shoutFragmentContainer = shoutFragmentContainer;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given; attaching happens afterwards, so root stays
    // the layout's own top view. Passing true for attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_main2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain2Binding bind(@NonNull View rootView) {
    // Last id tried; it is read after the labeled block only when a lookup returned null.
    int id;
    missingId: {
      View firstParent = rootView;

      id = R.id.bottom_widget;
      LinearLayout bottomWidget = ViewBindings.findChildViewById(rootView, id);
      if (bottomWidget == null) {
        break missingId;
      }

      id = R.id.coordinator_container;
      CoordinatorLayout coordinatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorContainer == null) {
        break missingId;
      }

      id = R.id.shout_fragment_container;
      FragmentContainerView shoutFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (shoutFragmentContainer == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // findChildViewById takes its target type from the assignment, so a view with this id that
      // is not a NonSwipeableViewPager fails with ClassCastException rather than the missing-view
      // exception.
      NonSwipeableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityMain2Binding(rootView, bottomWidget, coordinatorContainer, firstParent,
          shoutFragmentContainer, tabs, viewPager);
    }
    // Example: if tabs is absent, the break skips the view_pager lookup, id still holds R.id.tabs,
    // and the message ends in id/tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
