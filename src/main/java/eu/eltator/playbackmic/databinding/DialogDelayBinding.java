/*
 * Inflates or wraps the delay dialog layout and holds its root, a close button and three
 * NumberPicker fields. Both inflate overloads inflate the layout detached, optionally attach it,
 * then pass the root to bind, which looks up each child by id once.
 */
package eu.eltator.playbackmic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.viewbinding.ViewBinding;

import eu.eltator.playbackmic.R;

/** View binding of res/layout/dialog_delay.xml, written as the view-binding generator would. */
public final class DialogDelayBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button closeButton;
    public final NumberPicker hundredsPicker;
    public final NumberPicker tensPicker;
    public final NumberPicker thousandsPicker;

    private DialogDelayBinding(LinearLayout rootView, Button closeButton, NumberPicker hundredsPicker,
            NumberPicker tensPicker, NumberPicker thousandsPicker) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.hundredsPicker = hundredsPicker;
        this.tensPicker = tensPicker;
        this.thousandsPicker = thousandsPicker;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogDelayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated detached and added to parent only when asked, so the binding always
     * wraps the layout's own root. Parent must be non-null when attachToParent is true.
     */
    public static DialogDelayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_delay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout or the cast throws. An id not found in the layout leaves its
     * field null instead of failing here.
     */
    public static DialogDelayBinding bind(View rootView) {
        return new DialogDelayBinding((LinearLayout) rootView, rootView.findViewById(R.id.closeButton),
                rootView.findViewById(R.id.hundredsPicker), rootView.findViewById(R.id.tensPicker),
                rootView.findViewById(R.id.thousandsPicker));
    }
}
