/*
 * Routes each view model request by class name. Names in the key set go to an inner saved-state
 * factory, which builds a fresh component from the handle and takes the class's provider from its
 * map; every other class goes straight to the delegate. Both create overloads apply the same key
 * test.
 */
package app.hilt.viewmodel;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;
import java.util.Set;

/**
 * Creates the view models whose class names are among the keys through the Hilt view model component
 * and leaves all other view models to the delegate factory.
 */
public final class HiltAwareViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Looked up on each built component. Its keys are class names in the form Class.getName
     * returns, the same form the key set is checked with.
     */
    public interface ViewModelProviderMap {
        Map<String, y7.a_2<ViewModel>> getProviders();
    }

    private final ViewModelProvider.Factory delegate;
    private final AbstractSavedStateViewModelFactory savedStateFactory;
    private final Set<String> keys;

    public HiltAwareViewModelFactory(
        q0.e_2 owner,
        Bundle defaultArgs,
        Set<String> keys,
        ViewModelProvider.Factory delegateFactory,
        g6.e_2 jsr305Builder) {
        this.keys = keys;
        this.delegate = delegateFactory;

        this.savedStateFactory = new AbstractSavedStateViewModelFactory() {
            // Builds a view model component for the handle and takes the provider bound to the requested class.
            @Override
            protected <T extends ViewModel> T create(
                String key, Class<T> modelClass, SavedStateHandle handle) {
                // A new component for each view model. It is passed into the built component and
                // then tied to the view model through its a method with clearListeners, which
                // marks the component cleared and notifies every listener.
                ViewModelLifecycleComponent lifecycleComponent = new ViewModelLifecycleComponent();
                y7.a_2<ViewModel> provider =
                    b6.a_2.a(jsr305Builder.a(handle).b(lifecycleComponent).build(), ViewModelProviderMap.class)
                        .getProviders().get(modelClass.getName());
                // A name that passed the key check but has no map entry ends here with an
                // exception rather than falling back to the delegate.
                if (provider == null) {
                    throw new IllegalStateException(
                        "Expected the @HiltViewModel-annotated class '"
                            + modelClass.getName()
                            + "' to be available in the multi-binding of "
                            + "@HiltViewModelMap but none was found.");
                }
                ViewModel viewModel = provider.get();
                viewModel.a(lifecycleComponent::clearListeners);
                return (T) viewModel;
            }
        };
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // getName yields the binary form, so a nested class must appear in keys with '$' to be
        // routed to the saved-state factory.
        return keys.contains(modelClass.getName())
            ? savedStateFactory.create(modelClass)
            : delegate.create(modelClass);
    }

    @Override
    public <T extends ViewModel> T b(Class<T> modelClass, m0.a_2 extras) {
        return keys.contains(modelClass.getName())
            ? savedStateFactory.b(modelClass, extras)
            : delegate.b(modelClass, extras);
    }
}
