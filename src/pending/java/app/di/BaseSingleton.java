package app.di;

/**
 * Root component contract, which includes the application injector.
 */
public abstract class BaseSingleton implements
        e6.a_2.a_3,
        dagger.hilt.android.internal.managers.b_2.b_3,
        dagger.hilt.android.internal.managers.g_2.a_2,
        k6.a_2,
        ApplicationInjector {
}
