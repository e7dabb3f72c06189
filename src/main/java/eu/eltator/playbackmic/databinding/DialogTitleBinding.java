/*
 * Inflates or wraps the dialog title layout and exposes its root, a titleLayout field and the
 * title text view. Every inflate path ends in bind, where the views are resolved.
 */
package eu.eltator.playbackmic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import eu.eltator.playbackmic.R;

/** View binding of res/layout/dialog_title.xml, written as the view-binding generator would. */
public final class DialogTitleBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout titleLayout;
    public final TextView titleText;

    private DialogTitleBinding(LinearLayout rootView, LinearLayout titleLayout, TextView titleText) {
        this.rootView = rootView;
        this.titleLayout = titleLayout;
        this.titleText = titleText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached so the root returned here is the layout's own root, then attaches it
     * manually. A null parent with attachToParent true throws.
     */
    public static DialogTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * titleLayout and rootView receive the same view object, so changes made through either act on
     * the one root LinearLayout.
     */
    public static DialogTitleBinding bind(View rootView) {
        return new DialogTitleBinding((LinearLayout) rootView, (LinearLayout) rootView, rootView.findViewById(R.id.titleText));
    }
}
