package app.context;

import android.content.Context;

import c6.b_2;

import java.util.Set;

import k6.Preconditions;

public final class ActivityChecker {
  /** Provides the values bound to the @DisableFragmentGetContextFix flag. */
  public interface FlagProvider {
    Set<Boolean> getValues();
  }

  /** Returns the bound flag value, or true when no value is bound. */
  public static boolean isContextFixEnabled(Context context) {
    Set<Boolean> flagValues = b_2.a(context, FlagProvider.class).getValues();
    // At most one value may be bound; two or more fail here before any value is read.
    Preconditions.c(
        flagValues.size() <= 1,
        "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
    // With no value bound, the fix stays enabled.
    return flagValues.isEmpty() || flagValues.iterator().next();
  }
}
