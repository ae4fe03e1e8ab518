/*
 * Binds the news section layout, exposing a line view, the LinearLayout newsInsideScroll, a
 * NonScrollableTextview title and a separator, all under a ConstraintLayout root. inflate builds
 * the layout and calls bind, which resolves the four children in order and builds the binding only
 * when all are found; otherwise it throws, naming the first one missing.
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

public final class SectionNewsBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final View line;
    public final LinearLayout newsInsideScroll;
    public final NonScrollableTextview newsSectionTitle;
    public final ConstraintLayout newsSeparator;

    private SectionNewsBinding(ConstraintLayout rootView, View line, LinearLayout newsInsideScroll,
                              NonScrollableTextview newsSectionTitle,
                              ConstraintLayout newsSeparator) {
        this.rootView = rootView;
        this.line = line;
        this.newsInsideScroll = newsInsideScroll;
        this.newsSectionTitle = newsSectionTitle;
        this.newsSeparator = newsSeparator;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SectionNewsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SectionNewsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is not attached by the inflater; the parent only supplies layout params, and
        // addView attaches it when attachToParent is true, which then requires a non-null parent.
        View rootView = inflater.inflate(R.layout.section_news, parent, false);
        if(attachToParent){
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static SectionNewsBinding bind(View rootView) {
        // id always names the view under test, so a layout with line and news_inside_scroll but no
        // news_section_title yields a message naming news_section_title.
        int id = R.id.line;
        View line = ViewBindings.findChildViewById(rootView, R.id.line);
        if(line != null) {
            id = R.id.news_inside_scroll;
            LinearLayout newsInsideScroll = ViewBindings.findChildViewById(rootView, R.id.news_inside_scroll);
            if(newsInsideScroll != null) {
                id = R.id.news_section_title;
                NonScrollableTextview newsSectionTitle = ViewBindings.findChildViewById(rootView, R.id.news_section_title);
                if(newsSectionTitle != null) {
                    id = R.id.news_separator;
                    ConstraintLayout newsSeparator = ViewBindings.findChildViewById(rootView, R.id.news_separator);
                    if(newsSeparator != null) {
                        // Requires a ConstraintLayout root; the cast throws ClassCastException
                        // otherwise.
                        return new SectionNewsBinding((ConstraintLayout) rootView, line, newsInsideScroll,
                                newsSectionTitle, newsSeparator);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
