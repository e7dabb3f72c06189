/*
 * Inflates or wraps the title dialog layout and keeps its root LinearLayout and its title text
 * view. Both inflate overloads end in bind.
 */
package eu.eltator.playbackmic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import eu.eltator.playbackmic.R;

/** View binding of res/layout/title_dialog.xml, written as the view-binding generator would. */
public final class TitleDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView title;

    private TitleDialogBinding(LinearLayout rootView, TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TitleDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached, then attaches by hand. A null parent with attachToParent true throws.
     */
    public static TitleDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.title_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A non-LinearLayout root throws on the cast, and a missing title id leaves title null.
     */
    public static TitleDialogBinding bind(View rootView) {
        return new TitleDialogBinding((LinearLayout) rootView, rootView.findViewById(R.id.title));
    }
}
