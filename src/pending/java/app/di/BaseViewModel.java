package app.di;

/**
 * View model component contract, made up of the framework interfaces it implements.
 */
public abstract class BaseViewModel implements
        d6.e_2,
        h6.d_2.b_2,
        k6.a_2 {
}
