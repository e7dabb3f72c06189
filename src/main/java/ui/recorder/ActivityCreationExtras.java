/*
 * Supplies the CreationExtras for a view model scoped to the fragment's host activity. A
 * caller-supplied producer is preferred, and the activity's default extras are the fallback.
 */
package ui.recorder;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityCreationExtras
extends Lambda<CreationExtras>
implements Function0<CreationExtras> {

    final Function0 extrasProducer;
    final Fragment fragment;

    public ActivityCreationExtras(Function0 extrasProducer, Fragment fragment) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras creationExtras = null;
        // The producer is invoked only when it exists. A null result from the producer also falls
        // through to the activity's defaults. requireActivity throws if the fragment is not
        // attached.
        if (this.extrasProducer == null || (creationExtras = (CreationExtras) this.extrasProducer.invoke()) == null) {
            creationExtras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullExpressionValue(creationExtras, "requireActivity().defaultViewModelCreationExtras");
        }
        return creationExtras;
    }
}
