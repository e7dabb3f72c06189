/*
 * Wraps the generated binding's static inflate method as a three-argument function object, so code
 * that expects a Function3 can inflate the recorder layout. The shared INSTANCE is the one meant
 * to be passed around.
 */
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

    public static final BindingInflater INSTANCE = new BindingInflater();

    BindingInflater() {
        // The arity of 3, the owner class, the name and the JVM signature describe the referenced
        // method for Kotlin reflection and equality, so they must match inflate's real parameters.
        super(
                3,         FragmentRecorderBinding.class,
        /* name = */  "inflate",
        /* signature = */  "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Leu/eltator/playbackmic/databinding/FragmentRecorderBinding;",
        /* flags = */  0);
    }

    public final FragmentRecorderBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return FragmentRecorderBinding.inflate(inflater, parent, attachToParent);
    }

    @Override
    public Object invoke(Object inflater, Object parent, Object attachToParent) {
        // Unboxing the third argument throws NullPointerException if it is null, and arguments of
        // the wrong type fail with ClassCastException.
        return inflate((LayoutInflater) inflater, (ViewGroup) parent, ((Boolean) attachToParent).booleanValue());
    }
}
