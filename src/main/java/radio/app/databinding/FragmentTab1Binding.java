/*
 * Gives typed, final references to the views of the fragment_tab1 layout: the app bar, collapsing
 * toolbar, header container, carousel pager with its container, and the tab pager. Both inflate
 * overloads end in bind. bind looks up seven required views by id under the root and builds the
 * object only when all of them are found. Otherwise it throws, naming the first id that was not
 * found. The private constructor only assigns fields, so every check lives in bind.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import radio.app.R;
import radio.app.ui.components.AdaptedToScrollViewPager;

public final class FragmentTab1Binding implements ViewBinding {
  /**
   * Returned by getRoot. The same object is also stored in fragmentTab1, so both fields name one
   * view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ViewPager carouselViewPager;

  @NonNull
  public final ConstraintLayout carouselViewPagerContainer;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Not looked up by id: bind fills it with the root view it was given.
   */
  @NonNull
  public final View fragmentTab1;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final ConstraintLayout mainHeaderAndCarouelContainer;

  @NonNull
  public final AdaptedToScrollViewPager radioScreenTabViewer;

  private FragmentTab1Binding(@NonNull View rootView, @NonNull AppBarLayout appbar,
      @NonNull ViewPager carouselViewPager,
      @NonNull ConstraintLayout carouselViewPagerContainer,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull View fragmentTab1,
      @NonNull LinearLayout headerContainer,
      @NonNull ConstraintLayout mainHeaderAndCarouelContainer,
      @NonNull AdaptedToScrollViewPager radioScreenTabViewer) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.carouselViewPager = carouselViewPager;
    this.carouselViewPagerContainer = carouselViewPagerContainer;
    this.collapsingToolbar = collapsingToolbar;
    this.fragmentTab1 = fragmentTab1;
    this.headerContainer = headerContainer;
    this.mainHeaderAndCarouelContainer = mainHeaderAndCarouelContainer;
    this.radioScreenTabViewer = radioScreenTabViewer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTab1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTab1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the parent only supplies layout params, and
    // attaching is left to the explicit addView below. When attachToParent is true, parent must
    // not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_tab1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTab1Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup. A break out of this labeled block therefore
    // leaves id holding the view that was not found. For example, if appbar is found but
    // carouselViewPager is absent, id is R.id.carouselViewPager when the break happens. The order
    // of the steps decides which view is reported when several are absent.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.carouselViewPager;
      ViewPager carouselViewPager = ViewBindings.findChildViewById(rootView, id);
      if (carouselViewPager == null) {
        break missingId;
      }

      id = R.id.carouselViewPagerContainer;
      ConstraintLayout carouselViewPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (carouselViewPagerContainer == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.main_header_and_carouel_container;
      ConstraintLayout mainHeaderAndCarouelContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainHeaderAndCarouelContainer == null) {
        break missingId;
      }

      id = R.id.radio_screen_tab_viewer;
      AdaptedToScrollViewPager radioScreenTabViewer = ViewBindings.findChildViewById(rootView, id);
      if (radioScreenTabViewer == null) {
        break missingId;
      }

      // rootView is passed twice: once as the root and once as fragmentTab1.
      return new FragmentTab1Binding(rootView, appbar, carouselViewPager,
          carouselViewPagerContainer, collapsingToolbar, rootView, headerContainer,
          mainHeaderAndCarouelContainer, radioScreenTabViewer);
    }
    // Converts the numeric id into its full resource name, so the exception message names the
    // missing view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
