/*
 * Binds one shout layout: a close image, a titled image card, a progress bar with a text clock,
 * and an inner container, all under a LinearLayout root. Inflate builds the layout and passes the
 * root to bind. Bind looks the children up one by one, returns a fully filled instance when all
 * exist, and otherwise throws with the name of the first missing id.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

public final class FragmentShoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * The same object as the private root: bind fills it by casting rootView, not by an id lookup.
   */
  @NonNull
  public final LinearLayout shoutFragment;

  @NonNull
  public final ProgressBar shoutProgress;

  @NonNull
  public final TextView shoutProgressClock;

  @NonNull
  public final ImageView showImage;

  @NonNull
  public final CardView showImageCard;

  @NonNull
  public final TextView showTitle;

  private FragmentShoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout shoutFragment,
      @NonNull ProgressBar shoutProgress, @NonNull TextView shoutProgressClock,
      @NonNull ImageView showImage, @NonNull CardView showImageCard,
      @NonNull TextView showTitle) {
    this.rootView = rootView;
    this.close = close;
    this.llContainer = llContainer;
    this.shoutFragment = shoutFragment;
    this.shoutProgress = shoutProgress;
    this.shoutProgressClock = shoutProgressClock;
    this.showImage = showImage;
    this.showImageCard = showImageCard;
    this.showTitle = showTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that inflate returns the new root; attachToParent then adds it to
    // parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_shout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoutBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    missingId: {
      // The order of these blocks decides which id the error names; for example, if both close and
      // show_title are absent, the error names close.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // No null check is possible here, since this is the root itself; a root that is not a
      // LinearLayout throws ClassCastException, and id keeps R.id.ll_container from the block
      // above.
      LinearLayout shoutFragment = (LinearLayout) rootView;

      id = R.id.shout_progress;
      ProgressBar shoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (shoutProgress == null) {
        break missingId;
      }

      id = R.id.shout_progress_clock;
      TextView shoutProgressClock = ViewBindings.findChildViewById(rootView, id);
      if (shoutProgressClock == null) {
        break missingId;
      }

      id = R.id.show_image;
      ImageView showImage = ViewBindings.findChildViewById(rootView, id);
      if (showImage == null) {
        break missingId;
      }

      id = R.id.show_image_card;
      CardView showImageCard = ViewBindings.findChildViewById(rootView, id);
      if (showImageCard == null) {
        break missingId;
      }

      id = R.id.show_title;
      TextView showTitle = ViewBindings.findChildViewById(rootView, id);
      if (showTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root appears twice in the call, once as
      // rootView and once as shoutFragment.
      return new FragmentShoutBinding((LinearLayout) rootView, close, llContainer, shoutFragment,
          shoutProgress, shoutProgressClock, showImage, showImageCard, showTitle);
    }
    // Reached only through a break, so id is the failed lookup's id, turned into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
