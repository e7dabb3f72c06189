/*
 * The keys are fixed strings, so they must be edited by hand if a view model class is renamed or
 * moved; @JvmStatic lets Java call key() without going through the object instance.
 */
package dialogkeys

// The graph's view-model keys: each dialog view model's class name.

object DelaySetterDFViewModelKey {
    @JvmStatic fun key(): String = "eu.eltator.playbackmic.vm.dialogs.DelaySetterDFViewModel"
}

object DeleteFileDFViewModelKey {
    @JvmStatic fun key(): String = "eu.eltator.playbackmic.vm.dialogs.DeleteFileDFViewModel"
}

object FilePlayerDFViewModelKey {
    @JvmStatic fun key(): String = "eu.eltator.playbackmic.vm.dialogs.FilePlayerDFViewModel"
}

object FileSelectedDFViewModelKey {
    @JvmStatic fun key(): String = "eu.eltator.playbackmic.vm.dialogs.FileSelectedDFViewModel"
}
