/*
 * Wraps a playback-controls view tree whose root must be a ConstraintLayout and exposes views
 * inside it as public final fields. Both inflate methods build the tree from the
 * bottom_sheet_playback_controls layout and pass it to bind. bind looks up each required child by
 * id in a fixed order and calls the private constructor only after every lookup succeeds, so an
 * instance never holds a null reference. The first child that cannot be found stops the search
 * with a NullPointerException naming its id. Nothing is cached between calls, so each bind
 * searches the tree again.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

public final class BottomSheetPlaybackControlsBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns it, and bottomSheet refers
   * to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout aboveFooter;

  @NonNull
  public final RelativeLayout aboveFooterContent;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final LinearLayout bottom8vwSpace;

  /**
   * Not found by id: bind assigns the root view itself here, so this field and getRoot always
   * return one object.
   */
  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final TextView emisiune;

  @NonNull
  public final CardView emisiuneIcon;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final RelativeLayout footerContent;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final LinearLayout left15vwSpace;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final TextView melodie;

  @NonNull
  public final RelativeLayout playerBubble;

  @NonNull
  public final ImageView playerPlayButton;

  @NonNull
  public final ImageView poza;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final ImageView stationIcon;

  @NonNull
  public final LinearLayout top06vwSpace;

  @NonNull
  public final LinearLayout top18vwSpace;

  /**
   * Private, so instances come only from bind after all lookups have passed; it stores the
   * references without checking them again.
   */
  private BottomSheetPlaybackControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout aboveFooter, @NonNull RelativeLayout aboveFooterContent,
      @NonNull Barrier barrier, @NonNull Barrier barrier2,
      @NonNull LinearLayout bottom8vwSpace, @NonNull ConstraintLayout bottomSheet,
      @NonNull TextView emisiune, @NonNull CardView emisiuneIcon, @NonNull LinearLayout footer,
      @NonNull RelativeLayout footerContent, @NonNull TextView footerText,
      @NonNull LinearLayout left15vwSpace, @NonNull Guideline leftGuideline,
      @NonNull TextView melodie, @NonNull RelativeLayout playerBubble,
      @NonNull ImageView playerPlayButton, @NonNull ImageView poza,
      @NonNull Guideline rightGuideline, @NonNull ImageView stationIcon,
      @NonNull LinearLayout top06vwSpace, @NonNull LinearLayout top18vwSpace) {
    this.rootView = rootView;
    this.aboveFooter = aboveFooter;
    this.aboveFooterContent = aboveFooterContent;
    this.barrier = barrier;
    this.barrier2 = barrier2;
    this.bottom8vwSpace = bottom8vwSpace;
    this.bottomSheet = bottomSheet;
    this.emisiune = emisiune;
    this.emisiuneIcon = emisiuneIcon;
    this.footer = footer;
    this.footerContent = footerContent;
    this.footerText = footerText;
    this.left15vwSpace = left15vwSpace;
    this.leftGuideline = leftGuideline;
    this.melodie = melodie;
    this.playerBubble = playerBubble;
    this.playerPlayButton = playerPlayButton;
    this.poza = poza;
    this.rightGuideline = rightGuideline;
    this.stationIcon = stationIcon;
    this.top06vwSpace = top06vwSpace;
    this.top18vwSpace = top18vwSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no container to build layout params from, so the layout's
   * root-level layout attributes are not applied to the returned root.
   */
  @NonNull
  public static BottomSheetPlaybackControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root by hand, so any attaching is done before
   * bind runs. A true attachToParent needs a non-null parent, or addView fails with a
   * NullPointerException.
   */
  @NonNull
  public static BottomSheetPlaybackControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false still lets the inflater give the root layout params
    // that suit that parent.
    View root = inflater.inflate(R.layout.bottom_sheet_playback_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the descendants of rootView. A rootView that is not a ConstraintLayout makes the
   * casts throw ClassCastException. A view with a matching id but a different class also fails
   * with ClassCastException at the assignment, not with the missing-view error.
   */
  @NonNull
  public static BottomSheetPlaybackControlsBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed. For
      // example, if above_footer is found but above_footer_content is not, the message names
      // above_footer_content and no later id is searched.
      id = R.id.above_footer;
      LinearLayout aboveFooter = ViewBindings.findChildViewById(rootView, id);
      if (aboveFooter == null) {
        break missingId;
      }

      id = R.id.above_footer_content;
      RelativeLayout aboveFooterContent = ViewBindings.findChildViewById(rootView, id);
      if (aboveFooterContent == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.bottom_8vw_space;
      LinearLayout bottom8vwSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottom8vwSpace == null) {
        break missingId;
      }

      // Taking the root itself means no lookup can fail for bottomSheet, and the cast fails here
      // if the root is not a ConstraintLayout.
      ConstraintLayout bottomSheet = (ConstraintLayout) rootView;

      id = R.id.emisiune;
      TextView emisiune = ViewBindings.findChildViewById(rootView, id);
      if (emisiune == null) {
        break missingId;
      }

      id = R.id.emisiune_icon;
      CardView emisiuneIcon = ViewBindings.findChildViewById(rootView, id);
      if (emisiuneIcon == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.footer_content;
      RelativeLayout footerContent = ViewBindings.findChildViewById(rootView, id);
      if (footerContent == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.left_15vw_space;
      LinearLayout left15vwSpace = ViewBindings.findChildViewById(rootView, id);
      if (left15vwSpace == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.melodie;
      TextView melodie = ViewBindings.findChildViewById(rootView, id);
      if (melodie == null) {
        break missingId;
      }

      id = R.id.player_bubble;
      RelativeLayout playerBubble = ViewBindings.findChildViewById(rootView, id);
      if (playerBubble == null) {
        break missingId;
      }

      id = R.id.player_play_button;
      ImageView playerPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (playerPlayButton == null) {
        break missingId;
      }

      id = R.id.poza;
      ImageView poza = ViewBindings.findChildViewById(rootView, id);
      if (poza == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.station_icon;
      ImageView stationIcon = ViewBindings.findChildViewById(rootView, id);
      if (stationIcon == null) {
        break missingId;
      }

      id = R.id.top_06vw_space;
      LinearLayout top06vwSpace = ViewBindings.findChildViewById(rootView, id);
      if (top06vwSpace == null) {
        break missingId;
      }

      id = R.id.top_18vw_space;
      LinearLayout top18vwSpace = ViewBindings.findChildViewById(rootView, id);
      if (top18vwSpace == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; returning leaves the labeled block, so the throw
      // below runs only after a miss.
      return new BottomSheetPlaybackControlsBinding((ConstraintLayout) rootView, aboveFooter,
          aboveFooterContent, barrier, barrier2, bottom8vwSpace, bottomSheet, emisiune, emisiuneIcon,
          footer, footerContent, footerText, left15vwSpace, leftGuideline, melodie, playerBubble,
          playerPlayButton, poza, rightGuideline, stationIcon, top06vwSpace, top18vwSpace);
    }
    // getResourceName returns the full package:type/entry name of the id. It throws
    // Resources.NotFoundException instead if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
