/*
 * Retained component type: it builds activity components and supplies the retained lifecycle
 * through the Hilt entry points it implements.
 */
package app.di;

public abstract class BaseActivityRetained implements
        dagger.hilt.android.components.ActivityRetainedComponent,
        dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
