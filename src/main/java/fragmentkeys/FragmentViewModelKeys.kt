package fragmentkeys

// The graph's view-model keys: each screen view model's class name.

object AudioSettingsViewModelKey {
    @JvmStatic fun key(): String = "eu.eltator.playbackmic.vm.fragments.AudioSettingsViewModel"
}

object RecorderViewModelKey {
    @JvmStatic fun key(): String = "eu.eltator.playbackmic.vm.fragments.RecorderViewModel"
}

object RecordingsViewModelKey {
    @JvmStatic fun key(): String = "eu.eltator.playbackmic.vm.fragments.RecordingsViewModel"
}
