/*
 * Binds the podcast cover layout, exposing its one image view; inflate creates the layout and bind
 * resolves the image, failing fast when it is absent.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

public final class PodcastCoverBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final ImageView podcastCover;

    private PodcastCoverBinding(ConstraintLayout rootView, ImageView podcastCover) {
        this.rootView = rootView;
        this.podcastCover = podcastCover;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PodcastCoverBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PodcastCoverBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attached by the inflater; the addView below attaches it only on request.
        View rootView = inflater.inflate(R.layout.podcast_cover, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static PodcastCoverBinding bind(View rootView) {
        int id = R.id.podcast_cover;
        // With a single child the lookup reuses id directly, and the null check below throws
        // before any binding exists.
        ImageView podcastCover = ViewBindings.findChildViewById(rootView, id);
        if (podcastCover == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        // The cast needs a ConstraintLayout root; another type throws ClassCastException.
        return new PodcastCoverBinding((ConstraintLayout) rootView, podcastCover);
    }
}
