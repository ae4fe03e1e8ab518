/*
 * Binds the show-last-songs layout, exposing a RelativeLayout named buttonLatestSongs and a
 * TextView under a LinearLayout root. inflate creates the view and passes it to bind, which
 * resolves the two children and throws, naming the missing one, if either is absent.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

public final class SectionShowLastSongsBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final RelativeLayout buttonLatestSongs;
    public final TextView showLastSongsText;

    private SectionShowLastSongsBinding(LinearLayout rootView, RelativeLayout buttonLatestSongs,
                                 TextView showLastSongsText) {
        this.rootView = rootView;
        this.buttonLatestSongs = buttonLatestSongs;
        this.showLastSongsText = showLastSongsText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SectionShowLastSongsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SectionShowLastSongsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params without attaching; addView attaches on request and needs
        // a non-null parent then.
        View root = inflater.inflate(R.layout.section_show_last_songs, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SectionShowLastSongsBinding bind(View view) {
        // id starts at button_latest_songs and moves to show_last_songs_text only after the first
        // lookup succeeds, so the message names whichever was absent first.
        int id = R.id.button_latest_songs;
        RelativeLayout buttonLatestSongs = ViewBindings.findChildViewById(view, R.id.button_latest_songs);
        if(buttonLatestSongs != null) {
            id = R.id.show_last_songs_text;
            TextView showLastSongsText = ViewBindings.findChildViewById(view, R.id.show_last_songs_text);
            if(showLastSongsText != null) {
                // The root must be a LinearLayout, or the cast throws ClassCastException.
                return new SectionShowLastSongsBinding((LinearLayout) view, buttonLatestSongs, showLastSongsText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
