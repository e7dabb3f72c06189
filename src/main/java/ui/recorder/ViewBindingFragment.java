/*
 * Connects a view-binding fragment to Hilt. A lazily built component manager supplies the
 * generated component, and on attach the fragment builds its context wrapper once and injects
 * itself once. getContext and the layout inflater both hand out component-aware wrappers, and the
 * view model factory goes through Hilt's default factories. inject casts to RecorderFragment and
 * RecorderCallback, so a subclass that is not a RecorderFragment, or a component lacking that
 * interface, fails at attach.
 */
package ui.recorder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.ui.base.BindingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.Preconditions;

import kotlin.jvm.functions.Function3;

/**
 * Base fragment with a {@link ViewBinding} that sets up the Hilt component and injects
 * {@link RecorderFragment} through {@link RecorderCallback}.
 */
public abstract class ViewBindingFragment<T extends ViewBinding> extends BindingFragment<T> implements GeneratedComponentManager {
    /**
     * volatile so that the double-checked lock in componentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Dedicated lock guarding the lazy creation of componentManager.
     */
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    private boolean contextFixDisabled;
    /**
     * Ensures that repeated onAttach calls, through either overload, inject only once.
     */
    private boolean injected = false;

    ViewBindingFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends T> inflate) {
        super(inflate);
    }

    /**
     * Double-checked locking: the first unsynchronized read skips the lock once the manager
     * exists, and the second read inside the lock stops two threads from both creating one.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Returns a new component to be used.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects the fragment.
     */
    protected void inject() {
        if (!injected) {
            // The flag is set before the injection call, so an exception thrown inside
            // injectRecorder is not retried on a later attach.
            injected = true;
            ((RecorderCallback) generatedComponent()).injectRecorder((RecorderFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited default factory in Hilt's fragment factory so view models can
        // receive injected dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Refuses a second attach to a different activity, because the cached context wrapper
        // would still point at the first one.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not" +
                        " be retained.");
        // ensureContext runs before inject on both attach paths, so the wrapper exists by the time
        // injection happens.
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
        // Returns null while the base context is missing unless the fix-disabled flag was set by
        // an earlier ensureContext call. In that case the cached wrapper is returned instead.
        if (super.getContext() == null && !contextFixDisabled) {  return null; }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a component-aware context so views inflated through it see
        // that wrapper rather than the plain context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    private void ensureContext() {
        if (contextWrapper == null) {
            // Runs only while no wrapper is cached. The wrapper and the fix-disabled flag are both
            // taken from the first base context seen and reused afterwards.
            contextWrapper =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
