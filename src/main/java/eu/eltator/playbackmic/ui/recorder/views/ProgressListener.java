/*
 * Seek bar listener that turns progress changes made by the user into delays in milliseconds and
 * passes them to a Kotlin callback. The DelaySeekBar it is built with does the conversion, and
 * touch start and stop are ignored.
 */
package eu.eltator.playbackmic.ui.recorder.views;

import android.widget.SeekBar;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ProgressListener implements SeekBar.OnSeekBarChangeListener {
    final Function1<? super Long, Unit> callback;
    final DelaySeekBar delaySeekBar;
    ProgressListener(Function1<? super Long, Unit> callback, DelaySeekBar delaySeekBar) {
        this.callback = callback;
        this.delaySeekBar = delaySeekBar;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made in code, such as setDelayMs calling setProgress, arrive with fromUser
        // false, so they are not sent back to the callback.
        if (fromUser) {
            callback.invoke(DelaySeekBar.progressToDelay(delaySeekBar, progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
