/*
 * Wraps the card_player_bar layout so callers get typed references to its views instead of looking
 * each one up by id. Both inflate overloads build the view tree and pass it to bind, and a tree
 * that is already inflated can go straight to bind. bind checks all twenty-nine required ids under
 * the root one after another and calls the private constructor only when every one is found. A
 * missing id stops the lookups at once and ends in a NullPointerException that names it, so bind
 * never returns a binding with an absent view.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

/**
 * Each instance belongs to one view tree, and its references are fixed at construction, so a new
 * tree needs a new bind call.
 */
public final class CardPlayerBarBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the passed view to LinearLayout, so a
   * root of any other type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every child field below, this is filled from the lookup of its matching id in bind. It
   * stays non-null for the life of the binding because bind returns only after every lookup
   * succeeds.
   */
  @NonNull
  public final CardView cardBannerContainer;

  @NonNull
  public final ImageView cardBannerPlayer;

  @NonNull
  public final ConstraintLayout innerPlayerLayout;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView playIconGradient;

  @NonNull
  public final ImageView playIconType;

  /**
   * The playerBar fields and the playerScreen fields come from this one layout, so a single
   * binding reaches both groups of views.
   */
  @NonNull
  public final CardView playerBarCard;

  @NonNull
  public final TextView playerBarEmisiune;

  @NonNull
  public final TextView playerBarRadio;

  @NonNull
  public final TextView playerBarTitle;

  @NonNull
  public final LinearLayout playerControls;

  @NonNull
  public final ImageView playerScreenBackwardButton;

  @NonNull
  public final CardView playerScreenCloseButton;

  @NonNull
  public final ConstraintLayout playerScreenContainer;

  @NonNull
  public final ConstraintLayout playerScreenControlsContainer;

  @NonNull
  public final ImageView playerScreenForwardButton;

  @NonNull
  public final ImageView playerScreenIcon;

  @NonNull
  public final CardView playerScreenIconContainer;

  @NonNull
  public final ImageView playerScreenPlayIcon;

  @NonNull
  public final ImageView playerScreenPlayIconGradient;

  @NonNull
  public final ImageView playerScreenPlayType;

  /**
   * The view with player_screen_progress_seekbar must be a SeekBar or a subclass. Otherwise the
   * typed assignment in bind throws a ClassCastException instead of the missing-id error, and the
   * same holds for every field type.
   */
  @NonNull
  public final SeekBar playerScreenProgressSeekbar;

  @NonNull
  public final TextView playerScreenProgressTime;

  @NonNull
  public final TextView playerScreenSchedule;

  @NonNull
  public final LinearLayout playerScreenSeekbarContainer;

  @NonNull
  public final ImageView playerScreenSongLabel;

  @NonNull
  public final TextView playerScreenSource;

  @NonNull
  public final TextView playerScreenTitle;

  /**
   * Looked up last in bind, so it is reported as missing only when every other required view was
   * found.
   */
  @NonNull
  public final LinearLayout textContainer;

  /**
   * Private, so bind is the only way to build a binding. The argument order must match the order
   * in bind's return statement: many parameters share a type, and a swap would still compile.
   */
  private CardPlayerBarBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardBannerContainer, @NonNull ImageView cardBannerPlayer,
      @NonNull ConstraintLayout innerPlayerLayout, @NonNull ImageView playIcon,
      @NonNull ImageView playIconGradient, @NonNull ImageView playIconType,
      @NonNull CardView playerBarCard, @NonNull TextView playerBarEmisiune,
      @NonNull TextView playerBarRadio, @NonNull TextView playerBarTitle,
      @NonNull LinearLayout playerControls, @NonNull ImageView playerScreenBackwardButton,
      @NonNull CardView playerScreenCloseButton, @NonNull ConstraintLayout playerScreenContainer,
      @NonNull ConstraintLayout playerScreenControlsContainer,
      @NonNull ImageView playerScreenForwardButton, @NonNull ImageView playerScreenIcon,
      @NonNull CardView playerScreenIconContainer, @NonNull ImageView playerScreenPlayIcon,
      @NonNull ImageView playerScreenPlayIconGradient, @NonNull ImageView playerScreenPlayType,
      @NonNull SeekBar playerScreenProgressSeekbar, @NonNull TextView playerScreenProgressTime,
      @NonNull TextView playerScreenSchedule, @NonNull LinearLayout playerScreenSeekbarContainer,
      @NonNull ImageView playerScreenSongLabel, @NonNull TextView playerScreenSource,
      @NonNull TextView playerScreenTitle, @NonNull LinearLayout textContainer) {
    this.rootView = rootView;
    this.cardBannerContainer = cardBannerContainer;
    this.cardBannerPlayer = cardBannerPlayer;
    this.innerPlayerLayout = innerPlayerLayout;
    this.playIcon = playIcon;
    this.playIconGradient = playIconGradient;
    this.playIconType = playIconType;
    this.playerBarCard = playerBarCard;
    this.playerBarEmisiune = playerBarEmisiune;
    this.playerBarRadio = playerBarRadio;
    this.playerBarTitle = playerBarTitle;
    this.playerControls = playerControls;
    this.playerScreenBackwardButton = playerScreenBackwardButton;
    this.playerScreenCloseButton = playerScreenCloseButton;
    this.playerScreenContainer = playerScreenContainer;
    this.playerScreenControlsContainer = playerScreenControlsContainer;
    this.playerScreenForwardButton = playerScreenForwardButton;
    this.playerScreenIcon = playerScreenIcon;
    this.playerScreenIconContainer = playerScreenIconContainer;
    this.playerScreenPlayIcon = playerScreenPlayIcon;
    this.playerScreenPlayIconGradient = playerScreenPlayIconGradient;
    this.playerScreenPlayType = playerScreenPlayType;
    this.playerScreenProgressSeekbar = playerScreenProgressSeekbar;
    this.playerScreenProgressTime = playerScreenProgressTime;
    this.playerScreenSchedule = playerScreenSchedule;
    this.playerScreenSeekbarContainer = playerScreenSeekbarContainer;
    this.playerScreenSongLabel = playerScreenSongLabel;
    this.playerScreenSource = playerScreenSource;
    this.playerScreenTitle = playerScreenTitle;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so there is no parent to turn the root's own layout attributes
   * into layout params. The caller must add the returned root somewhere.
   */
  @NonNull
  public static CardPlayerBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call throws a NullPointerException.
   */
  @NonNull
  public static CardPlayerBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and passes parent only so the root gets layout params of
    // the parent's type. When LayoutInflater attaches, it returns the parent, so attaching by hand
    // below keeps the layout root as the view handed to bind.
    View root = inflater.inflate(R.layout.card_player_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPlayerBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The labeled block lets any failed check jump past the return straight to the error code with
    // id already set, so reporting needs no separate branch per view.
    missingId: {
      // Each step sets id before its lookup, so on a break the variable holds exactly the id that
      // failed. When several views are missing, only the earliest in this order is named.
      id = R.id.card_banner_container;
      CardView cardBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardBannerContainer == null) {
        break missingId;
      }

      id = R.id.card_banner_player;
      ImageView cardBannerPlayer = ViewBindings.findChildViewById(rootView, id);
      if (cardBannerPlayer == null) {
        break missingId;
      }

      id = R.id.inner_player_layout;
      ConstraintLayout innerPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerPlayerLayout == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.play_icon_gradient;
      ImageView playIconGradient = ViewBindings.findChildViewById(rootView, id);
      if (playIconGradient == null) {
        break missingId;
      }

      id = R.id.play_icon_type;
      ImageView playIconType = ViewBindings.findChildViewById(rootView, id);
      if (playIconType == null) {
        break missingId;
      }

      id = R.id.player_bar_card;
      CardView playerBarCard = ViewBindings.findChildViewById(rootView, id);
      if (playerBarCard == null) {
        break missingId;
      }

      id = R.id.player_bar_emisiune;
      TextView playerBarEmisiune = ViewBindings.findChildViewById(rootView, id);
      if (playerBarEmisiune == null) {
        break missingId;
      }

      id = R.id.player_bar_radio;
      TextView playerBarRadio = ViewBindings.findChildViewById(rootView, id);
      if (playerBarRadio == null) {
        break missingId;
      }

      // For example, if a tree lacked player_bar_title, the nine earlier lookups succeed, this
      // check breaks out with id equal to R.id.player_bar_title, and the exception text is the
      // prefix followed by that id's resource name.
      id = R.id.player_bar_title;
      TextView playerBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (playerBarTitle == null) {
        break missingId;
      }

      id = R.id.player_controls;
      LinearLayout playerControls = ViewBindings.findChildViewById(rootView, id);
      if (playerControls == null) {
        break missingId;
      }

      id = R.id.player_screen_backward_button;
      ImageView playerScreenBackwardButton = ViewBindings.findChildViewById(rootView, id);
      if (playerScreenBackwardButton == null) {
        break missingId;
      }

      id = R.id.player_screen_close_button;
      CardView playerScreenCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (playerScreenCloseButton == null) {
        break missingId;
      }

      id = R.id.player_screen_container;
      ConstraintLayout playerScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerScreenContainer == null) {
        break missingId;
      }

      id = R.id.player_screen_controls_container;
      ConstraintLayout playerScreenControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerScreenControlsContainer == null) {
        break missingId;
      }

      id = R.id.player_screen_forward_button;
      ImageView playerScreenForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (playerScreenForwardButton == null) {
        break missingId;
      }

      id = R.id.player_screen_icon;
      ImageView playerScreenIcon = ViewBindings.findChildViewById(rootView, id);
      if (playerScreenIcon == null) {
        break missingId;
      }

      id = R.id.player_screen_icon_container;
      CardView playerScreenIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerScreenIconContainer == null) {
        break missingId;
      }

      id = R.id.player_screen_play_icon;
      ImageView playerScreenPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (playerScreenPlayIcon == null) {
        break missingId;
      }

      id = R.id.player_screen_play_icon_gradient;
      ImageView playerScreenPlayIconGradient = ViewBindings.findChildViewById(rootView, id);
      if (playerScreenPlayIconGradient == null) {
        break missingId;
      }

      id = R.id.player_screen_play_type;
      ImageView playerScreenPlayType = ViewBindings.findChildViewById(rootView, id);
      if (playerScreenPlayType == null) {
        break missingId;
      }

      id = R.id.player_screen_progress_seekbar;
      SeekBar playerScreenProgressSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (playerScreenProgressSeekbar == null) {
        break missingId;
      }

      id = R.id.player_screen_progress_time;
      TextView playerScreenProgressTime = ViewBindings.findChildViewById(rootView, id);
      if (playerScreenProgressTime == null) {
        break missingId;
      }

      id = R.id.player_screen_schedule;
      TextView playerScreenSchedule = ViewBindings.findChildViewById(rootView, id);
      if (playerScreenSchedule == null) {
        break missingId;
      }

      id = R.id.player_screen_seekbar_container;
      LinearLayout playerScreenSeekbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerScreenSeekbarContainer == null) {
        break missingId;
      }

      id = R.id.player_screen_song_label;
      ImageView playerScreenSongLabel = ViewBindings.findChildViewById(rootView, id);
      if (playerScreenSongLabel == null) {
        break missingId;
      }

      id = R.id.player_screen_source;
      TextView playerScreenSource = ViewBindings.findChildViewById(rootView, id);
      if (playerScreenSource == null) {
        break missingId;
      }

      id = R.id.player_screen_title;
      TextView playerScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (playerScreenTitle == null) {
        break missingId;
      }

      id = R.id.text_container;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // Reached only after all twenty-nine checks pass. The root's type is not checked earlier, so
      // a root that is not a LinearLayout throws a ClassCastException here even when every child
      // is present.
      return new CardPlayerBarBinding((LinearLayout) rootView, cardBannerContainer,
          cardBannerPlayer, innerPlayerLayout, playIcon, playIconGradient, playIconType,
          playerBarCard, playerBarEmisiune, playerBarRadio, playerBarTitle, playerControls,
          playerScreenBackwardButton, playerScreenCloseButton, playerScreenContainer,
          playerScreenControlsContainer, playerScreenForwardButton, playerScreenIcon,
          playerScreenIconContainer, playerScreenPlayIcon, playerScreenPlayIconGradient,
          playerScreenPlayType, playerScreenProgressSeekbar, playerScreenProgressTime,
          playerScreenSchedule, playerScreenSeekbarContainer, playerScreenSongLabel,
          playerScreenSource, playerScreenTitle, textContainer);
    }
    // Turns the numeric id back into its full resource name, of the form package:id/entry, so the
    // message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing makes the failure appear at bind time rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
