/*
 * Binds the playlists radio section layout: a line view, a NonScrollableTextview, a LinearLayout
 * and a ConstraintLayout, all found under a ConstraintLayout root. inflate builds the layout and
 * hands it to bind; bind can also take a view inflated elsewhere. Construction succeeds only when
 * all four children exist, so the public fields are never null on a returned binding.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;
import radio.app.ui.components.NonScrollableTextview;

public final class PlaylistsRadioSectionBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    /**
     * Typed only as View, so callers get no widget-specific methods without a cast.
     */
    public final View line;
    public final NonScrollableTextview playlistEmisiuni;
    public final LinearLayout playlistRadioSection;
    public final ConstraintLayout playlistSeparator;

    private PlaylistsRadioSectionBinding(ConstraintLayout rootView, View line, NonScrollableTextview playlistEmisiuni,
                              LinearLayout playlistRadioSection, ConstraintLayout playlistSeparator) {
        this.rootView = rootView;
        this.line = line;
        this.playlistEmisiuni = playlistEmisiuni;
        this.playlistRadioSection = playlistRadioSection;
        this.playlistSeparator = playlistSeparator;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PlaylistsRadioSectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PlaylistsRadioSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; the view is attached solely by the addView
        // below, which requires parent when attachToParent is true.
        View root = inflater.inflate(R.layout.playlists_radio_section, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PlaylistsRadioSectionBinding bind(View view) {
        // The lookups run in the order line, playlist_emisiuni, playlist_radio_section,
        // playlist_separator; id records the current one, so if line exists but playlist_emisiuni
        // does not, the exception names playlist_emisiuni.
        int id = R.id.line;
        View line = ViewBindings.findChildViewById(view, R.id.line);
        if(line != null) {
            id = R.id.playlist_emisiuni;
            NonScrollableTextview playlistEmisiuni = ViewBindings.findChildViewById(view, R.id.playlist_emisiuni);
            if(playlistEmisiuni != null) {
                id = R.id.playlist_radio_section;
                LinearLayout playlistRadioSection = ViewBindings.findChildViewById(view, R.id.playlist_radio_section);
                if(playlistRadioSection != null) {
                    id = R.id.playlist_separator;
                    ConstraintLayout playlistSeparator = ViewBindings.findChildViewById(view, R.id.playlist_separator);
                    if(playlistSeparator != null) {
                        // The root is cast to ConstraintLayout, so a different root type throws
                        // ClassCastException.
                        return new PlaylistsRadioSectionBinding((ConstraintLayout) view, line, playlistEmisiuni,
                                playlistRadioSection, playlistSeparator);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
