package mainkeys

/** The graph's view-model key of the activity's view model: its class name. */
object MainViewModelKey {
    @JvmStatic fun key(): String = "eu.eltator.playbackmic.vm.MainViewModel"
}
