/*
 * Per-activity component type: it joins the Hilt activity component and its entry points with the
 * main-activity injector, so one object serves all of these roles.
 */
package app.di;

import eu.eltator.playbackmic.ui.MainActivityInjector;

public abstract class BaseActivity implements
        dagger.hilt.android.components.ActivityComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent,
        MainActivityInjector {
}
