/*
 * Provides RateAppDialog's Hilt setup. On either onAttach overload it wraps the host context once,
 * then injects once. It does so by casting the lazily created component to RateDialogInjector and
 * this instance to RateAppDialog, so only that subclass fits. Afterwards getContext, the cloned
 * layout inflater and the default view-model factory all resolve through this fragment's
 * component.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class RateDialogBase extends DialogFragment
        implements GeneratedComponentManager
{
    /**
     * Written once under componentLock; volatile lets the unlocked first check see a fully built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    private ContextWrapper baseContext;
    private boolean disableGetContextFix;
    /**
     * Set true before injecting and never cleared, so the component injects this instance only
     * once.
     */
    private boolean injected = false;

    RateDialogBase() {}

    private void ensureContext() {
        if (baseContext == null) {
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // ================= Component Manager =================

    public final FragmentComponentManager getComponentManager() {
        // Example: two threads both see null; one takes the lock and creates the manager, and the
        // other enters after it and finds the manager already set.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((RateDialogInjector) generatedComponent())
                    .inject((RateAppDialog) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    // ================= HiltViewModelFactory =================

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // RateAppDialog falls back to this when its parent offers no factory, so view models built
        // that way go through Hilt's wrapper.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    // ================= Lifecycle =================

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The first attach always passes; a reattach must target the activity found behind the
        // stored wrapper.
        Preconditions.checkState(
                baseContext == null
                        || FragmentComponentManager.findActivity(baseContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained."
        );

        ensureContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public Context getContext() {
        // With no host and disableGetContextFix false, behaves like a plain fragment and returns
        // null rather than a wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureContext();
        return baseContext;
    }

    // ================= Layout Inflater =================

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone carries a fragment-bound wrapper so inflated views can look up this component.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this)
        );
    }
}
