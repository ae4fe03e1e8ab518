/*
 * Wraps one inflated card_big_square_live layout, holding typed references to twenty-four
 * descendant views, plus the root under two names, so callers can reach them without repeated
 * lookups. A caller gets an instance either through inflate, which inflates the layout and hands
 * the new root to bind, or by calling bind directly on a view tree that already exists. bind
 * resolves every required view before building the object, so a constructed binding has no null
 * fields. A tree that lacks any required ID makes bind throw instead. The constructor is private,
 * so these static methods are the only way to create one from outside.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;
import radio.app.ui.components.NonScrollableTextview;

public final class CardBigSquareLiveBinding implements ViewBinding {
  /**
   * The root view passed to bind, returned by getRoot; it is the same object as liveFragment.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView blackCard;

  @NonNull
  public final TextView dashboardMiniplayerSong;

  @NonNull
  public final ImageView dashboardShowPicture;

  @NonNull
  public final ConstraintLayout empty;

  @NonNull
  public final NonScrollableTextview liveArtist;

  @NonNull
  public final ImageView liveCover;

  @NonNull
  public final ConstraintLayout liveCoverContainer;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so this field and getRoot refer
   * to one object.
   */
  @NonNull
  public final ConstraintLayout liveFragment;

  @NonNull
  public final NonScrollableTextview liveNow;

  @NonNull
  public final LinearLayout liveScreenPlayButton;

  @NonNull
  public final ImageView liveScreenPlayerPlayButton;

  @NonNull
  public final ImageView liveScreenPlayerPlayButtonGradient;

  @NonNull
  public final ImageView liveScreenPlayerPlayButtonType;

  @NonNull
  public final NonScrollableTextview liveSong;

  @NonNull
  public final ConstraintLayout miniPlayerDashboard;

  @NonNull
  public final CardView playButtonDashboard;

  @NonNull
  public final ImageView playedSongPicture;

  @NonNull
  public final CardView playedSongPictureContainer;

  @NonNull
  public final CardView playerAudioContainer;

  @NonNull
  public final RelativeLayout playerBubble;

  @NonNull
  public final CardView playerCover;

  @NonNull
  public final ImageView playerCoverImage;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final CardView playerViewContainer;

  @NonNull
  public final LinearLayout upcoming;

  private CardBigSquareLiveBinding(@NonNull ConstraintLayout rootView, @NonNull CardView blackCard,
      @NonNull TextView dashboardMiniplayerSong, @NonNull ImageView dashboardShowPicture,
      @NonNull ConstraintLayout empty, @NonNull NonScrollableTextview liveArtist,
      @NonNull ImageView liveCover, @NonNull ConstraintLayout liveCoverContainer,
      @NonNull ConstraintLayout liveFragment, @NonNull NonScrollableTextview liveNow,
      @NonNull LinearLayout liveScreenPlayButton, @NonNull ImageView liveScreenPlayerPlayButton,
      @NonNull ImageView liveScreenPlayerPlayButtonGradient,
      @NonNull ImageView liveScreenPlayerPlayButtonType, @NonNull NonScrollableTextview liveSong,
      @NonNull ConstraintLayout miniPlayerDashboard, @NonNull CardView playButtonDashboard,
      @NonNull ImageView playedSongPicture, @NonNull CardView playedSongPictureContainer,
      @NonNull CardView playerAudioContainer, @NonNull RelativeLayout playerBubble,
      @NonNull CardView playerCover, @NonNull ImageView playerCoverImage,
      @NonNull PlayerView playerView, @NonNull CardView playerViewContainer,
      @NonNull LinearLayout upcoming) {
    this.rootView = rootView;
    this.blackCard = blackCard;
    this.dashboardMiniplayerSong = dashboardMiniplayerSong;
    this.dashboardShowPicture = dashboardShowPicture;
    this.empty = empty;
    this.liveArtist = liveArtist;
    this.liveCover = liveCover;
    this.liveCoverContainer = liveCoverContainer;
    this.liveFragment = liveFragment;
    this.liveNow = liveNow;
    this.liveScreenPlayButton = liveScreenPlayButton;
    this.liveScreenPlayerPlayButton = liveScreenPlayerPlayButton;
    this.liveScreenPlayerPlayButtonGradient = liveScreenPlayerPlayButtonGradient;
    this.liveScreenPlayerPlayButtonType = liveScreenPlayerPlayButtonType;
    this.liveSong = liveSong;
    this.miniPlayerDashboard = miniPlayerDashboard;
    this.playButtonDashboard = playButtonDashboard;
    this.playedSongPicture = playedSongPicture;
    this.playedSongPictureContainer = playedSongPictureContainer;
    this.playerAudioContainer = playerAudioContainer;
    this.playerBubble = playerBubble;
    this.playerCover = playerCover;
    this.playerCoverImage = playerCoverImage;
    this.playerView = playerView;
    this.playerViewContainer = playerViewContainer;
    this.upcoming = upcoming;
  }

  /**
   * Returns the view bind received as its root, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; without a parent, LayoutInflater builds no layout
   * params for the root, so the root's layout_ attributes from the XML are not applied until a
   * parent assigns params.
   */
  @NonNull
  public static CardBigSquareLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because it is
   * dereferenced to add the root.
   */
  @NonNull
  public static CardBigSquareLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater generate layout params
    // from the parent's type without adding the view yet, so the returned View is the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.card_big_square_live, parent, false);
    // Attaching by hand after inflation keeps root pointing at the card itself, and the parent
    // receives it with the params built above.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a required view is missing the exception is thrown
    // while root is already a child of parent.
    return bind(root);
  }

  /**
   * Looks up each required view by ID under rootView in a fixed order and, if all are present,
   * wraps them. rootView must itself be a ConstraintLayout, since it is cast for both the root and
   * liveFragment.
   */
  @NonNull
  public static CardBigSquareLiveBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The labeled block acts as a shared exit: any failed lookup breaks out with id still holding
    // the ID that was not found, skipping the constructor and falling through to the error below.
    // Only the first missing view in lookup order is reported, and the lookups after it never run.
    missingId: {
      id = R.id.black_card;
      CardView blackCard = ViewBindings.findChildViewById(rootView, id);
      if (blackCard == null) {
        break missingId;
      }

      id = R.id.dashboard_miniplayer_song;
      TextView dashboardMiniplayerSong = ViewBindings.findChildViewById(rootView, id);
      if (dashboardMiniplayerSong == null) {
        break missingId;
      }

      id = R.id.dashboard_show_picture;
      ImageView dashboardShowPicture = ViewBindings.findChildViewById(rootView, id);
      if (dashboardShowPicture == null) {
        break missingId;
      }

      id = R.id.empty;
      ConstraintLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.live_artist;
      NonScrollableTextview liveArtist = ViewBindings.findChildViewById(rootView, id);
      if (liveArtist == null) {
        break missingId;
      }

      id = R.id.live_cover;
      ImageView liveCover = ViewBindings.findChildViewById(rootView, id);
      if (liveCover == null) {
        break missingId;
      }

      id = R.id.live_cover_container;
      ConstraintLayout liveCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveCoverContainer == null) {
        break missingId;
      }

      // The root doubles as liveFragment, so this step needs no lookup or null check; the cast
      // assumes rootView is a ConstraintLayout.
      ConstraintLayout liveFragment = (ConstraintLayout) rootView;

      id = R.id.live_now;
      NonScrollableTextview liveNow = ViewBindings.findChildViewById(rootView, id);
      if (liveNow == null) {
        break missingId;
      }

      id = R.id.live_screen_play_button;
      LinearLayout liveScreenPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (liveScreenPlayButton == null) {
        break missingId;
      }

      id = R.id.live_screen_player_play_button;
      ImageView liveScreenPlayerPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (liveScreenPlayerPlayButton == null) {
        break missingId;
      }

      id = R.id.live_screen_player_play_button_gradient;
      ImageView liveScreenPlayerPlayButtonGradient = ViewBindings.findChildViewById(rootView, id);
      if (liveScreenPlayerPlayButtonGradient == null) {
        break missingId;
      }

      id = R.id.live_screen_player_play_button_type;
      ImageView liveScreenPlayerPlayButtonType = ViewBindings.findChildViewById(rootView, id);
      if (liveScreenPlayerPlayButtonType == null) {
        break missingId;
      }

      id = R.id.live_song;
      NonScrollableTextview liveSong = ViewBindings.findChildViewById(rootView, id);
      if (liveSong == null) {
        break missingId;
      }

      id = R.id.mini_player_dashboard;
      ConstraintLayout miniPlayerDashboard = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerDashboard == null) {
        break missingId;
      }

      id = R.id.play_button_dashboard;
      CardView playButtonDashboard = ViewBindings.findChildViewById(rootView, id);
      if (playButtonDashboard == null) {
        break missingId;
      }

      id = R.id.played_song_picture;
      ImageView playedSongPicture = ViewBindings.findChildViewById(rootView, id);
      if (playedSongPicture == null) {
        break missingId;
      }

      id = R.id.played_song_picture_container;
      CardView playedSongPictureContainer = ViewBindings.findChildViewById(rootView, id);
      if (playedSongPictureContainer == null) {
        break missingId;
      }

      id = R.id.playerAudio_container;
      CardView playerAudioContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerAudioContainer == null) {
        break missingId;
      }

      id = R.id.player_bubble;
      RelativeLayout playerBubble = ViewBindings.findChildViewById(rootView, id);
      if (playerBubble == null) {
        break missingId;
      }

      id = R.id.player_cover;
      CardView playerCover = ViewBindings.findChildViewById(rootView, id);
      if (playerCover == null) {
        break missingId;
      }

      id = R.id.player_cover_image;
      ImageView playerCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (playerCoverImage == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.playerView_container;
      CardView playerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerViewContainer == null) {
        break missingId;
      }

      id = R.id.upcoming;
      LinearLayout upcoming = ViewBindings.findChildViewById(rootView, id);
      if (upcoming == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned non-null views.
      return new CardBigSquareLiveBinding((ConstraintLayout) rootView, blackCard,
          dashboardMiniplayerSong, dashboardShowPicture, empty, liveArtist, liveCover,
          liveCoverContainer, liveFragment, liveNow, liveScreenPlayButton,
          liveScreenPlayerPlayButton, liveScreenPlayerPlayButtonGradient,
          liveScreenPlayerPlayButtonType, liveSong, miniPlayerDashboard, playButtonDashboard,
          playedSongPicture, playedSongPictureContainer, playerAudioContainer, playerBubble,
          playerCover, playerCoverImage, playerView, playerViewContainer, upcoming);
    }
    // Turns the numeric ID into its resource name for the message. For example, if black_card
    // through live_cover_container are found but live_now is not, id still equals R.id.live_now
    // and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time rather than returning a binding with a null field; the exception is
    // unchecked, so callers are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
