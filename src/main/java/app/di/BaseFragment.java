package app.di;

import app.dialogs.FragmentInjector;
import app.dialogs.DelayInjector;
import app.dialogs.EvaluationDialogInjector;
import app.dialogs.FileDeleteDialogInjector;
import app.dialogs.RateDialogInjector;
import app.ui.dialogs.CorruptedFileDialogInjector;
import app.ui.dialogs.RecorderFragmentInjector;
import ui.recorder.RecorderCallback;

/**
 * Fragment component contract. Each injector interface adds an inject method that
 * FragmentComponentImpl must implement, even as an empty body.
 */
public abstract class BaseFragment implements
        dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.internal.GeneratedComponent,
        CorruptedFileDialogInjector,
        RecorderFragmentInjector,
        recordings.dialogs.FragmentInjector,
        RecorderCallback,
        FragmentInjector,
        DelayInjector,
        FileDeleteDialogInjector,
        EvaluationDialogInjector,
        RateDialogInjector {
}
