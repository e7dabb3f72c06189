package ui.recorder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import eu.eltator.playbackmic.databinding.FragmentRecorderBinding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Function reference to {@link FragmentRecorderBinding#inflate}.
 */
final
class BindingInflater
extends FunctionReferenceImpl
implements Function3 {

    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final BindingInflater INSTANCE = new BindingInflater();

    BindingInflater() {
        // Arity is 3. The owner, name and signature identify the referenced method for equality
        // and toString.
        super(
                3,         FragmentRecorderBinding.class,
        /* name = */  "inflate",
        /* signature = */  "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Leu/eltator/playbackmic/databinding/FragmentRecorderBinding;",
        /* flags = */  0);
    }

    public final FragmentRecorderBinding inflate2(
            LayoutInflater p0,
            ViewGroup p1,
            boolean p2) {
        // The inflater must be non-null; the parent may be null.
        Intrinsics.checkNotNullParameter(p0, "p0");
        return FragmentRecorderBinding.inflate(p0, p1, p2);
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        // Unboxes the third argument, so a null Boolean throws NullPointerException.
        return inflate2(((LayoutInflater) p0), (ViewGroup) p1, ((Boolean) p2).booleanValue());
    }
}
