package app.di;

import eu.eltator.playbackmic.ui.MainActivityInjector;

/**
 * Activity component contract: the framework interfaces plus the MainActivity injector.
 */
public abstract class BaseActivity implements
        d6.a_2,
        h6.a_2.a_3,
        dagger.hilt.android.internal.managers.f_2.a_2,
        k6.a_2,
        MainActivityInjector {
}
