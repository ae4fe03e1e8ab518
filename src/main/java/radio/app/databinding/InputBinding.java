/*
 * Holds typed references to the error text, label and edit field of the input layout. Callers get
 * one either from inflate, which inflates the layout and hands the result to bind, or by calling
 * bind on a view already inflated; every lookup happens once there, so later access is a field
 * read.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

public final class InputBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView inputError;
    public final TextView inputLabel;
    public final EditText inputText;

    private InputBinding(LinearLayout rootView, TextView inputError, TextView inputLabel, EditText inputText) {
        this.rootView = rootView;
        this.inputError = inputError;
        this.inputLabel = inputLabel;
        this.inputText = inputText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static InputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching waits for the explicit addView,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.input, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InputBinding bind(View view) {
        // id tracks the view being sought, so the exception names the first absent one.
        int id = R.id.input_error;
        TextView inputError = ViewBindings.findChildViewById(view, R.id.input_error);
        if(inputError != null) {
            id = R.id.input_label;
            TextView inputLabel = ViewBindings.findChildViewById(view, R.id.input_label);
            if(inputLabel != null) {
                id = R.id.input_text;
                EditText inputText = ViewBindings.findChildViewById(view, R.id.input_text);
                if(inputText != null) {
                    // A root that is not a LinearLayout throws ClassCastException.
                    return new InputBinding((LinearLayout) view, inputError, inputLabel, inputText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
