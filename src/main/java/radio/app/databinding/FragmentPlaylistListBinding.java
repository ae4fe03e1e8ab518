/*
 * Wraps the fragment_playlist_list layout so callers get typed references to its views instead of
 * looking each one up. Either inflate overload builds the view tree and hands the root to bind.
 * bind finds every required child by id and fails fast with the first id it cannot find; otherwise
 * it passes all the views to the private constructor. The resulting object holds only final
 * fields, so the references stay fixed for as long as the caller keeps the binding.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

public final class FragmentPlaylistListBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind requires this view to be a ConstraintLayout, so a root of any
   * other type fails with ClassCastException before any instance exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar episodesLoader;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextView noPlaylist;

  /**
   * Same object as rootView: bind takes it from the root itself rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout playlistList;

  @NonNull
  public final ScrollView playlistsScroll;

  @NonNull
  public final LinearLayout squareContainerLeft;

  @NonNull
  public final LinearLayout squareContainerMain;

  @NonNull
  public final LinearLayout squareContainerRight;

  /**
   * Only bind calls this, after every view has been found, so none of the arguments is null in
   * practice.
   */
  private FragmentPlaylistListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar episodesLoader, @NonNull LinearLayout headerContainer,
      @NonNull TextView noPlaylist, @NonNull ConstraintLayout playlistList,
      @NonNull ScrollView playlistsScroll, @NonNull LinearLayout squareContainerLeft,
      @NonNull LinearLayout squareContainerMain, @NonNull LinearLayout squareContainerRight) {
    this.rootView = rootView;
    this.episodesLoader = episodesLoader;
    this.headerContainer = headerContainer;
    this.noPlaylist = noPlaylist;
    this.playlistList = playlistList;
    this.playlistsScroll = playlistsScroll;
    this.squareContainerLeft = squareContainerLeft;
    this.squareContainerMain = squareContainerMain;
    this.squareContainerRight = squareContainerRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root without layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets LayoutInflater build layout params from
    // parent without adding the view. The view is then added by hand below, so it is in the parent
    // before bind runs. A true attachToParent with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_playlist_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistListBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    // A successful pass returns from inside this labeled block, so falling out of it always means
    // a lookup returned null. Example: if episodes_loader is found but header_container is not, id
    // still holds R.id.header_container when control reaches the throw.
    missingId: {
      id = R.id.episodes_loader;
      ProgressBar episodesLoader = ViewBindings.findChildViewById(rootView, id);
      if (episodesLoader == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.no_playlist;
      TextView noPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (noPlaylist == null) {
        break missingId;
      }

      // This view is not looked up, so it cannot be missing; the cast throws ClassCastException if
      // the root is another kind of view.
      ConstraintLayout playlistList = (ConstraintLayout) rootView;

      id = R.id.playlists_scroll;
      ScrollView playlistsScroll = ViewBindings.findChildViewById(rootView, id);
      if (playlistsScroll == null) {
        break missingId;
      }

      id = R.id.square_container_left;
      LinearLayout squareContainerLeft = ViewBindings.findChildViewById(rootView, id);
      if (squareContainerLeft == null) {
        break missingId;
      }

      id = R.id.square_container_main;
      LinearLayout squareContainerMain = ViewBindings.findChildViewById(rootView, id);
      if (squareContainerMain == null) {
        break missingId;
      }

      id = R.id.square_container_right;
      LinearLayout squareContainerRight = ViewBindings.findChildViewById(rootView, id);
      if (squareContainerRight == null) {
        break missingId;
      }

      return new FragmentPlaylistListBinding((ConstraintLayout) rootView, episodesLoader,
          headerContainer, noPlaylist, playlistList, playlistsScroll, squareContainerLeft,
          squareContainerMain, squareContainerRight);
    }
    // getResourceName turns the numeric id into a readable name such as
    // package:id/header_container for the message. Only the first missing view in lookup order is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
