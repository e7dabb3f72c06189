/*
 * Captures one fragment and returns that same instance on every invoke, never creating or looking
 * up another.
 */
package ui.recorder;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns the fragment itself.
 */
public final
class FragmentIdentity
extends Lambda<Fragment>
implements Function0<Fragment> {

    final Fragment fragment;

    public FragmentIdentity(Fragment fragment) { super(0); this.fragment = fragment; }

    @Override
    public final Fragment invoke() {
        return fragment;
    }
}
