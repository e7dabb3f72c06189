/*
 * View-model component type; its factory entry point supplies the map of view-model providers.
 */
package app.di;

public abstract class BaseViewModel implements
        dagger.hilt.android.components.ViewModelComponent,
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
