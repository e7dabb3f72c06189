package app.di;

/**
 * Activity-retained component contract, made up of the framework interfaces it implements.
 */
public abstract class BaseActivityRetained implements
        d6.b_2,
        dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.b_2.d_2,
        k6.a_2 {
}
