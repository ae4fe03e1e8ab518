/*
 * Binds the catch-up radio section layout: a LinearLayout section, a line view, a
 * NonScrollableTextview and a separator, under a ConstraintLayout root. inflate produces the view
 * tree and passes it to bind, which checks the four children in turn and creates the binding only
 * when every one is present. The fields are final, so a binding always refers to the views found
 * at bind time.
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

public final class SectionCatchUpRadioBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final LinearLayout catchUpRadioSection;
    public final View line;
    public final NonScrollableTextview podcasturiEmisiuni;
    public final ConstraintLayout podcasturiSeparator;

    private SectionCatchUpRadioBinding(ConstraintLayout rootView, LinearLayout catchUpRadioSection, View line,
                                      NonScrollableTextview podcasturiEmisiuni,
                                      ConstraintLayout podcasturiSeparator) {
        this.rootView = rootView;
        this.catchUpRadioSection = catchUpRadioSection;
        this.line = line;
        this.podcasturiEmisiuni = podcasturiEmisiuni;
        this.podcasturiSeparator = podcasturiSeparator;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SectionCatchUpRadioBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SectionCatchUpRadioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params; attachment is left to the addView below, which runs
        // only when attachToParent is true and then needs a non-null parent.
        View root = inflater.inflate(R.layout.section_catch_up_radio, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SectionCatchUpRadioBinding bind(View view) {
        // The section container is looked up first; id follows each step, so if it exists but line
        // does not, the message names line.
        int id = R.id.catch_up_radio_section;
        LinearLayout catchUpRadioSection = ViewBindings.findChildViewById(view, R.id.catch_up_radio_section);
        if(catchUpRadioSection != null) {
            id = R.id.line;
            View line = ViewBindings.findChildViewById(view, R.id.line);
            if(line != null) {
                id = R.id.podcasturi_emisiuni;
                NonScrollableTextview podcasturiEmisiuni = ViewBindings.findChildViewById(view, R.id.podcasturi_emisiuni);
                if(podcasturiEmisiuni != null) {
                    id = R.id.podcasturi_separator;
                    ConstraintLayout podcasturiSeparator = ViewBindings.findChildViewById(view, R.id.podcasturi_separator);
                    if(podcasturiSeparator != null) {
                        // Casting the root needs a ConstraintLayout; another root type throws
                        // ClassCastException instead of the missing-view exception.
                        return new SectionCatchUpRadioBinding((ConstraintLayout) view, catchUpRadioSection, line,
                                podcasturiEmisiuni, podcasturiSeparator);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
