package app.di;

import android.app.Application;

import eu.eltator.playbackmic.MyApplication;

/**
 * Base class for the application. It owns the lazily built root component and injects the
 * application exactly once.
 */
public abstract class BaseApplication extends Application implements k6.b_2 {

    private boolean injected = false;
    /**
     * The factory runs on first access through the manager, so the graph is built after the
     * Application object exists.
     */
    private final dagger.hilt.android.internal.managers.d_2 componentManager = new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {
        @Override
        public Object get() {
            return DaggerAppComponent.builder()
                    .applicationModule(new i6.a_2(BaseApplication.this))
                    .build();
        }
    });

    public final dagger.hilt.android.internal.managers.d_2 a() {
        return componentManager;
    }

    protected void inject() {
        // Guards against injecting twice if onCreate is entered again or a subclass calls inject.
        if (!injected) {
            injected = true;
            ((ApplicationInjector) e())
                    .inject((MyApplication) k6.d_2.a(this));
        }
    }

    @Override
    public final Object e() {
        return a().e();
    }

    @Override
    public void onCreate() {
        // Injects before super.onCreate, so members are ready for code that runs in the superclass
        // and in subclasses.
        inject();
        super.onCreate();
    }

}
