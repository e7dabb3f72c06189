/*
 * Callback that writes the current settings dialog value into an event parameter Bundle. The value
 * comes from a shared reference, and invoke adapts the untyped call to logEvent.
 */
package ui.recorder;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final
class PermissionSettingsLogger
extends Lambda
implements Function1 {

    /**
     * Element is read at call time, not at construction. A null element is stored as a null
     * string.
     */
    final Ref.ObjectRef<String> value;
    PermissionSettingsLogger(Ref.ObjectRef<String> value) { super(1); this.value = value; }

    public final void logEvent(Bundle params) {
        Intrinsics.checkNotNullParameter(params, "params");
        params.putString("dialog_vr_permission_settings_value", value.element);
    }

    @Override
    public Object invoke(Object params) {
        logEvent((Bundle) params);
        return Unit.INSTANCE;
    }
}
