/*
 * Builds a new HiltViewModelFactories.ViewModelFactoryProvider on each get call, reading the key
 * set and builder from their providers at that moment. newInstance performs the same construction
 * from values that are already at hand.
 */
package app.hilt.viewmodel;

import java.util.Set;

public final class ViewModelFactoryProviderFactory implements y7.a_2 {
    private final y7.a_2<Set<String>> keysProvider;
    private final y7.a_2<g6.e_2> builderProvider;

    public ViewModelFactoryProviderFactory(y7.a_2<Set<String>> keysProvider, y7.a_2<g6.e_2> builderProvider) {
        this.keysProvider = keysProvider;
        this.builderProvider = builderProvider;
    }

    @Override
    public HiltViewModelFactories.ViewModelFactoryProvider get() {
        return newInstance(keysProvider.get(), builderProvider.get());
    }

    public static HiltViewModelFactories.ViewModelFactoryProvider newInstance(Set<String> keys,
                                                                              g6.e_2 jsr330Provider) {
        return new HiltViewModelFactories.ViewModelFactoryProvider(keys, jsr330Provider);
    }
}
