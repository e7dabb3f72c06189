/*
 * Base activity that connects an AppCompat activity to Hilt's generated dependency graph. The
 * constructor registers a context-available listener, so inject() runs once the activity has a
 * context. inject() gets the generated component through the lazily built
 * ActivityComponentManager, casts it to MainActivityInjector and passes itself in as a
 * MainActivity. The default ViewModel factory is wrapped by Hilt's activity factory, so ViewModels
 * obtained through it can also receive injected dependencies.
 */
package eu.eltator.playbackmic.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableActivity
        extends AppCompatActivity
        implements GeneratedComponentManager {
    private volatile ActivityComponentManager activityComponentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;
    /**
     * Registering here, before any lifecycle callback, makes sure injection has already happened
     * when subclass code in onCreate runs.
     */
    InjectableActivity() {
        registerInjectionCallback();
    }
    // Injects the activity as soon as a context is available.
    private void registerInjectionCallback() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) { inject(); }
        });
    }
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check under the lock stops two threads from each creating a manager.
        if (activityComponentManager == null) {
            synchronized (componentLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = createComponentManager();
                }
            }
        }
        return activityComponentManager;
    }
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
    protected void inject() {
        // The flag is set before the call, so a repeated context callback does not inject a second
        // time.
        if (!injected) {
            injected = true;
            ((MainActivityInjector) generatedComponent())
                    .inject((MainActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
