/*
 * Gives DelaySetterDialog field injection through Hilt's FragmentComponentManager. On attach,
 * ensureContext wraps the host context once and inject runs once. inject casts the lazily created
 * component to DelayInjector and passes this instance cast to DelaySetterDialog, so the concrete
 * subclass must be that type. getContext and onGetLayoutInflater hand out the wrapped context so
 * later lookups and inflated views reach the fragment's component, and the view-model factory is
 * wrapped the same way.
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

public abstract class DelaySetterDialogBase extends DialogFragment
        implements GeneratedComponentManager {

    /**
     * Volatile so the double-checked lock in getComponentManager publishes a fully built manager
     * to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    private boolean injected = false;
    /**
     * Set once by ensureContext and never cleared, so it also pins the first host activity that
     * onAttach(Activity) checks against.
     */
    private ContextWrapper baseContext;
    private boolean disableGetContextFix;

    DelaySetterDialogBase() {}

    private void ensureContext() {
        if (this.baseContext == null) {
            this.baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    // ================= Component Manager =================

    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * The flag makes sure the component injects this instance only once, even when both onAttach
     * overloads run for one attach.
     */
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((DelayInjector) this.generatedComponent())
                    .inject((DelaySetterDialog) UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    // ================= HiltViewModelFactory =================

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt-aware wrapper around the stock factory, which it keeps as the fallback for other
        // view models.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // ================= Lifecycle =================

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when a later attach comes from a different activity than the one baseContext
        // wraps; the first attach passes because baseContext is still null.
        Preconditions.checkState(this.baseContext == null || FragmentComponentManager.findActivity(this.baseContext) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        this.ensureContext();
        this.inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContext();
        this.inject();
    }

    @Override
    public Context getContext() {
        // Returns null before the first attach because disableGetContextFix is still false; if it
        // was read as true, a detached fragment keeps returning the old wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        this.ensureContext();
        return this.baseContext;
    }

    // ================= Layout Inflater =================

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a wrapper bound to this fragment so views inflated here can
        // resolve the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
