/*
 * Application base that builds the root component lazily through a component manager and injects
 * the application once, from onCreate. The supplier hands this application to the context module,
 * so every context-bound binding in the graph uses the application context.
 */
package app.di;

import android.app.Application;

import eu.eltator.playbackmic.MyApplication;

public abstract class BaseApplication extends Application implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Set before the injector is called, so any later inject() call returns without doing
     * anything.
     */
    private boolean injected = false;
    private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
        @Override
        public Object get() {
            // Each call builds a separate graph with its own singleton caches, so the component
            // manager is the single place that should ask for it.
            return DaggerAppComponent.builder()
                    .applicationContextModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(BaseApplication.this))
                    .build();
        }
    });

    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager() {
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((ApplicationInjector) generatedComponent())
                    .inject((MyApplication) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate(), so the members are already set when the platform
        // callback runs.
        inject();
        super.onCreate();
    }

}
