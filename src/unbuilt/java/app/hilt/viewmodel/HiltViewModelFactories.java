/*
 * Passes an activity or fragment, with an entry-point interface, to b6.a_2.a and takes the
 * ViewModelFactoryProvider from the result. That provider wraps the owner's default factory in a
 * HiltAwareViewModelFactory. The provider holds the key set and builder it was constructed with
 * and hands them, with the owner's arguments, to each factory it creates.
 */
package app.hilt.viewmodel;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.Set;

/**
 * Creates the view model factories of activities and fragments, so that view models bound through Hilt
 * are created by the injecting factory and all others by the default factory.
 */
public final class HiltViewModelFactories {

    public interface FragmentEntryPoint {
        ViewModelFactoryProvider getProvider();
    }
    public interface ActivityEntryPoint {
        ViewModelFactoryProvider getProvider();
    }

    public static ViewModelProvider.Factory provideActivityFactory(
        ComponentActivity owner,
        ViewModelProvider.Factory defaultFactory) {
        return b6.a_2.a(owner, ActivityEntryPoint.class).getProvider().createForActivity(owner, defaultFactory);
    }

    public static ViewModelProvider.Factory provideFragmentFactory(
        Fragment owner, ViewModelProvider.Factory defaultFactory) {
        return b6.a_2.a(owner, FragmentEntryPoint.class).getProvider().createForFragment(owner, defaultFactory);
    }


    public static final class ViewModelFactoryProvider {
        private final Set<String> keys;
        private final g6.e_2 hiltFactory;

        ViewModelFactoryProvider(Set<String> keys, g6.e_2 hiltFactory) {
            this.keys = keys;
            this.hiltFactory = hiltFactory;
        }

        private ViewModelProvider.Factory createFactory(
            q0.e_2 owner,
            Bundle bundle,
            ViewModelProvider.Factory defaultFactory) {
            // defaultFactory goes through k6.c_2.a before becoming the delegate for every class
            // name outside keys.
            return new HiltAwareViewModelFactory(owner, bundle, keys, k6.c_2.a(defaultFactory), hiltFactory);
        }

        ViewModelProvider.Factory createForActivity(
            ComponentActivity owner,
            ViewModelProvider.Factory defaultFactory) {
            // The activity's intent extras become the default arguments. With no intent, null is
            // passed.
            return createFactory(owner,
                owner.getIntent() != null ? owner.getIntent().getExtras() : null,
                defaultFactory);
        }

        ViewModelProvider.Factory createForFragment(Fragment owner, ViewModelProvider.Factory defaultFactory) {
            // The fragment supplies the value of owner.p() in the same bundle slot.
            return createFactory(owner, owner.p(), defaultFactory);
        }
    }
}
