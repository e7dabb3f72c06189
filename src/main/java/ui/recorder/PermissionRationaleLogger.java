package ui.recorder;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final
class PermissionRationaleLogger
extends Lambda
implements
        Function1 {

    final Ref.ObjectRef<String> value;

    PermissionRationaleLogger(Ref.ObjectRef<String> value) { super(1); this.value = value; }

    public final void logEvent(Bundle $this$logEvent) {
        Intrinsics.checkNotNullParameter($this$logEvent, "$this$logEvent");
        // Reads the shared Ref when invoked, not when constructed, so later writes are logged. A
        // null element is stored as null.
        $this$logEvent.putString("dialog_vr_permission_rationale_value", value.element);
    }

    @Override
    public Object invoke(Object p1) {
        // The argument must be a Bundle. Unit satisfies the Function1 return type.
        logEvent(((Bundle) p1));
        return Unit.INSTANCE;
    }
}
