/*
 * Binds the recommended podcasts layout, exposing a line view, a NonScrollableTextview, the
 * LinearLayout named recommendedInsideScroll and a separator ConstraintLayout. Callers go through
 * inflate, which inflates and delegates to bind, or call bind on a ready view; bind looks up each
 * child once and returns the binding only when all four were found. Failure reports the first
 * missing child by its resource name.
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

public final class RecommendedPodcastsBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final View line;
    public final NonScrollableTextview podcasturiEmisiuni;
    /**
     * Held as a plain LinearLayout; the binding adds or removes nothing in it.
     */
    public final LinearLayout recommendedInsideScroll;
    public final ConstraintLayout recommendedSeparator;

    private RecommendedPodcastsBinding(ConstraintLayout rootView, View line,
                               NonScrollableTextview podcasturiEmisiuni,
                               LinearLayout recommendedInsideScroll, ConstraintLayout recommendedSeparator) {
        this.rootView = rootView;
        this.line = line;
        this.podcasturiEmisiuni = podcasturiEmisiuni;
        this.recommendedInsideScroll = recommendedInsideScroll;
        this.recommendedSeparator = recommendedSeparator;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RecommendedPodcastsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecommendedPodcastsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; the explicit addView does that only
        // when attachToParent is true, so a null parent is fine only with false.
        View root = inflater.inflate(R.layout.recommended_podcasts, parent, false);
        if(attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecommendedPodcastsBinding bind(View rootView) {
        // id is updated before each lookup; for a layout lacking recommended_separator, id ends as
        // that ID and the message names it.
        int id = R.id.line;
        View line = ViewBindings.findChildViewById(rootView, R.id.line);
        if(line != null) {
            id = R.id.podcasturi_emisiuni;
            NonScrollableTextview podcasturiEmisiuni = ViewBindings.findChildViewById(rootView, R.id.podcasturi_emisiuni);
            if(podcasturiEmisiuni != null) {
                id = R.id.recommended_inside_scroll;
                LinearLayout recommendedInsideScroll = ViewBindings.findChildViewById(rootView, R.id.recommended_inside_scroll);
                if(recommendedInsideScroll != null) {
                    id = R.id.recommended_separator;
                    ConstraintLayout recommendedSeparator = ViewBindings.findChildViewById(rootView, R.id.recommended_separator);
                    if(recommendedSeparator != null) {
                        // The root must be a ConstraintLayout for this cast to succeed.
                        return new RecommendedPodcastsBinding((ConstraintLayout) rootView, line, podcasturiEmisiuni,
                                recommendedInsideScroll, recommendedSeparator);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
