/*
 * Binds the fragment_podcast_detail layout, giving callers typed, final references to twenty
 * public view fields, including the custom SquareCard cover. The two inflate overloads create the
 * view tree and pass its root to bind. bind checks the views one at a time in a fixed order, stops
 * at the first id with no matching child and throws with its resource name; only when all are
 * found does it call the private constructor. No field changes after construction, so a binding
 * stays tied to one inflated tree.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;
import radio.app.ui.components.SquareCard;

public final class FragmentPodcastDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; it and fragmentPodcastDetail refer to the same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ImageView allSeasonIcon;

  @NonNull
  public final ProgressBar episodesLoader;

  @NonNull
  public final ConstraintLayout fragmentPodcastDetail;

  @NonNull
  public final ScrollView fragmentPodcastDetailScroll;

  @NonNull
  public final LinearLayout fragmentPodcastInsideScroll;

  /**
   * Typed as plain View, so any kind of view carrying line_podcast satisfies the lookup without a
   * type mismatch.
   */
  @NonNull
  public final View linePodcast;

  @NonNull
  public final TextView myImageViewTextPodcastDetails;

  @NonNull
  public final ConstraintLayout myImageViewTextPodcastDetailsContainer;

  @NonNull
  public final TextView myImageViewTextSubtitlePodcastDetails;

  @NonNull
  public final TextView myImageViewTextType;

  @NonNull
  public final TextView podcastDescription;

  @NonNull
  public final LinearLayout podcastsDetailDownloadSection;

  @NonNull
  public final Spinner podcastsFilterSelectContainer;

  @NonNull
  public final SwitchCompat spinnerElement;

  @NonNull
  public final TextView spinnerText;

  /**
   * A project component rather than a framework widget. The lookup succeeds only if the view with
   * square_card_cover is a SquareCard or a subclass; otherwise the assignment throws
   * ClassCastException.
   */
  @NonNull
  public final SquareCard squareCardCover;

  @NonNull
  public final LinearLayout switchPodcastsType;

  @NonNull
  public final TextView textAction;

  @NonNull
  public final LinearLayout textContainer;

  /**
   * Called only from bind, once every view has been found, so no argument is null in practice.
   */
  private FragmentPodcastDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionIcon, @NonNull ImageView allSeasonIcon,
      @NonNull ProgressBar episodesLoader, @NonNull ConstraintLayout fragmentPodcastDetail,
      @NonNull ScrollView fragmentPodcastDetailScroll,
      @NonNull LinearLayout fragmentPodcastInsideScroll, @NonNull View linePodcast,
      @NonNull TextView myImageViewTextPodcastDetails,
      @NonNull ConstraintLayout myImageViewTextPodcastDetailsContainer,
      @NonNull TextView myImageViewTextSubtitlePodcastDetails,
      @NonNull TextView myImageViewTextType, @NonNull TextView podcastDescription,
      @NonNull LinearLayout podcastsDetailDownloadSection,
      @NonNull Spinner podcastsFilterSelectContainer, @NonNull SwitchCompat spinnerElement,
      @NonNull TextView spinnerText, @NonNull SquareCard squareCardCover,
      @NonNull LinearLayout switchPodcastsType, @NonNull TextView textAction,
      @NonNull LinearLayout textContainer) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.allSeasonIcon = allSeasonIcon;
    this.episodesLoader = episodesLoader;
    this.fragmentPodcastDetail = fragmentPodcastDetail;
    this.fragmentPodcastDetailScroll = fragmentPodcastDetailScroll;
    this.fragmentPodcastInsideScroll = fragmentPodcastInsideScroll;
    this.linePodcast = linePodcast;
    this.myImageViewTextPodcastDetails = myImageViewTextPodcastDetails;
    this.myImageViewTextPodcastDetailsContainer = myImageViewTextPodcastDetailsContainer;
    this.myImageViewTextSubtitlePodcastDetails = myImageViewTextSubtitlePodcastDetails;
    this.myImageViewTextType = myImageViewTextType;
    this.podcastDescription = podcastDescription;
    this.podcastsDetailDownloadSection = podcastsDetailDownloadSection;
    this.podcastsFilterSelectContainer = podcastsFilterSelectContainer;
    this.spinnerElement = spinnerElement;
    this.spinnerText = spinnerText;
    this.squareCardCover = squareCardCover;
    this.switchPodcastsType = switchPodcastsType;
    this.textAction = textAction;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater receives parent only to derive layout params. attachToRoot stays false and
    // the root is added manually, so bind always sees a fully built tree, whether attached or not.
    // A true flag with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_podcast_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastDetailBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    // Every lookup writes id first, so a break leaves the id of the view that was not found. With
    // no break, the return inside the block is reached and the throw below is skipped.
    missingId: {
      // Lookups run in the fixed order of this block. If both action_icon and text_container were
      // absent, only action_icon would be reported.
      id = R.id.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.all_season_icon;
      ImageView allSeasonIcon = ViewBindings.findChildViewById(rootView, id);
      if (allSeasonIcon == null) {
        break missingId;
      }

      id = R.id.episodes_loader;
      ProgressBar episodesLoader = ViewBindings.findChildViewById(rootView, id);
      if (episodesLoader == null) {
        break missingId;
      }

      // Taken from the root itself, so no lookup or null check applies. A root that is not a
      // ConstraintLayout throws ClassCastException here, after the first three views were found.
      ConstraintLayout fragmentPodcastDetail = (ConstraintLayout) rootView;

      id = R.id.fragment_podcast_detail_scroll;
      ScrollView fragmentPodcastDetailScroll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPodcastDetailScroll == null) {
        break missingId;
      }

      id = R.id.fragment_podcast_inside_scroll;
      LinearLayout fragmentPodcastInsideScroll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPodcastInsideScroll == null) {
        break missingId;
      }

      id = R.id.line_podcast;
      View linePodcast = ViewBindings.findChildViewById(rootView, id);
      if (linePodcast == null) {
        break missingId;
      }

      id = R.id.myImageViewTextPodcastDetails;
      TextView myImageViewTextPodcastDetails = ViewBindings.findChildViewById(rootView, id);
      if (myImageViewTextPodcastDetails == null) {
        break missingId;
      }

      id = R.id.myImageViewTextPodcastDetailsContainer;
      // The generic lookup casts to the declared type on assignment. A view with this id that is
      // not a ConstraintLayout therefore throws ClassCastException instead of breaking out with
      // the missing-view message.
      ConstraintLayout myImageViewTextPodcastDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (myImageViewTextPodcastDetailsContainer == null) {
        break missingId;
      }

      id = R.id.myImageViewTextSubtitlePodcastDetails;
      TextView myImageViewTextSubtitlePodcastDetails = ViewBindings.findChildViewById(rootView, id);
      if (myImageViewTextSubtitlePodcastDetails == null) {
        break missingId;
      }

      id = R.id.myImageViewTextType;
      TextView myImageViewTextType = ViewBindings.findChildViewById(rootView, id);
      if (myImageViewTextType == null) {
        break missingId;
      }

      id = R.id.podcast_description;
      TextView podcastDescription = ViewBindings.findChildViewById(rootView, id);
      if (podcastDescription == null) {
        break missingId;
      }

      id = R.id.podcasts_detail_download_section;
      LinearLayout podcastsDetailDownloadSection = ViewBindings.findChildViewById(rootView, id);
      if (podcastsDetailDownloadSection == null) {
        break missingId;
      }

      id = R.id.podcasts_filter_select_container;
      Spinner podcastsFilterSelectContainer = ViewBindings.findChildViewById(rootView, id);
      if (podcastsFilterSelectContainer == null) {
        break missingId;
      }

      id = R.id.spinner_element;
      // The same type check on assignment applies here: the view with spinner_element must be a
      // SwitchCompat.
      SwitchCompat spinnerElement = ViewBindings.findChildViewById(rootView, id);
      if (spinnerElement == null) {
        break missingId;
      }

      id = R.id.spinner_text;
      TextView spinnerText = ViewBindings.findChildViewById(rootView, id);
      if (spinnerText == null) {
        break missingId;
      }

      id = R.id.square_card_cover;
      SquareCard squareCardCover = ViewBindings.findChildViewById(rootView, id);
      if (squareCardCover == null) {
        break missingId;
      }

      id = R.id.switch_podcasts_type;
      LinearLayout switchPodcastsType = ViewBindings.findChildViewById(rootView, id);
      if (switchPodcastsType == null) {
        break missingId;
      }

      id = R.id.text_action;
      TextView textAction = ViewBindings.findChildViewById(rootView, id);
      if (textAction == null) {
        break missingId;
      }

      id = R.id.text_container;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // The root is cast again here. It is the same object already held as fragmentPodcastDetail,
      // so getRoot and that field return one view.
      return new FragmentPodcastDetailBinding((ConstraintLayout) rootView, actionIcon, allSeasonIcon,
          episodesLoader, fragmentPodcastDetail, fragmentPodcastDetailScroll,
          fragmentPodcastInsideScroll, linePodcast, myImageViewTextPodcastDetails,
          myImageViewTextPodcastDetailsContainer, myImageViewTextSubtitlePodcastDetails,
          myImageViewTextType, podcastDescription, podcastsDetailDownloadSection,
          podcastsFilterSelectContainer, spinnerElement, spinnerText, squareCardCover,
          switchPodcastsType, textAction, textContainer);
    }
    // getResourceName maps the stored numeric id back to a name of the form package:id/entry, for
    // example package:id/spinner_text if that view is absent. That name is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is unchecked, so callers of bind and of both inflate overloads
    // receive it without declaring it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
