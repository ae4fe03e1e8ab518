/*
 * Binds one element_search_result row, exposing its station name and station URL text views.
 * inflate builds the row and hands it to bind, which checks both views in order and throws a
 * NullPointerException naming the first id missing. The instance cannot be changed afterwards.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import radio.app.R;

/**
 * This class represents the binding object for the
 * element_search_result.xml layout file.
 */
public final class ElementSearchResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView stationName;

  @NonNull
  public final MaterialTextView stationUrl;

  private ElementSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView stationName, @NonNull MaterialTextView stationUrl) {
    this.rootView = rootView;
    this.stationName = stationName;
    this.stationUrl = stationUrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the future container with attachToParent false gives the root layout params from that
   * container without adding it. Passing true also adds it, and then parent must not be null.
   */
  @NonNull
  public static ElementSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.element_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementSearchResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // station_name is checked first, so if both views are missing the message names only
      // station_name.
      id = R.id.station_name;
      MaterialTextView stationName = ViewBindings.findChildViewById(rootView, id);
      if (stationName == null) {
        break missingId;
      }

      id = R.id.station_url;
      MaterialTextView stationUrl = ViewBindings.findChildViewById(rootView, id);
      if (stationUrl == null) {
        break missingId;
      }

      // This is reached only when both lookups succeeded. The root cast here throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ElementSearchResultBinding((ConstraintLayout) rootView, stationName, stationUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
