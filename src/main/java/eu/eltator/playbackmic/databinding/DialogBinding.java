/*
 * Inflates or wraps the dialog layout and keeps direct references to its root LinearLayout and its
 * title text view. Both inflate overloads end in bind, so the id lookups happen in one place.
 */
package eu.eltator.playbackmic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import eu.eltator.playbackmic.R;

/** View binding of res/layout/dialog.xml, written as the view-binding generator would. */
public final class DialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView titleText;

    private DialogBinding(LinearLayout rootView, TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so that the inflated root, not parent, is what bind
     * receives, then adds it by hand. Parent must be non-null whenever attachToParent is true.
     */
    public static DialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogBinding bind(View rootView) {
        return new DialogBinding((LinearLayout) rootView, rootView.findViewById(R.id.titleText));
    }
}
