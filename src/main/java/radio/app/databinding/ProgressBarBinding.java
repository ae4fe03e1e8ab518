/*
 * Wraps the progress bar layout's root LinearLayout; unlike the other bindings it resolves no
 * children, so getRoot is the only view it exposes.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import radio.app.R;

public final class ProgressBarBinding implements ViewBinding {

    private final LinearLayout rootView;

    private ProgressBarBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ProgressBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProgressBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.progress_bar, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProgressBarBinding bind(View rootView) {
        // Casting null would succeed silently, so this check is what rejects a null view; it
        // throws with the message rootView.
        if(rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A non-null view that is not a LinearLayout throws ClassCastException.
        return new ProgressBarBinding((LinearLayout) rootView);
    }
}
