package app.di;

import dialogs.AudioSettingsDialogInjector;
import dialogs.DelaySetterDialogInjector;
import app.dialogs.EvaluationDialogInjector;
import dialogs.FileDeleteDialogInjector;
import app.dialogs.RateDialogInjector;
import app.ui.dialogs.CorruptedFileDialogInjector;
import player.FilePlayerDialogInjector;
import recorder.RecorderInjector;
import recordings.RecordingOptionsDialogInjector;
import settings.SettingsDialogInjector;

/**
 * Fragment component contract. Each injector interface adds an inject method that
 * FragmentComponentImpl must implement, even as an empty body.
 */
public abstract class BaseFragment implements
        d6.c_2,
        h6.a_2.b_2,
        k6.a_2,
        CorruptedFileDialogInjector,
        FilePlayerDialogInjector,
        SettingsDialogInjector,
        RecordingOptionsDialogInjector,
        RecorderInjector,
        AudioSettingsDialogInjector,
        DelaySetterDialogInjector,
        FileDeleteDialogInjector,
        EvaluationDialogInjector,
        RateDialogInjector {
}
