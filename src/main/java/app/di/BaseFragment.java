/*
 * Per-fragment component type: it combines the Hilt fragment component and the view-model factory
 * entry point with the injector interfaces for the recorder fragment and each dialog. One
 * component instance can therefore inject any of these fragments. The view-model factory it
 * returns comes from the enclosing activity component.
 */
package app.di;

import app.dialogs.AudioSettingsDialogInjector;
import app.dialogs.DelayInjector;
import app.dialogs.EvaluationDialogInjector;
import app.dialogs.FileDeleteDialogInjector;
import app.dialogs.RateDialogInjector;
import app.ui.dialogs.CorruptedFileDialogInjector;
import app.ui.dialogs.FilePlayerDialogInjector;
import ui.recorder.RecorderCallback;

public abstract class BaseFragment implements
        dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.internal.GeneratedComponent,
        CorruptedFileDialogInjector,
        FilePlayerDialogInjector,
        recordings.dialogs.RecordingOptionsDialogInjector,
        RecorderCallback,
        AudioSettingsDialogInjector,
        DelayInjector,
        FileDeleteDialogInjector,
        EvaluationDialogInjector,
        RateDialogInjector {
}
