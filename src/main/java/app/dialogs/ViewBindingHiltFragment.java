/*
 * Adds Hilt field injection to a view-binding fragment. The binding inflater goes to
 * BaseBindingFragment, while attach-time code wraps the host context, creates the component
 * manager on demand and injects once. inject casts the component to AudioSettingsDialogInjector
 * and this instance to AudioSettingsDialog, so the concrete subclass must be an
 * AudioSettingsDialog. The wrapped context is then served by getContext and by the cloned layout
 * inflater, and view models come through a Hilt-wrapped default factory.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.ui.base.BaseBindingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function3;

public abstract class ViewBindingHiltFragment<T extends ViewBinding>
        extends BaseBindingFragment<T>
        implements GeneratedComponentManager {

    /**
     * Volatile for the double-checked lock in getComponentManager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    private boolean injectionDone = false;
    private ContextWrapper baseContext;
    private boolean disableGetContextFix;

    /**
     * Package-private; the function takes a LayoutInflater, a parent ViewGroup and a Boolean and
     * returns the binding, and it is passed to the base class unchanged.
     */
    ViewBindingHiltFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends T> bindingInflater) {
        super(bindingInflater);
    }

    private void ensureContext() {
        if (this.baseContext == null) {
            // Created once from the first host context; later attaches reuse it, and
            // onAttach(Activity) checks them against it.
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
     * injectionDone prevents a second injection when both onAttach overloads run during one
     * attach.
     */
    protected void inject() {
        if(!this.injectionDone) {
            this.injectionDone = true;
            ((AudioSettingsDialogInjector) this.generatedComponent())
                    .inject((AudioSettingsDialog) UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    // ================= HiltViewModelFactory =================

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the stock factory so Hilt view models can be created; other view models fall back
        // to the stock factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // ================= Lifecycle =================

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A repeated attach must target the same activity as the stored wrapper; otherwise
        // checkState fails with the retained-fragment message.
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
        // Returns null until attached unless disableGetContextFix, read on the first attach, is
        // true; in that case a detached fragment still returns the old wrapper.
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
        // Inflated views get a context wrapped around this fragment so they can reach its
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

}
