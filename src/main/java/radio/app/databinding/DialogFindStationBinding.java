/*
 * Wraps the dialog_find_station layout so callers get typed, non-null references to its text view,
 * progress bar, search box and result list. Either inflate overload builds the view tree and hands
 * it to bind. bind looks up each child by id and throws a NullPointerException naming the first id
 * it cannot find. The resulting object is immutable, and getRoot returns the ConstraintLayout the
 * lookups ran against.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import radio.app.R;

/**
 * This class represents the binding object for the
 * dialog_find_station.xml layout file.
 */
public final class DialogFindStationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView noResultsTextView;

  @NonNull
  public final ProgressBar searchRequestProgressIndicator;

  @NonNull
  public final SearchView stationSearchBoxView;

  @NonNull
  public final RecyclerView stationSearchResultList;

  private DialogFindStationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView noResultsTextView,
      @NonNull ProgressBar searchRequestProgressIndicator,
      @NonNull SearchView stationSearchBoxView,
      @NonNull RecyclerView stationSearchResultList) {
    this.rootView = rootView;
    this.noResultsTextView = noResultsTextView;
    this.searchRequestProgressIndicator = searchRequestProgressIndicator;
    this.stationSearchBoxView = stationSearchBoxView;
    this.stationSearchResultList = stationSearchResultList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFindStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFindStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are resolved against it. Attaching
    // is done separately so that bind receives the layout root rather than the parent. With
    // attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_find_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFindStationBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. Because id is
    // reassigned before each lookup, it holds the first id not found when the block is left early,
    // and the later lookups are skipped.
    missingId: {
      id = R.id.no_results_text_view;
      MaterialTextView noResultsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noResultsTextView == null) {
        break missingId;
      }

      id = R.id.search_request_progress_indicator;
      ProgressBar searchRequestProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (searchRequestProgressIndicator == null) {
        break missingId;
      }

      id = R.id.station_search_box_view;
      SearchView stationSearchBoxView = ViewBindings.findChildViewById(rootView, id);
      if (stationSearchBoxView == null) {
        break missingId;
      }

      id = R.id.station_search_result_list;
      RecyclerView stationSearchResultList = ViewBindings.findChildViewById(rootView, id);
      if (stationSearchResultList == null) {
        break missingId;
      }

      return new DialogFindStationBinding((ConstraintLayout) rootView, noResultsTextView,
          searchRequestProgressIndicator, stationSearchBoxView, stationSearchResultList);
    }
    // For example, if the first two views exist but station_search_box_view does not, id still
    // holds that id here, and the message ends with its resource name in the form
    // package:id/station_search_box_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
