/*
 * Binds the empty_section layout, which has no child views to look up. Its ConstraintLayout root
 * is exposed both by getRoot and as emptySection, and bind only checks the root for null and casts
 * it.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import radio.app.R;

/**
 * This class represents the binding object for the
 * empty_section.xml layout file.
 */
public final class EmptySectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, obtained by cast rather than by id lookup.
   */
  @NonNull
  public final ConstraintLayout emptySection;

  private EmptySectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptySection) {
    this.rootView = rootView;
    this.emptySection = emptySection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptySectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptySectionBinding bind(@NonNull View rootView) {
    // Nothing else here dereferences rootView, and casting null succeeds in Java. Without this
    // check, null input would produce a binding whose fields are both null instead of a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout emptySection = (ConstraintLayout) rootView;

    return new EmptySectionBinding((ConstraintLayout) rootView, emptySection);
  }
}
