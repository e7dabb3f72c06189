/*
 * Wraps a context in the theme overlay named by the materialThemeOverlay attribute, then reapplies
 * the view's own theme attribute on top. This lets an explicit theme override the overlay. The
 * context is returned unchanged when no overlay is set or when it already carries that overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

/** Helpers for wrapping contexts with theme overlays. */
public class ThemeOverlays {

    /**
     * Index 0 is the framework theme attribute and index 1 the library one; readThemeStyle reads
     * them by these positions.
     */
    private static final int[] THEME_ATTRS =
            new int[] {android.R.attr.theme, R.attr.theme};
    private static final int[] OVERLAY_ATTRS = new int[] {R.attr.materialThemeOverlay};

    private static int readThemeStyle(Context context, AttributeSet attrs) {
        int framework_theme, style_theme;
        TypedArray a = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        {
            framework_theme = a.getResourceId(0, 0);
            style_theme = a.getResourceId(1, 0);
        }
        a.recycle();
        // The framework attribute wins. The library value is used only when the framework one
        // reads as the default 0.
        return framework_theme == 0 ? style_theme : framework_theme;
    }

    private static int readOverlayStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(
                attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int overlay_theme = a.getResourceId(0, 0);
        a.recycle();
        return overlay_theme;
    }

    public static Context wrapWithTheme(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Get the StyleRes for the theme overlay, if any, that we want to apply.
        int current_overlay = readOverlayStyle(context, attrs, defStyleAttr, defStyleRes);

        // Determine if the current overlay is already applied.
        boolean themeApplied =
                context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == current_overlay;

        // Comparing the wrapper's theme id with the overlay keeps repeated wrapping from stacking
        // the same overlay again.
        if (current_overlay == 0 || themeApplied) {
            return context;
        } else {
            Context themedContext = new ContextThemeWrapper(context, current_overlay);

            int currentTheme = readThemeStyle(context, attrs);
            // applyStyle with force set to true lets the view's own theme override values that the
            // overlay already set.
            if (currentTheme != 0) {
                // Apply the android:theme or app:theme style on top of the overlay.
                themedContext.getTheme().applyStyle(currentTheme, true);
            }

            return themedContext;
        }
    }
}
