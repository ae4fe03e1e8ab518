/*
 * Binds the radio input layout: a label, a progress bar with its value text, and two images, one
 * for the checked look and one for the unchecked. inflate creates the view and passes it to bind,
 * which looks up the five children in a fixed order and builds the binding only when all are
 * present. Nothing here changes the views; the binding only holds the references.
 */
package radio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radio.app.R;

public final class InputRadioBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView inputLabel;
    public final ProgressBar inputRadioProgress;
    public final TextView inputRadioProgressValue;
    /**
     * Both state images are held at once; the binding itself does not switch between them.
     */
    public final ImageView radioImageChecked;
    public final ImageView radioImageUnchecked;

    private InputRadioBinding(LinearLayout rootView, TextView inputLabel, ProgressBar inputRadioProgress,
                              TextView inputRadioProgressValue, ImageView radioImageChecked,
                              ImageView radioImageUnchecked) {
        this.rootView = rootView;
        this.inputLabel = inputLabel;
        this.inputRadioProgress = inputRadioProgress;
        this.inputRadioProgressValue = inputRadioProgressValue;
        this.radioImageChecked = radioImageChecked;
        this.radioImageUnchecked = radioImageUnchecked;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static InputRadioBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InputRadioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still uses the parent for layout params; addView
        // below attaches the view when requested, so parent must not be null in that case.
        View root = inflater.inflate(R.layout.input_radio, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InputRadioBinding bind(View view) {
        // Each step sets id before its lookup; when a view such as radio_image_checked is absent,
        // id still names it and the exception after the nested checks reports that ID.
        int id = R.id.input_label;
        TextView inputLabel = ViewBindings.findChildViewById(view, R.id.input_label);
        if(inputLabel != null) {
            id = R.id.input_radio_progress;
            ProgressBar inputRadioProgress = ViewBindings.findChildViewById(view, R.id.input_radio_progress);
            if(inputRadioProgress != null) {
                id = R.id.input_radio_progress_value;
                TextView inputRadioProgressValue = ViewBindings.findChildViewById(view, R.id.input_radio_progress_value);
                if(inputRadioProgressValue != null) {
                    id = R.id.radio_image_checked;
                    ImageView radioImageChecked = ViewBindings.findChildViewById(view, R.id.radio_image_checked);
                    if(radioImageChecked != null) {
                        id = R.id.radio_image_unchecked;
                        ImageView radioImageUnchecked = ViewBindings.findChildViewById(view, R.id.radio_image_unchecked);
                        if(radioImageUnchecked != null) {
                            // The root is cast rather than looked up, so it must be a
                            // LinearLayout.
                            return new InputRadioBinding((LinearLayout) view, inputLabel, inputRadioProgress,
                                    inputRadioProgressValue, radioImageChecked, radioImageUnchecked);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
