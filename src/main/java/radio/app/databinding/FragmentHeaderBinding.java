/*
 * Binds fragment_header, exposing its back and menu buttons, images, title, a CardView, and a
 * nested ElementOnboardingBinding for the child with id shout. bind looks up the children in
 * order, takes headerLayout by casting the root, and delegates the shout subtree to
 * ElementOnboardingBinding.bind. A failure inside that subtree therefore surfaces as that class's
 * own exception, while any other missing child yields a NullPointerException naming its id.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

/**
 * This class represents the binding object for the
 * fragment_header.xml layout file.
 */
public final class FragmentHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backMenuButton;

  @NonNull
  public final ImageView headerKissImage;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView headerTextTitle;

  @NonNull
  public final CardView kissLogoHeader;

  @NonNull
  public final ImageView menuThreeDots;

  @NonNull
  public final ImageView seeAllStreams;

  /**
   * This is a binding rather than a view. Its fields expose the views inside the shout subtree,
   * and its getRoot returns the shout view found by id.
   */
  @NonNull
  public final ElementOnboardingBinding shout;

  private FragmentHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backMenuButton, @NonNull ImageView headerKissImage,
      @NonNull ConstraintLayout headerLayout, @NonNull TextView headerTextTitle,
      @NonNull CardView kissLogoHeader, @NonNull ImageView menuThreeDots,
      @NonNull ImageView seeAllStreams, @NonNull ElementOnboardingBinding shout) {
    this.rootView = rootView;
    this.backMenuButton = backMenuButton;
    this.headerKissImage = headerKissImage;
    this.headerLayout = headerLayout;
    this.headerTextTitle = headerTextTitle;
    this.kissLogoHeader = kissLogoHeader;
    this.menuThreeDots = menuThreeDots;
    this.seeAllStreams = seeAllStreams;
    this.shout = shout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_menu_button;
      ImageView backMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (backMenuButton == null) {
        break missingId;
      }

      id = R.id.header_kiss_image;
      ImageView headerKissImage = ViewBindings.findChildViewById(rootView, id);
      if (headerKissImage == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException only after backMenuButton and headerKissImage were found, and before
      // the title is checked.
      ConstraintLayout headerLayout = (ConstraintLayout) rootView;

      id = R.id.header_text_title;
      TextView headerTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTextTitle == null) {
        break missingId;
      }

      id = R.id.kiss_logo_header;
      CardView kissLogoHeader = ViewBindings.findChildViewById(rootView, id);
      if (kissLogoHeader == null) {
        break missingId;
      }

      id = R.id.menu_three_dots;
      ImageView menuThreeDots = ViewBindings.findChildViewById(rootView, id);
      if (menuThreeDots == null) {
        break missingId;
      }

      id = R.id.see_all_streams;
      ImageView seeAllStreams = ViewBindings.findChildViewById(rootView, id);
      if (seeAllStreams == null) {
        break missingId;
      }

      id = R.id.shout;
      // This is looked up as a plain View because the nested bind sets its type;
      // ElementOnboardingBinding.bind casts it to ConstraintLayout.
      View shout = ViewBindings.findChildViewById(rootView, id);
      if (shout == null) {
        break missingId;
      }
      // A view missing inside shout throws from the nested bind with that inner id. That
      // NullPointerException is not caught here, so it does not pass through this method's error
      // path.
      ElementOnboardingBinding binding_shout = ElementOnboardingBinding.bind(shout);

      return new FragmentHeaderBinding((ConstraintLayout) rootView, backMenuButton, headerKissImage,
          headerLayout, headerTextTitle, kissLogoHeader, menuThreeDots, seeAllStreams,
          binding_shout);
    }
    // This path is reached only for the seven direct lookups. For example, a missing
    // see_all_streams is reported after the first five views and the root cast have succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
