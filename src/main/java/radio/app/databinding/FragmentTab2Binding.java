/*
 * Gives typed references to the views of the fragment_tab2 layout: a podcast filter switch and its
 * container, a star icon, a scroll view holding left, main and right square containers, and an
 * empty-state text. bind checks eight required views in a fixed order and throws on the first one
 * that is absent. The cover container is looked up but never checked, so it may be null. Each
 * inflate overload inflates the layout and hands the root to bind. The private constructor only
 * assigns fields.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

public final class FragmentTab2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Null when the inflated tree has no view with this id, so read it with a null check.
   */
  @Nullable
  public final LinearLayout coverContainer;

  @NonNull
  public final SwitchCompat filterPodcasts;

  /**
   * Not looked up by id: bind fills it with the root view itself.
   */
  @NonNull
  public final View fragmentTab2;

  @NonNull
  public final TextView noPodcast;

  @NonNull
  public final ScrollView podcastsScroll;

  @NonNull
  public final LinearLayout squareContainerLeft;

  @NonNull
  public final LinearLayout squareContainerMain;

  @NonNull
  public final LinearLayout squareContainerRight;

  @NonNull
  public final ImageView starIcon;

  @NonNull
  public final ConstraintLayout switchPodcastsType;

  private FragmentTab2Binding(@NonNull View rootView, @Nullable LinearLayout coverContainer,
      @NonNull SwitchCompat filterPodcasts, @NonNull View fragmentTab2, @NonNull TextView noPodcast,
      @NonNull ScrollView podcastsScroll, @NonNull LinearLayout squareContainerLeft,
      @NonNull LinearLayout squareContainerMain, @NonNull LinearLayout squareContainerRight,
      @NonNull ImageView starIcon, @NonNull ConstraintLayout switchPodcastsType) {
    this.rootView = rootView;
    this.coverContainer = coverContainer;
    this.filterPodcasts = filterPodcasts;
    this.fragmentTab2 = fragmentTab2;
    this.noPodcast = noPodcast;
    this.podcastsScroll = podcastsScroll;
    this.squareContainerLeft = squareContainerLeft;
    this.squareContainerMain = squareContainerMain;
    this.squareContainerRight = squareContainerRight;
    this.starIcon = starIcon;
    this.switchPodcastsType = switchPodcastsType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTab2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: there is no parent to supply layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTab2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the parent only supplies layout params. When
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_tab2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTab2Binding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup. After a break it still names the failed view, and the message
    // below reports that view.
    missingId: {
      // Optional: not present in every layout variant
      id = R.id.cover_container;
      // The result is not tested for null, so a missing cover container never leaves this block.
      // It goes into the object as null.
      LinearLayout coverContainer = ViewBindings.findChildViewById(rootView, id);

      // The first required check. If several required views are missing, the filter switch is
      // reported before any of the others.
      id = R.id.filter_podcasts;
      SwitchCompat filterPodcasts = ViewBindings.findChildViewById(rootView, id);
      if (filterPodcasts == null) {
        break missingId;
      }

      id = R.id.no_podcast;
      TextView noPodcast = ViewBindings.findChildViewById(rootView, id);
      if (noPodcast == null) {
        break missingId;
      }

      id = R.id.podcasts_scroll;
      ScrollView podcastsScroll = ViewBindings.findChildViewById(rootView, id);
      if (podcastsScroll == null) {
        break missingId;
      }

      id = R.id.square_container_left;
      LinearLayout squareContainerLeft = ViewBindings.findChildViewById(rootView, id);
      if (squareContainerLeft == null) {
        break missingId;
      }

      id = R.id.square_container_main;
      LinearLayout squareContainerMain = ViewBindings.findChildViewById(rootView, id);
      if (squareContainerMain == null) {
        break missingId;
      }

      id = R.id.square_container_right;
      LinearLayout squareContainerRight = ViewBindings.findChildViewById(rootView, id);
      if (squareContainerRight == null) {
        break missingId;
      }

      id = R.id.star_icon;
      ImageView starIcon = ViewBindings.findChildViewById(rootView, id);
      if (starIcon == null) {
        break missingId;
      }

      id = R.id.switch_podcasts_type;
      ConstraintLayout switchPodcastsType = ViewBindings.findChildViewById(rootView, id);
      if (switchPodcastsType == null) {
        break missingId;
      }

      // rootView fills both the root slot and the fragmentTab2 slot.
      return new FragmentTab2Binding(rootView, coverContainer, filterPodcasts, rootView, noPodcast,
          podcastsScroll, squareContainerLeft, squareContainerMain, squareContainerRight, starIcon,
          switchPodcastsType);
    }
    // Reached only through a break. id holds the first required view not found, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
