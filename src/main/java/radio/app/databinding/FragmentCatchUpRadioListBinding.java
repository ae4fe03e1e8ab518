/*
 * Binds fragment_catch_up_radio_list, exposing a podcast filter switch, a no-podcast text view, a
 * scroll view, three LinearLayout containers and a nested ConstraintLayout. The root itself is
 * also exposed as catchUpRadioList. inflate builds the tree and passes it to bind, which casts the
 * root, then resolves the seven children in declared order and throws a NullPointerException
 * naming the first absent id. All fields are final and set once by the private constructor.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * This class represents the binding object for the
 * fragment_catch_up_radio_list.xml layout file.
 */
public final class FragmentCatchUpRadioListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, taken by cast in bind rather than looked up by id.
   */
  @NonNull
  public final ConstraintLayout catchUpRadioList;

  @NonNull
  public final SwitchCompat filterPodcasts;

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

  /**
   * This is a ConstraintLayout found by id inside the root, and it is distinct from
   * catchUpRadioList.
   */
  @NonNull
  public final ConstraintLayout switchPodcastsType;

  private FragmentCatchUpRadioListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout catchUpRadioList, @NonNull SwitchCompat filterPodcasts,
      @NonNull TextView noPodcast, @NonNull ScrollView podcastsScroll,
      @NonNull LinearLayout squareContainerLeft, @NonNull LinearLayout squareContainerMain,
      @NonNull LinearLayout squareContainerRight, @NonNull ConstraintLayout switchPodcastsType) {
    this.rootView = rootView;
    this.catchUpRadioList = catchUpRadioList;
    this.filterPodcasts = filterPodcasts;
    this.noPodcast = noPodcast;
    this.podcastsScroll = podcastsScroll;
    this.squareContainerLeft = squareContainerLeft;
    this.squareContainerMain = squareContainerMain;
    this.squareContainerRight = squareContainerRight;
    this.switchPodcastsType = switchPodcastsType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatchUpRadioListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatchUpRadioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in this call, so inflate returns the layout root itself and bind is
    // never handed the parent. Attaching, if requested, happens only afterwards.
    View root = inflater.inflate(R.layout.fragment_catch_up_radio_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatchUpRadioListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type throws ClassCastException at
      // once. A missing child only surfaces after the ones before it were found.
      ConstraintLayout catchUpRadioList = (ConstraintLayout) rootView;

      // Each step assigns id before the lookup, so the shared error path after the block names
      // exactly the view that failed. Any added view must keep this assign-then-check pattern.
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

      id = R.id.switch_podcasts_type;
      ConstraintLayout switchPodcastsType = ViewBindings.findChildViewById(rootView, id);
      if (switchPodcastsType == null) {
        break missingId;
      }

      return new FragmentCatchUpRadioListBinding((ConstraintLayout) rootView, catchUpRadioList,
          filterPodcasts, noPodcast, podcastsScroll, squareContainerLeft, squareContainerMain,
          squareContainerRight, switchPodcastsType);
    }
    // For example, if square_container_main and switch_podcasts_type are both absent, the block
    // exits at square_container_main and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
