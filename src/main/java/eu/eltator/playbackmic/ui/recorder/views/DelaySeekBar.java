/*
 * Seek bar that lets the user pick a delay from a fixed, non-linear scale of millisecond values.
 * delayToProgress turns a delay into a step for display, and progressToDelayMs turns a step back
 * into milliseconds. User changes reach a Kotlin callback through ProgressListener, which uses the
 * static helper to reach the private conversion.
 */
package eu.eltator.playbackmic.ui.recorder.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import kotlin.ranges.RangesKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class DelaySeekBar extends AppCompatSeekBar {

    public DelaySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static bridge so ProgressListener can call the private conversion.
     */
    public static final long progressToDelay(DelaySeekBar bar, int progress) {
        return bar.progressToDelayMs(progress);
    }

    public final void setDelayMs(long delayMs) {
        setProgress(delayToProgress(delayMs));
    }
    public final void setOnDelayChangedByUserListener(Function1<? super Long, Unit> callback) {
        // A null callback removes any listener instead of wrapping null.
        if (callback == null) {
            setOnSeekBarChangeListener(null);
            return;
        }
        setOnSeekBarChangeListener(new ProgressListener(callback, this));
    }
    // Maps a delay in milliseconds to the seek bar step that shows it.
    private int delayToProgress(long delayMs) {
        int progressStart;
        // Delays are rounded up to the next bucket, then shifted down three steps. Examples: 250
        // ms gives 5, then progress 2; 700 ms gives 12, then progress 9; 100 ms gives -1, clamped
        // to progress 0.
        if (delayMs <= 500) {
            progressStart = (int)(delayMs / 50);
        } else if (delayMs <= 600) {
            progressStart = 11;
        } else if (delayMs <= 800) {
            progressStart = 12;
        } else if (delayMs <= 1000) {
            progressStart = 13;
        } else if (delayMs <= 1500) {
            progressStart = 14;
        } else if (delayMs <= 2000) {
            progressStart = 15;
        } else if (delayMs <= 3000) {
            progressStart = 16;
        } else if (delayMs <= 5000) {
            progressStart = 17;
        } else if (delayMs <= 8000) {
            progressStart = 18;
        } else if (delayMs <= 12000) {
            progressStart = 19;
        } else {
            progressStart = 20;
        }
        progressStart -= 3;
        return RangesKt.coerceAtLeast(progressStart, 0);
    }
    /**
     * Inverse of delayToProgress. The raw value 3 (progress 0) is checked first, so it gives 0 ms
     * and not 150. Example: progress 2 gives raw 5, which is 250 ms. Raw 11 to 19 use fixed
     * values, and raw 20 or more gives 20000 ms.
     */
    private long progressToDelayMs(int progress) {
        int raw = progress + 3;
        return
                raw == 3     ? 0
                        : 3 <= raw && raw < 11  ? raw * 50L
                        : raw == 11    ? 600
                        : raw == 12    ? 800
                        : raw == 13    ? 1000
                        : raw == 14    ? 1500
                        : raw == 15    ? 2000
                        : raw == 16    ? 3000
                        : raw == 17    ? 5000
                        : raw == 18    ? 8000
                        : raw == 19    ? 12000
                        : 20000;
    }
}
