/*
 * Wraps one inflated podcast "latest audios" screen and keeps a typed reference to each view in
 * it, so callers reach views through fields rather than repeated id lookups. Control enters
 * through one of the two inflate methods or directly through bind. Inflate builds the hierarchy
 * from the layout resource and then hands its root to bind. Bind looks up every required child,
 * stops at the first one that is absent, and throws with that view's resource name. Only when
 * every lookup succeeds does bind call the private constructor, so a finished instance never holds
 * a null field.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;
import radio.app.ui.components.NonScrollableTextview;

public final class FragmentPodcastLatestAudiosBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object as the public
   * fragmentPodcastLatestAudios field, because bind passes the cast rootView into both constructor
   * slots.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionIconLatestAudios;

  @NonNull
  public final LinearLayout downloadPodcastFooter;

  @NonNull
  public final ProgressBar episodesLoaderLatestAudios;

  /**
   * Not found by id: bind fills this field by casting the root view itself, so it can never be
   * reported as missing.
   */
  @NonNull
  public final ConstraintLayout fragmentPodcastLatestAudios;

  @NonNull
  public final ScrollView fragmentPodcastLatestAudiosDetailScroll;

  @NonNull
  public final LinearLayout fragmentPodcastLatestAudiosInsideScroll;

  @NonNull
  public final CardView latestPlayButtonDashboard;

  @NonNull
  public final ImageView latestPlayIcon;

  @NonNull
  public final ImageView latestPodcastDownload;

  @NonNull
  public final ProgressBar latestProgressLoader;

  /**
   * Declared as a plain View, so the layout may use any view class under this id without a cast
   * failing.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View linePodcast;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final TextView myImageViewTextDescriptionPodcastDetailsLatestAudios;

  @NonNull
  public final ConstraintLayout myImageViewTextPodcastDetailsContainerLatestAudios;

  @NonNull
  public final TextView myImageViewTextPodcastDetailsLatestAudios;

  @NonNull
  public final TextView myImageViewTextSubtitlePodcastDetailsLatestAudios;

  @NonNull
  public final TextView myImageViewTextTypeLatestAudios;

  @NonNull
  public final LinearLayout podcastsDetailDownloadSectionLatestAudios;

  @NonNull
  public final Spinner podcastsFilterSelectContainerLatestAudios;

  /**
   * The view under this id must be a NonScrollableTextview or a subclass of it, because bind's
   * assignment to this type casts the lookup result.
   */
  @NonNull
  public final NonScrollableTextview podcasturiEmisiuni;

  /**
   * A SwitchCompat here and an AppCompatCheckBox in the next field, so the two spinner element ids
   * must resolve to those exact widget families in the layout.
   */
  @NonNull
  public final SwitchCompat spinnerElement;

  @NonNull
  public final AppCompatCheckBox spinnerElementLatestAudios;

  @NonNull
  public final TextView spinnerText;

  @NonNull
  public final TextView spinnerTextLatestAudios;

  @NonNull
  public final LinearLayout switchFollow;

  @NonNull
  public final LinearLayout switchPodcastsType;

  @NonNull
  public final LinearLayout switchPodcastsTypeLatestAudios;

  @NonNull
  public final TextView textActionLatestAudios;

  @NonNull
  public final LinearLayout textContainer;

  /**
   * Private, so the only way to build an instance is through bind, which has already checked every
   * argument for null. It stores each reference unchanged and does no validation of its own.
   */
  private FragmentPodcastLatestAudiosBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionIconLatestAudios, @NonNull LinearLayout downloadPodcastFooter,
      @NonNull ProgressBar episodesLoaderLatestAudios,
      @NonNull ConstraintLayout fragmentPodcastLatestAudios,
      @NonNull ScrollView fragmentPodcastLatestAudiosDetailScroll,
      @NonNull LinearLayout fragmentPodcastLatestAudiosInsideScroll,
      @NonNull CardView latestPlayButtonDashboard, @NonNull ImageView latestPlayIcon,
      @NonNull ImageView latestPodcastDownload, @NonNull ProgressBar latestProgressLoader,
      @NonNull View line, @NonNull View linePodcast, @NonNull LinearLayout loadingContainer,
      @NonNull TextView myImageViewTextDescriptionPodcastDetailsLatestAudios,
      @NonNull ConstraintLayout myImageViewTextPodcastDetailsContainerLatestAudios,
      @NonNull TextView myImageViewTextPodcastDetailsLatestAudios,
      @NonNull TextView myImageViewTextSubtitlePodcastDetailsLatestAudios,
      @NonNull TextView myImageViewTextTypeLatestAudios,
      @NonNull LinearLayout podcastsDetailDownloadSectionLatestAudios,
      @NonNull Spinner podcastsFilterSelectContainerLatestAudios,
      @NonNull NonScrollableTextview podcasturiEmisiuni, @NonNull SwitchCompat spinnerElement,
      @NonNull AppCompatCheckBox spinnerElementLatestAudios, @NonNull TextView spinnerText,
      @NonNull TextView spinnerTextLatestAudios, @NonNull LinearLayout switchFollow,
      @NonNull LinearLayout switchPodcastsType,
      @NonNull LinearLayout switchPodcastsTypeLatestAudios,
      @NonNull TextView textActionLatestAudios, @NonNull LinearLayout textContainer) {
    this.rootView = rootView;
    this.actionIconLatestAudios = actionIconLatestAudios;
    this.downloadPodcastFooter = downloadPodcastFooter;
    this.episodesLoaderLatestAudios = episodesLoaderLatestAudios;
    this.fragmentPodcastLatestAudios = fragmentPodcastLatestAudios;
    this.fragmentPodcastLatestAudiosDetailScroll = fragmentPodcastLatestAudiosDetailScroll;
    this.fragmentPodcastLatestAudiosInsideScroll = fragmentPodcastLatestAudiosInsideScroll;
    this.latestPlayButtonDashboard = latestPlayButtonDashboard;
    this.latestPlayIcon = latestPlayIcon;
    this.latestPodcastDownload = latestPodcastDownload;
    this.latestProgressLoader = latestProgressLoader;
    this.line = line;
    this.linePodcast = linePodcast;
    this.loadingContainer = loadingContainer;
    this.myImageViewTextDescriptionPodcastDetailsLatestAudios = myImageViewTextDescriptionPodcastDetailsLatestAudios;
    this.myImageViewTextPodcastDetailsContainerLatestAudios = myImageViewTextPodcastDetailsContainerLatestAudios;
    this.myImageViewTextPodcastDetailsLatestAudios = myImageViewTextPodcastDetailsLatestAudios;
    this.myImageViewTextSubtitlePodcastDetailsLatestAudios = myImageViewTextSubtitlePodcastDetailsLatestAudios;
    this.myImageViewTextTypeLatestAudios = myImageViewTextTypeLatestAudios;
    this.podcastsDetailDownloadSectionLatestAudios = podcastsDetailDownloadSectionLatestAudios;
    this.podcastsFilterSelectContainerLatestAudios = podcastsFilterSelectContainerLatestAudios;
    this.podcasturiEmisiuni = podcasturiEmisiuni;
    this.spinnerElement = spinnerElement;
    this.spinnerElementLatestAudios = spinnerElementLatestAudios;
    this.spinnerText = spinnerText;
    this.spinnerTextLatestAudios = spinnerTextLatestAudios;
    this.switchFollow = switchFollow;
    this.switchPodcastsType = switchPodcastsType;
    this.switchPodcastsTypeLatestAudios = switchPodcastsTypeLatestAudios;
    this.textActionLatestAudios = textActionLatestAudios;
    this.textContainer = textContainer;
  }

  /**
   * Returns the same ConstraintLayout on every call; it is the top of the hierarchy that inflate
   * built or that was handed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so layout_ attributes on
   * the layout's root element are not turned into layout params at this point.
   */
  @NonNull
  public static FragmentPodcastLatestAudiosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since it is dereferenced to add the new
   * root.
   */
  @NonNull
  public static FragmentPodcastLatestAudiosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so that inflate returns the inflated root rather than the parent; the
    // parent, when given, is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_podcast_latest_audios, parent, false);
    // The root is attached here by hand, after inflation, to keep the return value of inflate
    // pointing at the new root in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflated hierarchy goes through the same null checks as a view handed in from outside.
    return bind(root);
  }

  /**
   * Looks up each required child of rootView in a fixed order. The first lookup that returns null
   * decides which id goes into the error, so the order of the blocks below sets which missing view
   * gets reported.
   */
  @NonNull
  public static FragmentPodcastLatestAudiosBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    missingId: {
      // id is set before each lookup so that, when the block is left, it still names the view that
      // was not found.
      id = R.id.action_icon_latest_audios;
      // findChildViewById searches below rootView and returns whatever type the target variable
      // has; assigning to ImageView casts the result, so a view of another class under this id
      // throws ClassCastException rather than being reported as missing.
      ImageView actionIconLatestAudios = ViewBindings.findChildViewById(rootView, id);
      if (actionIconLatestAudios == null) {
        break missingId;
      }

      id = R.id.download_podcast_footer;
      LinearLayout downloadPodcastFooter = ViewBindings.findChildViewById(rootView, id);
      if (downloadPodcastFooter == null) {
        break missingId;
      }

      id = R.id.episodes_loader_latest_audios;
      ProgressBar episodesLoaderLatestAudios = ViewBindings.findChildViewById(rootView, id);
      if (episodesLoaderLatestAudios == null) {
        break missingId;
      }

      // No id is set and no null check is done: the root is cast directly, which throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout fragmentPodcastLatestAudios = (ConstraintLayout) rootView;

      id = R.id.fragment_podcast_latest_audios_detail_scroll;
      ScrollView fragmentPodcastLatestAudiosDetailScroll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPodcastLatestAudiosDetailScroll == null) {
        break missingId;
      }

      id = R.id.fragment_podcast_latest_audios_inside_scroll;
      LinearLayout fragmentPodcastLatestAudiosInsideScroll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPodcastLatestAudiosInsideScroll == null) {
        break missingId;
      }

      id = R.id.latest_play_button_dashboard;
      CardView latestPlayButtonDashboard = ViewBindings.findChildViewById(rootView, id);
      if (latestPlayButtonDashboard == null) {
        break missingId;
      }

      id = R.id.latest_play_icon;
      ImageView latestPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (latestPlayIcon == null) {
        break missingId;
      }

      id = R.id.latest_podcast_download;
      ImageView latestPodcastDownload = ViewBindings.findChildViewById(rootView, id);
      if (latestPodcastDownload == null) {
        break missingId;
      }

      id = R.id.latest_progress_loader;
      ProgressBar latestProgressLoader = ViewBindings.findChildViewById(rootView, id);
      if (latestProgressLoader == null) {
        break missingId;
      }

      // For example, if both line and text_container are absent, this block is reached first, id
      // holds R.id.line, and that is the name the error reports.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line_podcast;
      View linePodcast = ViewBindings.findChildViewById(rootView, id);
      if (linePodcast == null) {
        break missingId;
      }

      id = R.id.loading_container;
      LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.myImageViewTextDescriptionPodcastDetails_latest_audios;
      TextView myImageViewTextDescriptionPodcastDetailsLatestAudios = ViewBindings.findChildViewById(rootView, id);
      if (myImageViewTextDescriptionPodcastDetailsLatestAudios == null) {
        break missingId;
      }

      id = R.id.myImageViewTextPodcastDetailsContainer_latest_audios;
      ConstraintLayout myImageViewTextPodcastDetailsContainerLatestAudios = ViewBindings.findChildViewById(rootView, id);
      if (myImageViewTextPodcastDetailsContainerLatestAudios == null) {
        break missingId;
      }

      id = R.id.myImageViewTextPodcastDetails_latest_audios;
      TextView myImageViewTextPodcastDetailsLatestAudios = ViewBindings.findChildViewById(rootView, id);
      if (myImageViewTextPodcastDetailsLatestAudios == null) {
        break missingId;
      }

      id = R.id.myImageViewTextSubtitlePodcastDetails_latest_audios;
      TextView myImageViewTextSubtitlePodcastDetailsLatestAudios = ViewBindings.findChildViewById(rootView, id);
      if (myImageViewTextSubtitlePodcastDetailsLatestAudios == null) {
        break missingId;
      }

      id = R.id.myImageViewTextType_latest_audios;
      TextView myImageViewTextTypeLatestAudios = ViewBindings.findChildViewById(rootView, id);
      if (myImageViewTextTypeLatestAudios == null) {
        break missingId;
      }

      id = R.id.podcasts_detail_download_section_latest_audios;
      LinearLayout podcastsDetailDownloadSectionLatestAudios = ViewBindings.findChildViewById(rootView, id);
      if (podcastsDetailDownloadSectionLatestAudios == null) {
        break missingId;
      }

      id = R.id.podcasts_filter_select_container_latest_audios;
      Spinner podcastsFilterSelectContainerLatestAudios = ViewBindings.findChildViewById(rootView, id);
      if (podcastsFilterSelectContainerLatestAudios == null) {
        break missingId;
      }

      // Assigning the lookup result to NonScrollableTextview enforces the custom type described on
      // the field.
      id = R.id.podcasturi_emisiuni;
      NonScrollableTextview podcasturiEmisiuni = ViewBindings.findChildViewById(rootView, id);
      if (podcasturiEmisiuni == null) {
        break missingId;
      }

      // A SwitchCompat and, two blocks down, an AppCompatCheckBox; a plain switch or checkbox of
      // another class under these ids fails the cast.
      id = R.id.spinner_element;
      SwitchCompat spinnerElement = ViewBindings.findChildViewById(rootView, id);
      if (spinnerElement == null) {
        break missingId;
      }

      id = R.id.spinner_element_latest_audios;
      AppCompatCheckBox spinnerElementLatestAudios = ViewBindings.findChildViewById(rootView, id);
      if (spinnerElementLatestAudios == null) {
        break missingId;
      }

      id = R.id.spinner_text;
      TextView spinnerText = ViewBindings.findChildViewById(rootView, id);
      if (spinnerText == null) {
        break missingId;
      }

      id = R.id.spinner_text_latest_audios;
      TextView spinnerTextLatestAudios = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTextLatestAudios == null) {
        break missingId;
      }

      id = R.id.switch_follow;
      LinearLayout switchFollow = ViewBindings.findChildViewById(rootView, id);
      if (switchFollow == null) {
        break missingId;
      }

      id = R.id.switch_podcasts_type;
      LinearLayout switchPodcastsType = ViewBindings.findChildViewById(rootView, id);
      if (switchPodcastsType == null) {
        break missingId;
      }

      id = R.id.switch_podcasts_type_latest_audios;
      LinearLayout switchPodcastsTypeLatestAudios = ViewBindings.findChildViewById(rootView, id);
      if (switchPodcastsTypeLatestAudios == null) {
        break missingId;
      }

      id = R.id.text_action_latest_audios;
      TextView textActionLatestAudios = ViewBindings.findChildViewById(rootView, id);
      if (textActionLatestAudios == null) {
        break missingId;
      }

      id = R.id.text_container;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // Reached only after every lookup above has returned non-null. The root is cast again and
      // passed as rootView, while the earlier cast of the same object fills
      // fragmentPodcastLatestAudios.
      return new FragmentPodcastLatestAudiosBinding((ConstraintLayout) rootView, actionIconLatestAudios,
          downloadPodcastFooter, episodesLoaderLatestAudios, fragmentPodcastLatestAudios,
          fragmentPodcastLatestAudiosDetailScroll, fragmentPodcastLatestAudiosInsideScroll,
          latestPlayButtonDashboard, latestPlayIcon, latestPodcastDownload, latestProgressLoader,
          line, linePodcast, loadingContainer, myImageViewTextDescriptionPodcastDetailsLatestAudios,
          myImageViewTextPodcastDetailsContainerLatestAudios,
          myImageViewTextPodcastDetailsLatestAudios,
          myImageViewTextSubtitlePodcastDetailsLatestAudios, myImageViewTextTypeLatestAudios,
          podcastsDetailDownloadSectionLatestAudios, podcastsFilterSelectContainerLatestAudios,
          podcasturiEmisiuni, spinnerElement, spinnerElementLatestAudios, spinnerText,
          spinnerTextLatestAudios, switchFollow, switchPodcastsType, switchPodcastsTypeLatestAudios,
          textActionLatestAudios, textContainer);
    }
    // Reached only through a break, so id holds the first missing view's id; getResourceName turns
    // it into the package:type/entry form, for example a missing line view gives a name ending in
    // ":id/line".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException with the resource name appended, not as a
    // null returned to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
