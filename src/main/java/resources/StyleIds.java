/*
 * Holds one integer constant, exposed as a static resource id.
 */
package resources;

public final class StyleIds {
    public static final int resId = 2131820573;
}
