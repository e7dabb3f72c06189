/*
 * Checks that DelaySeekBar maps each delay in a fixed table to a progress step and back, and
 * reports a delay only for changes made by the user. The bar is driven in two ways: directly
 * through setDelayMs, and through the change listener it registers on itself, which Robolectric's
 * shadow exposes.
 */
package eu.eltator.playbackmic.ui.recorder.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;
import androidx.appcompat.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSeekBar;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DelaySeekBarTest {
    /**
     * One delay in milliseconds per progress position, so the bar's max is 17, the last index.
     */
    private static final long[] STEPS = {0, 200, 250, 300, 350, 400, 450, 500, 600, 800, 1000, 1500, 2000, 3000, 5000, 8000, 12000, 20000};

    private DelaySeekBar newBar() {
        DelaySeekBar bar = new DelaySeekBar(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat), null);
        bar.setMax(STEPS.length - 1);
        return bar;
    }

    @Test
    public void delayAndStepMapBothWays() {
        DelaySeekBar bar = newBar();
        List<Long> reported = new ArrayList<>();
        // A Kotlin function type called from Java must return Unit.
        bar.setOnDelayChangedByUserListener(delay -> { reported.add(delay); return kotlin.Unit.INSTANCE; });
        SeekBar.OnSeekBarChangeListener listener = shadowOf((SeekBar) bar).getOnSeekBarChangeListener();
        for (int step = 0; step < STEPS.length; step++) {
            bar.setDelayMs(STEPS[step]);
            assertEquals("step of " + STEPS[step], step, bar.getProgress());
            // fromUser true acts as a drag, which makes the bar report that step's delay.
            listener.onProgressChanged(bar, step, true);
            assertEquals(STEPS[step], (long) reported.get(step));
        }
        // in-between delays show the next step up; short ones the first
        bar.setDelayMs(700);
        // 700 lies between 600 (step 8) and 800 (step 9); 60000 is above the last delay, 20000,
        // and takes step 17.
        assertEquals(9, bar.getProgress());
        bar.setDelayMs(60_000);
        assertEquals(17, bar.getProgress());
        bar.setDelayMs(100);
        assertEquals(0, bar.getProgress());
        // changes that did not come from the user are not reported
        listener.onProgressChanged(bar, 3, false);
        // Still eighteen reports, one per loop pass; neither the setDelayMs calls nor this change
        // added any.
        assertEquals(STEPS.length, reported.size());
    }
}
