/*
 * Adds Hilt dependency injection to a dialog fragment. On attach it wraps the host context,
 * creates a per-fragment component manager on first use, and injects the RecordingOptionsDialog
 * subclass once. The context, layout inflater and default view-model factory all go through Hilt,
 * so views and view models created by the fragment can reach its component. onAttach must run
 * before injection, and the component itself is built on the first generatedComponent call.
 */
package recordings.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseHiltFragment extends DialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Lock that guards the one-time creation of componentManager in getComponentManager.
     */
    private final Object componentLock = new Object();

    /**
     * Hilt wrapper around the host context. It is created once, by the first attach or getContext
     * call, and getContext returns it from then on.
     */
    private ContextWrapper hiltContext;

    /**
     * Set together with hiltContext. When true, getContext returns the wrapper even after
     * super.getContext() has become null.
     */
    private boolean disableGetContextFix;

    /**
     * Volatile so that the double-checked read in getComponentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;

    BaseHiltFragment() {
    }

    /**
     * Only the first call creates the wrapper; later attaches reuse it, and onAttach(Activity)
     * checks that the activity is still the same one.
     */
    private void ensureContext() {
        if (hiltContext == null) {
            hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking: the unlocked read skips the lock once the manager is set, and the
     * second check inside the lock stops two threads from each creating one.
     */
    public final FragmentComponentManager getComponentManager() {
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

    /**
     * Guards inject so that repeated attach calls, including both onAttach overloads, inject only
     * once.
     */
    private boolean injected = false;

    protected void inject() {
        if (!injected) {
            injected = true;
            // The component is cast to the injector interface, whose injectFragment fills this
            // dialog's fields; this instance must really be a RecordingOptionsDialog.
            RecordingOptionsDialogInjector fragmentInjector = ((RecordingOptionsDialogInjector) (generatedComponent()));
            RecordingOptionsDialog fragment = UnsafeCasts.unsafeCast(this);
            fragmentInjector.injectFragment(fragment);
        }
    }


    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with the Hilt wrapper so that inflated views resolve to this
        // fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment instance reused with a different activity would keep a wrapper bound to the
        // old one, so this fails fast instead.
        Preconditions.checkState(
                hiltContext == null
                        || FragmentComponentManager.findActivity(hiltContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }


    @Override
    @Nullable
    public Context getContext() {
        // When the fragment is detached and the fix is enabled, returns null as a plain fragment
        // would; otherwise the wrapper is built on demand.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureContext();
        return hiltContext;
    }
}
